package com.coloros.phonemanager.clear.photoclear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ListView;

import com.coloros.phonemanager.clear.R;
import com.coloros.phonemanager.library.cleansdk.CleanStorage;
import com.qihoo.cleandroid.sdk.i.IPhotoSimilar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class PhotoClearCategoryTest {
    @Test
    public void showsTheSamePicturesAndOpensTheirDetailList() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File photo = CleanStorage.write(new File(root, "DCIM/Camera/IMG_1.jpg"), 2000);
        File copy = CleanStorage.write(new File(root, "Pictures/IMG_1(1).JPG"), 2000);
        CleanStorage.write(new File(root, "Download/IMG_1.txt"), 2000);
        try (FileOutputStream other = new FileOutputStream(new File(root, "DCIM/Camera/IMG_2.png"))) {
            other.write(new byte[1999]);
            other.write(1);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoClearCategory category = new PhotoClearCategory(host);
        host.setContentView(category);
        category.setCategoryId(IPhotoSimilar.EnumPhotoSimilarType.MORE_SHOOTING.getFlag());

        assertEquals(2, category.getPhotoCount());
        assertEquals(4000, category.getPhotoSize());
        assertEquals(Arrays.asList(photo.getPath(), copy.getPath()), category.getPreviewPaths());
        category.setPreviewListImage(new HashSet<>(category.getPreviewPaths()));
        assertFalse(category.isClickable());
        category.showPreview(false);
        assertTrue(category.isPreviewShown());
        assertEquals(2, ((ViewGroup) category.findViewById(R.id.clear_detail_item_layout)).getChildCount());

        category.performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(PhotoDetailListActivity.class.getName(), intent.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(PhotoDetailListActivity.class, intent).setup().get();
        ListView list = (ListView) ((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("IMG_1.jpg  2.00 kB", list.getAdapter().getItem(0));
    }
}
