// Stand-in for the QH clear SDK (not served): a failure with its error code.
package com.qihoo.cleandroid.sdk;

public class ClearSDKException extends Exception {
    private final int errorCode;

    public ClearSDKException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
