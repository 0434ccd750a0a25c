// Stands in for the mavapi engine's definitions updater (vendor SDK, not served).
package com.brarilia.mavapi;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Installs the definitions found in the configured update folder: UP_TO_DATE when their "version"
 * equals the installed one, DONE once copied into the install path, ERROR_DOWNLOAD when there is
 * nothing readable to install.
 */
public class Updater {

    public UpdaterResult download() {
        MavapiConfig config = Mavapi.getConfig();
        if (config == null) {
            return UpdaterResult.ERROR_DOWNLOAD;
        }
        File source = new File(config.getUpdatePath());
        File install = new File(config.getInstallPath());
        String offered = readVersion(new File(source, "version"));
        if (offered == null) {
            return UpdaterResult.ERROR_DOWNLOAD;
        }
        if (offered.equals(readVersion(new File(install, "version")))) {
            return UpdaterResult.UP_TO_DATE;
        }
        File[] files = source.listFiles();
        if (files == null || !(install.isDirectory() || install.mkdirs())) {
            return UpdaterResult.ERROR_DOWNLOAD;
        }
        try {
            for (File file : files) {
                if (file.isFile() && !file.getName().equals("version")) {
                    Files.copy(file.toPath(), new File(install, file.getName()).toPath(),
                            StandardCopyOption.REPLACE_EXISTING);
                }
            }
            // the version goes last, so a broken copy is tried again next time
            Files.copy(new File(source, "version").toPath(), new File(install, "version").toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            return UpdaterResult.ERROR_DOWNLOAD;
        }
        return UpdaterResult.DONE;
    }

    private static String readVersion(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            return null;
        }
    }
}
