// Stands in for the mavapi cloud engine's package table (vendor SDK, not served).
package com.brarilia.mavapi.apc.db;

import java.util.concurrent.ConcurrentHashMap;

public class PackageDao {
    private final ConcurrentHashMap<String, PackageCertEntry> entries = new ConcurrentHashMap<>();

    public void insertAll(PackageCertEntry[] newEntries) {
        for (PackageCertEntry entry : newEntries) {
            entries.put(entry.packageName, entry);
        }
    }

    public void deleteByPackageName(String packageName) {
        entries.remove(packageName);
    }

    public PackageCertEntry findByPackageName(String packageName) {
        return entries.get(packageName);
    }
}
