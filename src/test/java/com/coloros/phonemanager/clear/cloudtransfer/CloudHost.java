/*
 * Fixture for the cloud-transfer tests. seed() writes sparse files on external storage and
 * registers a fake cloud drive activity answering the cloud home action, so the screens find an
 * app to open. CloudTransferTest expects three videos of 77 MB (12 + 40 + 25), leaving out the
 * half-megabyte short.mp4. It expects two documents of 8 MB, with song.mp3 not counted. waitFor
 * polls the main looper under a time limit.
 */
package com.coloros.phonemanager.clear.cloudtransfer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.function.BooleanSupplier;

/**
 * The host of the cloud-transfer screens: large videos and documents on the shared storage (and a
 * few files that do not count), and a cloud drive app with its home page.
 */
public final class CloudHost {
    /**
     * A binary megabyte, 1,048,576 bytes.
     */
    public static final long MB = 1024 * 1024;

    private CloudHost() {
    }

    public static void seed() throws IOException {
        File storage = Environment.getExternalStorageDirectory();
        file(storage, "DCIM/Camera/clip.mp4", 12 * MB);
        file(storage, "Movies/trip.mp4", 40 * MB);
        file(storage, "Movies/birthday.mkv", 25 * MB);
        file(storage, "Movies/short.mp4", MB / 2);
        file(storage, "Documents/report.pdf", 3 * MB);
        file(storage, "Download/slides.pptx", 5 * MB);
        file(storage, "Music/song.mp3", 8 * MB);
        ComponentName home = new ComponentName("test.cloud.drive", "test.cloud.drive.HomeActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(home);
        IntentFilter filter = new IntentFilter("cloud.intent.action.clouddisk.home");
        // Implicit activity intents only match filters that include the default category, so the
        // filter needs CATEGORY_DEFAULT to be found.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(home, filter);
    }

    /** A file of the given length (sparse: it takes no room on the disk). */
    public static File file(File storage, String path, long length) throws IOException {
        File file = new File(storage, path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // setLength extends the file without writing data, so even the 40 MB file is cheap to
            // create.
            out.setLength(length);
        }
        return file;
    }

    /** Runs the main looper until the condition holds, for at most 20 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is tested before each round, so one already true returns at once.
        // Otherwise each round asserts the 20 s deadline, idles the main looper, then sleeps 10
        // ms.
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
        }
    }
}
