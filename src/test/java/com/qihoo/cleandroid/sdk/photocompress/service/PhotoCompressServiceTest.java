/*
 * Tests of PhotoCompressService through its IPhotoCompressService interface, which is reached via
 * the binder that CleanStorage.bind returns. The first test writes a noisy PNG under external
 * storage, asks the service to compress it to a JPEG path beside it, and expects result 0 and a
 * smaller file that still decodes at the same width. The second calls stopService from a thread
 * other than the main one and expects nothing to be thrown. Native graphics mode is needed so
 * Bitmap encoding and decoding handle real pixels.
 */
package com.qihoo.cleandroid.sdk.photocompress.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.coloros.phonemanager.library.cleansdk.CleanStorage;

import mobilesmart.sdk.IPhotoCompressService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Random;

/**
 * With NATIVE graphics, Bitmap, compress and BitmapFactory run real encoders and decoders instead
 * of Robolectric's legacy shadows, so file sizes and decoded widths are meaningful.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoCompressServiceTest {

    @Test
    public void compressWritesSmallerPhoto() throws Exception {
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/IMG_0001.png");
        // The result of mkdirs is ignored; if the folders cannot be made, the FileOutputStream
        // below fails instead.
        photo.getParentFile().mkdirs();
        Bitmap seeded = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        // A fixed seed makes the noise the same on every run. Random colours compress poorly in
        // lossless PNG, which makes the source large enough for the JPEG to come out smaller.
        Random random = new Random(1);
        for (int y = 0; y < 150; y++) {
            for (int x = 0; x < 200; x++) {
                // nextInt(0x1000000) gives a 24-bit colour from 0 to 0xFFFFFF, and OR-ing in
                // 0xFF000000 makes each pixel fully opaque.
                seeded.setPixel(x, y, 0xFF000000 | random.nextInt(0x1000000));
            }
        }
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // PNG is lossless, so the quality of 100 is ignored for this format.
            seeded.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File compressed = new File(photo.getParentFile(), "IMG_0001.jpg");

        IPhotoCompressService service = IPhotoCompressService.Stub.asInterface(
                CleanStorage.bind(PhotoCompressService.class));

        // 0 is the code the test expects for a successful compress.
        assertEquals(0, service.compress(photo.getPath(), compressed.getPath()));
        assertTrue(compressed.length() > 0 && compressed.length() < photo.length());
        try (FileInputStream in = new FileInputStream(compressed)) {
            Bitmap decoded = BitmapFactory.decodeStream(in);
            assertNotNull(decoded);
            // Only the width is checked: 200 means the service must not scale the photo down.
            assertEquals(200, decoded.getWidth());
        }
    }

    @Test
    public void stopServiceWorksFromABinderThread() throws Exception {
        IPhotoCompressService service = IPhotoCompressService.Stub.asInterface(
                CleanStorage.bind(PhotoCompressService.class));
        // A one-element array lets the lambda hand an exception back to the test thread, since a
        // captured local cannot be reassigned.
        Throwable[] thrown = new Throwable[1];
        Thread binderThread = new Thread(() -> {
            try {
                service.stopService();
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        binderThread.start();
        // join() makes the thread's write to thrown[0] visible here, and it guarantees the call
        // has ended before the check.
        binderThread.join();
        assertNull(thrown[0]);
    }
}
