// Stands in for the mavapi cloud engine's database (vendor SDK, not served).
package com.brarilia.mavapi.apc.db;

public class ApcDatabase {
    private final PackageDao packageDao = new PackageDao();

    public PackageDao packageDao() {
        return packageDao;
    }
}
