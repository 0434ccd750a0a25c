// Stands in for the mavapi cloud engine's apk certificate store (vendor SDK, not served).
package com.brarilia.mavapi.apc;

import android.content.pm.PackageInfo;

import com.brarilia.mavapi.apc.db.PackageCertEntry;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ApkCertStore {
    private final ConcurrentHashMap<String, List<String>> certificates = new ConcurrentHashMap<>();

    public void addPackage(PackageInfo packageInfo) {
        certificates.put(packageInfo.packageName, PackageCertEntry.certDigests(packageInfo));
    }

    public void removePackage(String packageName) {
        certificates.remove(packageName);
    }

    public List<String> getCertificates(String packageName) {
        return certificates.get(packageName);
    }
}
