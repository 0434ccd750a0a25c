/*
 * Open fields that start at zero, false and null; scoreChange is a change to add, not a score.
 */
package com.coloros.phonemanager.common.scanprotocol.item;

/** The outcome of optimising one scan item. */
public class ScanResult {
    public int moduleType;
    public boolean optimized;
    public boolean succeeded;
    public String title;
    public int maxScore;
    public int scoreChange;
    public String summary;
    public int resultType;
}
