/*
 * Receives progress text from TrashScanManager, which passes false for switchMessage with its
 * scanning message.
 */
package com.coloros.phonemanager.clear.scanmodule.trash;

public interface TrashScanListener {
    void onScanMessage(String message, boolean switchMessage);
}
