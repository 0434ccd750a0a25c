// Stands in for the mavapi cloud engine's package entry (vendor SDK, not served).
package com.brarilia.mavapi.apc.db;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/** One installed package: its name, version, apk path and the SHA-256 of its signing certificates. */
public class PackageCertEntry {
    public final String packageName;
    public final long versionCode;
    public final String apkPath;
    public final List<String> certDigests;

    PackageCertEntry(String packageName, long versionCode, String apkPath, List<String> certDigests) {
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.apkPath = apkPath;
        this.certDigests = certDigests;
    }

    public static PackageCertEntry create(Context context, PackageManager packageManager,
            PackageInfo packageInfo) {
        String apkPath = packageInfo.applicationInfo != null ? packageInfo.applicationInfo.sourceDir : null;
        return new PackageCertEntry(packageInfo.packageName, packageInfo.getLongVersionCode(), apkPath,
                certDigests(packageInfo));
    }

    public static List<String> certDigests(PackageInfo packageInfo) {
        List<String> digests = new ArrayList<>();
        if (packageInfo.signingInfo == null) {
            return digests;
        }
        Signature[] signatures = packageInfo.signingInfo.hasMultipleSigners()
                ? packageInfo.signingInfo.getApkContentsSigners()
                : packageInfo.signingInfo.getSigningCertificateHistory();
        if (signatures == null) {
            return digests;
        }
        try {
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            for (Signature signature : signatures) {
                StringBuilder hex = new StringBuilder();
                for (byte b : sha256.digest(signature.toByteArray())) {
                    hex.append(String.format("%02x", b));
                }
                digests.add(hex.toString());
            }
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return digests;
    }
}
