/*
 * A plain holder that TrashModel builds afresh on every update; foundSize changes only after a new
 * scan.
 */
package com.coloros.phonemanager.clear.model;

/** The sizes of one scan type's result: all found, what is left, and the selection. */
public class ClearResult {
    public long foundSize;
    public long totalSize;
    public long selectedSize;
    public int selectedCount;
}
