// Stands in for the mavapi local scanner (vendor SDK with a native engine, not served).
package com.brarilia.mavapi;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Reads each file it is given and reports it infected when it holds the EICAR test string, clean
 * otherwise. The definitions version is the "version" file in the install path.
 */
public class MavapiScanner {
    private static final byte[] EICAR = ("X5O!P%@AP[4\\PZX54(P^)7CC)7}$"
            + "EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*").getBytes(StandardCharsets.US_ASCII);
    private static final String EICAR_NAME = "Eicar-Test-Signature";

    public interface ScannerListener {
        void onScanComplete(MavapiCallbackData callbackData);

        void onScanError(MavapiCallbackData callbackData);
    }

    private volatile ScannerListener listener;
    private volatile boolean stopped;

    public MavapiScanner() throws MavapiException {
        if (!Mavapi.isInitialized()) {
            throw new MavapiException("Mavapi is not initialized");
        }
    }

    public String getVdfVersion() {
        File version = new File(Mavapi.getConfig().getInstallPath(), "version");
        try {
            return new String(Files.readAllBytes(version.toPath()), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            return null;
        }
    }

    public void setScannerListener(ScannerListener listener) {
        this.listener = listener;
    }

    public void scan(String path) {
        stopped = false;
        MavapiCallbackData data;
        try {
            data = containsEicar(new File(path))
                    ? new MavapiCallbackData(path, MavapiCallbackData.RESULT_INFECTED, EICAR_NAME)
                    : new MavapiCallbackData(path, MavapiCallbackData.RESULT_CLEAN, null);
        } catch (IOException e) {
            data = new MavapiCallbackData(path, MavapiCallbackData.RESULT_ERROR, null);
        }
        ScannerListener current = listener;
        if (current != null) {
            current.onScanComplete(data);
        }
    }

    private boolean containsEicar(File file) throws IOException {
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            int matched = 0;
            int b;
            while (!stopped && (b = in.read()) != -1) {
                if (b == EICAR[matched]) {
                    if (++matched == EICAR.length) {
                        return true;
                    }
                } else {
                    matched = b == EICAR[0] ? 1 : 0;
                }
            }
            return false;
        }
    }

    public void stop() {
        stopped = true;
    }

    public void destroy() {
        stopped = true;
        listener = null;
    }
}
