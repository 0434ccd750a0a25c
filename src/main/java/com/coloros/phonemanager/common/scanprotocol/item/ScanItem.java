/*
 * A plain holder of one result row's values, read and set only through its accessors;
 * ScanItemAction and ScanItemHandler add the optimise behaviour on top. ManualOptimizePreference
 * copies the title and summary into its row and builds its click tag from scanType.
 */
package com.coloros.phonemanager.common.scanprotocol.item;

/** One result row of a scan: its texts, its icon and its part of the score. */
public class ScanItem {
    private String title;
    private String stateTitle;
    private String summary;
    private String description;
    private String buttonText;
    private int iconRes;
    private int resultType;
    private int maxScore;
    /**
     * Set apart from maxScore; no setter here compares or limits the two.
     */
    private int score;
    /**
     * Example: scanType 5 gives the click tag scan_item_click_5.
     */
    private int scanType;
    /**
     * False until set, since a new item starts with every field zero, false or null.
     */
    private boolean needOptimize;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStateTitle(String stateTitle) {
        this.stateTitle = stateTitle;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public void setMaxScore(int maxScore) {
        this.maxScore = maxScore;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getScanType() {
        return scanType;
    }

    public void setScanType(int scanType) {
        this.scanType = scanType;
    }

    public boolean isNeedOptimize() {
        return needOptimize;
    }

    public void setNeedOptimize(boolean needOptimize) {
        this.needOptimize = needOptimize;
    }
}
