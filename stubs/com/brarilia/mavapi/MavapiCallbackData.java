// Stands in for the mavapi engine's scan result of one file (vendor SDK, not served).
package com.brarilia.mavapi;

public class MavapiCallbackData {
    public static final int RESULT_CLEAN = 0;
    public static final int RESULT_INFECTED = 1;
    public static final int RESULT_ERROR = -1;

    private final String filePath;
    private final int scanResult;
    private final String malwareName;

    MavapiCallbackData(String filePath, int scanResult, String malwareName) {
        this.filePath = filePath;
        this.scanResult = scanResult;
        this.malwareName = malwareName;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getScanResult() {
        return scanResult;
    }

    public String getMalwareName() {
        return malwareName;
    }

    @Override
    public String toString() {
        return "MavapiCallbackData{" + filePath + ", result=" + scanResult + ", " + malwareName + "}";
    }
}
