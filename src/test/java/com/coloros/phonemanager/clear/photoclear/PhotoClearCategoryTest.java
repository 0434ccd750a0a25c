/*
 * Puts a PhotoClearCategory view for the MORE_SHOOTING type into a bare activity, with two photos
 * on shared storage. Because the photo SDK's licence check refuses, the row reports no photos, no
 * size and no previews, logs the refusal and cannot be clicked.
 */
package com.coloros.phonemanager.clear.photoclear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import com.coloros.phonemanager.library.cleansdk.CleanStorage;
import com.qihoo.cleandroid.sdk.i.IPhotoSimilar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PhotoClearCategoryTest {
    @Test
    public void findsNoPhotosPastThePhotoSdksRefusal() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        CleanStorage.write(new File(root, "DCIM/Camera/IMG_1.jpg"), 2000);
        CleanStorage.write(new File(root, "Pictures/IMG_1(1).JPG"), 2000);
        // A plain Activity gives the custom view its context and a window to be attached to.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoClearCategory category = new PhotoClearCategory(host);
        host.setContentView(category);
        category.setCategoryId(IPhotoSimilar.EnumPhotoSimilarType.MORE_SHOOTING.getFlag());

        // The photo SDK hands out its similar-photo interface only past its licence check, which refuses.
        assertEquals(0, category.getPhotoCount());
        assertEquals(0, category.getPhotoSize());
        assertNull(category.getPreviewPaths());
        // The refusal shows only in the log; the getters above just report nothing found.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("the photo SDK refused")));

        // With nothing to preview, the row does not open the detail list.
        assertFalse(category.isClickable());
    }
}
