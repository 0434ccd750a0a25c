/*
 * Keeps a size that the module sets and a path list that it appends to; the list itself is never
 * replaced.
 */
package com.coloros.phonemanager.common.scanprotocol.item;

import java.util.ArrayList;
import java.util.List;

/** What a module's detail scan found: the paths and their total size. */
public class ScanDetail {
    public long size;
    public final List<String> paths = new ArrayList<>();
}
