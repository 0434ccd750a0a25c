/*
 * Exposes the QH trash scan as an ITrashScan binder. Each scan picks one of two helper singletons,
 * converts the SDK's junk results into client TrashInfo objects and forwards them to the caller's
 * ScanCallback. init seeds the SDK whitelist, scan registers a callback and starts the helper, and
 * cancel and destroy stop it. The binder methods and the SDK callbacks share the bit-flag field
 * mScanState, which scanning() reads to decide whether work should continue. Callbacks are handed
 * the handler of a dedicated thread started in the constructor.
 */
package com.coloros.phonemanager.library.cleansdk_qh.clean.clear.qh.trashclear;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.coloros.phonemanager.common.log.AppLogger;
import com.coloros.phonemanager.library_clean.core.common.CleanManager2;
import com.coloros.phonemanager.library_clean.core.common.PathRules;
import com.coloros.phonemanager.safesdk.aidl.ITrashScan;
import com.coloros.phonemanager.safesdk.aidl.ScanCallback;
import com.qihoo.cleandroid.sdk.i.IClear;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;
import com.qihoo.cleandroid.sdk.i.whitelist.IWhitelist;
import com.qihoo.cleandroid.sdk.i.whitelist.WhitelistInfo;
import com.qihoo.cleandroid.sdk.utils.ClearSDKUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * QH trash scanning business exposed to clients through a binder.
 */
public class QHTrashScanManager implements CleanManager2 {
    private static final String TAG = "QHTrashScanManager";
    // Bit flags describing the scan lifecycle
    private static final int STATE_SCAN_BEFORE = 1;
    private static final int STATE_SCANNING = 1 << 1;
    private static final int STATE_SCAN_CANCEL = 1 << 2;
    private static final int STATE_SCANNED = 1 << 3;
    private static final int STATE_DESTROY = 1 << 4;
    /**
     * Paths that init inserts into the SDK whitelist, one WhitelistInfo of type 5 per entry.
     */
    private ArrayList<String> SUPER_WHITE_LIST;
    private final Context mContext;
    private final Handler mCallbackHandler;
    /**
     * Helper chosen by the latest scan call; cancelScan uses it, and it stays null until the first
     * scan.
     */
    private QHTrashScanHelper mScanHelper;
    /**
     * Holds OR-ed STATE_* bits rather than one value, so scanning() can compare ranges: a running
     * scan is 3, cancelled 7, finished 11.
     */
    private int mScanState;
    /**
     * Collects each bigCache reported by onSingleTaskEnd; being a set, repeats collapse, and
     * scan() does not clear it.
     */
    private Set<Integer> mScanedFinishType;

    public QHTrashScanManager(Context context) {
        this.SUPER_WHITE_LIST = new ArrayList();
        this.mScanState = STATE_SCAN_BEFORE;
        this.mScanedFinishType = new HashSet();
        AppLogger.d(TAG, "QHTrashScanManager()");
        this.mContext = context;
        // The thread is started before its looper is read, because getLooper() on an unstarted
        // HandlerThread gives no usable looper.
        HandlerThread thread = new HandlerThread("QH_Trash_Scan");
        thread.start();
        this.mCallbackHandler = new Handler(thread.getLooper());
    }

