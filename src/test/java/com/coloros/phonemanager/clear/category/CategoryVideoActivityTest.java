/*
 * Seeds shared storage with two videos, an .mp4 and an upper-case .MKV, plus a text file. It
 * checks that CategoryVideoActivity counts only the videos and lists them largest first. A second
 * test checks that recreating the activity leaves a single fragment rather than adding another.
 */
package com.coloros.phonemanager.clear.category;

import static org.junit.Assert.assertEquals;

import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.coloros.phonemanager.clear.ClearAdviceActivityTest;
import com.coloros.phonemanager.clear.R;
import com.coloros.phonemanager.library.cleansdk.CleanStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CategoryVideoActivityTest {
    @Test
    public void showsTheSeededVideosLargestFirst() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        CleanStorage.write(new File(root, "DCIM/Camera/VID_1.mp4"), 2000);
        CleanStorage.write(new File(root, "Movies/trip.MKV"), 3000);
        CleanStorage.write(new File(root, "Download/notes.txt"), 5000);
        CategoryVideoActivity activity = Robolectric.buildActivity(CategoryVideoActivity.class).setup().get();
        TextView summary = activity.findViewById(R.id.summary);
        // The summary is filled in asynchronously, so the test polls the main looper until it has
        // text.
        ClearAdviceActivityTest.await(() -> summary.getText().length() > 0);
        // 2000 + 3000 bytes make "5.00 kB"; the 5000-byte notes.txt is not counted.
        assertEquals("2 videos, 5.00 kB", summary.getText().toString());
        ListView list = activity.findViewById(R.id.item_listview);
        // Adapter items are plain strings: the name, two spaces, then the size.
        assertEquals("trip.MKV  3.00 kB", list.getAdapter().getItem(0));
        assertEquals("VID_1.mp4  2.00 kB", list.getAdapter().getItem(1));
    }

    @Test
    public void aRecreatedScreenHoldsOneVideoList() {
        CategoryVideoActivity activity = Robolectric.buildActivity(CategoryVideoActivity.class).setup().recreate().get();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
    }
}
