// Stands in for the mavapi cloud engine (vendor SDK with a cloud service, not served).
package com.brarilia.mavapi;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.brarilia.mavapi.apc.ApkCertStore;
import com.brarilia.mavapi.apc.db.ApcDatabase;
import com.brarilia.mavapi.apc.db.PackageCertEntry;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Keeps the package and certificate store of the cloud engine. There is no cloud service here, so
 * every query answers STATUS_UNKNOWN and the caller falls back to the local engine.
 */
public class MavapiAPC {
    public static final int STATUS_UNKNOWN = 0;
    public static final int STATUS_CLEAN = 1;
    public static final int STATUS_MALWARE = 2;

    public static ApcDatabase apcDb;
    public static ApkCertStore avkccert;
    private static MavapiConfig config;

    public static class MavapiAPCException extends Exception {
        public MavapiAPCException(String message) {
            super(message);
        }
    }

    /** A cloud verdict for one package name or file path. */
    public static class QueryResult {
        public final String identifier;
        public final int status;
        public final String threatName;

        QueryResult(String identifier, int status, String threatName) {
            this.identifier = identifier;
            this.status = status;
            this.threatName = threatName;
        }
    }

    public static synchronized void initialize(MavapiConfig mavapiConfig) throws MavapiAPCException {
        if (mavapiConfig == null) {
            throw new MavapiAPCException("No configuration");
        }
        config = mavapiConfig;
        if (apcDb == null) {
            avkccert = new ApkCertStore();
            apcDb = new ApcDatabase();
        }
    }

    /** Fills the store with the installed packages the filter accepts. */
    public static boolean syncCache(Predicate<PackageInfo> filter) throws MavapiAPCException {
        if (apcDb == null || config == null) {
            throw new MavapiAPCException("MavapiAPC is not initialized");
        }
        PackageManager packageManager = config.getContext().getPackageManager();
        for (PackageInfo info : packageManager.getInstalledPackages(PackageManager.GET_SIGNING_CERTIFICATES)) {
            if (filter.test(info)) {
                apcDb.packageDao().insertAll(new PackageCertEntry[] {
                        PackageCertEntry.create(config.getContext(), packageManager, info)});
                avkccert.addPackage(info);
            }
        }
        return true;
    }

    public static Map<String, QueryResult> queryInstalledAPKsSync(List<String> packageNames)
            throws MavapiAPCException {
        return unknown(packageNames);
    }

    public static Map<String, QueryResult> queryStoredAPKs(List<String> paths) throws MavapiAPCException {
        return unknown(paths);
    }

    private static Map<String, QueryResult> unknown(List<String> identifiers) throws MavapiAPCException {
        if (config == null) {
            throw new MavapiAPCException("MavapiAPC is not initialized");
        }
        Map<String, QueryResult> results = new LinkedHashMap<>();
        for (String identifier : identifiers) {
            results.put(identifier, new QueryResult(identifier, STATUS_UNKNOWN, null));
        }
        return results;
    }
}