    @Override
    public IBinder getBinder() {
        AppLogger.d(TAG, "getBinder()");
        // A new stub is built on every call, but all of them share this manager's state and
        // helpers.
        return new ITrashScan.Stub() {
            @Override
            public void init() throws RemoteException {
                AppLogger.i(QHTrashScanManager.TAG, "insertWhiteList()");
                // Every whitelist entry is inserted as type 5, matching the type passed to init.
                IWhitelist whitelist = ClearSDKUtils.getWhitelistImpl(QHTrashScanManager.this.mContext);
                whitelist.init(5);
                Iterator it = QHTrashScanManager.this.SUPER_WHITE_LIST.iterator();
                while (it.hasNext()) {
                    WhitelistInfo info = new WhitelistInfo();
                    info.type = 5;
                    info.value = (String) it.next();
                    whitelist.insert(info);
                }
            }

            @Override
            public void scan(final int scanType, int[] filter, int flags, final ScanCallback clientCallback) throws RemoteException {
                AppLogger.d(QHTrashScanManager.TAG, "scan() scanType = " + scanType);
                // Resetting to STATE_SCAN_BEFORE first clears any cancel, scanned or destroy bits
                // from an earlier run, so cancelScan works again for this scan.
                QHTrashScanManager.this.mScanState = QHTrashScanManager.STATE_SCAN_BEFORE;
                QHTrashScanManager.this.mScanState = QHTrashScanManager.STATE_SCANNING | QHTrashScanManager.this.mScanState;
                // Type 12 selects the fast helper; any other value selects the cautious helper.
                // The filter and flags arguments are not read here.
                if (scanType == 12) {
                    QHTrashScanManager.this.mScanHelper = QHFastScanHelper.getInstance(QHTrashScanManager.this.mContext);
                } else {
                    QHTrashScanManager.this.mScanHelper = QHCatiousScanHelper.getInstance(QHTrashScanManager.this.mContext);
                }
                // The callback must be registered before scan() below, so that no early events are
                // missed; it captures scanType and clientCallback for this run only.
                QHTrashScanManager.this.mScanHelper.registerScanCallback(new IClear.ICallbackScan() {
                    @Override
                    public void onStart() {
                        AppLogger.i(QHTrashScanManager.TAG, "onStart()");
                    }

                    @Override
                    public void onProgressUpdate(int finishedTaskCount, int totalTaskCount, String message) {
                        AppLogger.i(QHTrashScanManager.TAG, "onProgressUpdate()" + finishedTaskCount + " " + totalTaskCount + " " + message);
                        // Progress is forwarded only for fast scans (type 12); other scan types
                        // report progress only through the log.
                        if (scanType == 12) {
                            try {
                                // If the sleep is interrupted, the exception is caught below and
                                // that progress update is not sent to the client.
                                Thread.sleep(10);
                                clientCallback.onProgress(finishedTaskCount, totalTaskCount, message);
                            } catch (Exception e) {
                                AppLogger.d(QHTrashScanManager.TAG, "onProgressUpdate: " + e);
                            }
                        }
                    }

                    @Override
                    public void onFoundJunk(int bigCache, long junkSize, long junkCount, TrashInfo info) {
                        int i;
                        AppLogger.i(QHTrashScanManager.TAG, "onFoundJunk()" + bigCache + " " + info.path);
                        // Drops results whose bigCache is not in the active helper's scan type
                        // list.
                        if (QHTrashScanManager.this.mScanHelper.getScanTypeList().contains(bigCache)) {
                            ArrayList<com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo> vSubInfo = null;
                            // Children come from the bundle's "subList" parcelable list; no bundle
                            // means no children.
                            if (info.bundle != null) {
                                vSubInfo = info.bundle.getParcelableArrayList("subList");
                            }
                            // Excluded paths are dropped before conversion, so the client never
                            // sees them.
                            if (PathRules.Exclusion.isExcluded(info.path)) {
                                return;
                            }
                            com.coloros.phonemanager.safesdk.aidl.TrashInfo clientInfo = QHTrashConverter.convertTrashInfo(info);
                            // Results for bigCache 36 are reported as type 64, and the SDK's own
                            // type is kept in mDataType.
                            if (bigCache == 36) {
                                clientInfo.mType = 64;
                                clientInfo.mDataType = info.type;
                            }
                            if (bigCache == 34) {
                                // For bigCache 34, the entry is kept only if the path is an
                                // existing, non-empty regular file.
                                File apkFile = new File(clientInfo.mPath);
                                if (!apkFile.exists() || !apkFile.isFile() || apkFile.length() == 0) {
                                    return;
                                }
                                // A path containing any of four fixed substrings is dropped; every
                                // other APK has its info corrected using the SDK's dataType.
                                if (TextUtils.isEmpty(clientInfo.mPath) || (!clientInfo.mPath.contains("heytap") && !clientInfo.mPath.contains("coloros") && !clientInfo.mPath.contains("oppo") && !clientInfo.mPath.contains("oplus"))) {
                                    QHTrashConverter.correctApkInfo(clientInfo, info.dataType);
                                } else {
                                    return;
                                }
                            }
                            ArrayList<com.coloros.phonemanager.safesdk.aidl.TrashInfo> clientSubInfo = new ArrayList<>();
                            // UI type: with no children, a type-4 item becomes 3; with children,
                            // the parent becomes 1 and each child 2. Example: three children, one
                            // advised for deletion, give a parent with mAdviceDelete true and
                            // mUIType 1.
                            if (vSubInfo == null || vSubInfo.isEmpty()) {
                                if (clientInfo.mType == 4) {
                                    clientInfo.mUIType = 3;
                                }
                            } else {
                                int size = vSubInfo.size();
                                // The loop stops early once scanning() turns false, for example
                                // after onAllTaskEnd or destroy, so only part of the children may
                                // be sent.
                                for (i = 0; QHTrashScanManager.this.scanning() && i < size; i++) {
                                    com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo qhSub = (com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo) vSubInfo.get(i);
                                    if (qhSub != null) {
                                        com.coloros.phonemanager.safesdk.aidl.TrashInfo clientSubItem = QHTrashConverter.convertTrashInfo(qhSub);
                                        if (clientSubItem.mPath != null && clientSubItem.mPath.contains("sns")) {
                                            AppLogger.e("xyz", "clientSubInfo: " + clientSubItem);
                                        }
                                        // A parent is advised for deletion if any one of its
                                        // children is.
                                        if (clientSubItem.mAdviceDelete) {
                                            clientInfo.mAdviceDelete = true;
                                        }
                                        clientSubItem.mUIType = 2;
                                        clientSubInfo.add(clientSubItem);
                                    }
                                }
                                if (!clientSubInfo.isEmpty()) {
                                    clientInfo.mUIType = 1;
                                }
                            }
                            try {
                                // If the sleep is interrupted or the remote call fails, the
                                // exception is logged and this single result is lost.
                                Thread.sleep(5);
                                clientCallback.onJunkFound(bigCache, clientInfo, clientSubInfo);
                            } catch (Exception e) {
                                AppLogger.e(QHTrashScanManager.TAG, "onFoundJunk exception: " + e);
                            }
                        }
                    }

                    @Override
                    public void onSingleTaskEnd(int bigCache, long junkSize, long junkCount) {
                        AppLogger.i(QHTrashScanManager.TAG, "onSingleTaskEnd()" + bigCache);
                        QHTrashScanManager.this.mScanedFinishType.add(bigCache);
                    }

                    @Override
                    public void onAllTaskEnd(boolean success) {
                        AppLogger.i(QHTrashScanManager.TAG, "onAllTaskEnd()");
                        // Setting the scanned bit pushes the state to 8 or above, so scanning()
                        // returns false from here on.
                        QHTrashScanManager.this.mScanState |= QHTrashScanManager.STATE_SCANNED;
                        try {
                            clientCallback.onFinished();
                        } catch (Exception e) {
                            AppLogger.e(QHTrashScanManager.TAG, "exception:" + e);
                        }
                    }

                    @Override
                    public void onFoundJunk(long junkSize, long junkCount, TrashInfo info) {
                    }
                }, QHTrashScanManager.this.mCallbackHandler);
                // Starts the helper; results then arrive through the callback registered above.
                QHTrashScanManager.this.mScanHelper.scan();
            }

            @Override
            public void cancel() throws RemoteException {
                AppLogger.d(QHTrashScanManager.TAG, "cancelScan()");
                QHTrashScanManager.this.cancelScan();
            }

            @Override
            public boolean isScanning() throws RemoteException {
                return QHTrashScanManager.this.scanning();
            }

            @Override
            public void destroy() throws RemoteException {
                AppLogger.d(QHTrashScanManager.TAG, "destroy()");
                QHTrashScanManager.this.destroyScan();
            }
        };
    }

