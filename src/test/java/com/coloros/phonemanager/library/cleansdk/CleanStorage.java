/*
 * Seeds shared external storage with files the clean-SDK tests expect to be found, and lets those
 * tests bind SDK services directly. The constructor installs a fake APP package and writes each
 * file at a fixed size, so tests can compare paths, package names and sizes against its public
 * fields. GONE is never installed, so its data folder stands as a leftover with no owning app.
 * ownCache sits under the phone manager's own package. The Movies folder holds only an empty
 * subfolder.
 */
package com.coloros.phonemanager.library.cleansdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.IBinder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/** Seeds the shared storage with the trash the clean SDKs look for. */
public final class CleanStorage {
    public static final String APP = "com.example.notes";
    public static final String GONE = "com.example.gone";
    public final File root = Environment.getExternalStorageDirectory();
    public final File cache = new File(root, "Android/data/" + APP + "/cache");
    public final File ownCache = new File(root, "Android/data/com.coloros.phonemanager/cache");
    public final File leftover = new File(root, "Android/data/" + GONE);
    public final File temp = new File(root, "Download/session.tmp");
    public final File apk = new File(root, "Download/game.apk");
    public final File empty = new File(root, "Movies");

    /** Binds the service as its client does and returns its binder. */
    public static IBinder bind(Class<? extends Service> service) {
        Intent intent = new Intent();
        // Creates the service through Robolectric and calls onBind directly, with no
        // ServiceConnection, so the returned binder is the service's own in-process object.
        return Robolectric.buildService(service, intent).create().get().onBind(intent);
    }

    public CleanStorage() throws IOException {
        PackageInfo info = new PackageInfo();
        info.packageName = APP;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = APP;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        // The sizes are 2000 bytes for app cache, 1000 for own cache, 3000 for the leftover, 100
        // for temp and 5000 for the apk; tests compare against these.
        write(new File(cache, "thumbs.bin"), 2000);
        write(new File(ownCache, "own.bin"), 1000);
        write(new File(leftover, "files/notes.db"), 3000);
        write(temp, 100);
        write(apk, 5000);
        new File(empty, "Trailers").mkdirs();
    }

    /**
     * Creates any missing parent folders, then sets the length with RandomAccessFile. An existing
     * file is cut or extended to exactly size bytes, and a size of 0 leaves an empty file.
     */
    public static File write(File file, long size) throws IOException {
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
        return file;
    }
}