    @Override
    public void releaseBinder() {
        try {
            AppLogger.d(TAG, "releaseBinder()");
            destroyScan();
        } catch (Exception e) {
            AppLogger.e(TAG, "exception:" + e);
        }
    }

    public void cancelScan() {
        // The cancel bit makes this run at most once per scan; it takes effect even if no helper
        // exists yet.
        if ((this.mScanState & STATE_SCAN_CANCEL) == 0) {
            if (this.mScanHelper != null) {
                this.mScanHelper.cancelScan();
            }
            this.mScanState |= STATE_SCAN_CANCEL;
        }
    }

    public void destroyScan() {
        AppLogger.d(TAG, "destroyScan: destroyScan");
        // Both helper singletons are torn down whichever one was used, so the next scan obtains
        // fresh instances through getInstance.
        QHFastScanHelper.getInstance(this.mContext).unregisterScanCallback();
        QHFastScanHelper.getInstance(this.mContext).destroy("QHFastScanHelper");
        QHCatiousScanHelper.getInstance(this.mContext).unregisterScanCallback();
        QHCatiousScanHelper.getInstance(this.mContext).destroy("QHCatiousScanHelper");
        this.mScanState |= STATE_DESTROY;
    }

    private boolean scanning() {
        // Gives true only for values strictly between 1 and 8: 3 while running and 7 after a
        // cancel; 1, 11 and 16 or above give false.
        if (this.mScanState <= STATE_SCAN_BEFORE || this.mScanState >= STATE_SCANNED) {
            return false;
        }
        return true;
    }
}
