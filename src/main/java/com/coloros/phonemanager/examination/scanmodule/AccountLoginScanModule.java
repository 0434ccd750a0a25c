/*
 * Builds an examination item that checks whether the user is signed in to an account, using
 * wording fetched from an external account service. onLoad binds each resolved service for the
 * action whose package is in usercenterPackages. The shared connection callback copies four
 * description strings into fields and sets serviceBound. scan waits briefly for that flag and only
 * emits an item when all four strings are non-empty. offLoad unbinds only while serviceBound is
 * true, and the nested item starts the login flow and re-checks login state afterwards.
 */
package com.coloros.phonemanager.examination.scanmodule;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.coloros.phonemanager.R;
import com.coloros.phonemanager.account.AccountHelper;
import com.coloros.phonemanager.common.BaseApplication;
import com.coloros.phonemanager.common.log.AppLogger;
import com.coloros.phonemanager.common.statistics.StatisticsReporter;
import com.coloros.phonemanager.common.scanprotocol.item.ScanItem;
import com.coloros.phonemanager.common.scanprotocol.item.ScanItemAction;
import com.coloros.phonemanager.common.scanprotocol.module.ScanModule;
import com.coloros.phonemanager.common.scanprotocol.module.ModuleInfo;
import com.usercenter.account.phonemanager.service.aidl.IAccountDescriptionService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class AccountLoginScanModule extends ScanModule {

    /**
     * Only services from these packages are bound; the support check in initInfo does not filter
     * by this list, so the module can be marked supported yet bind nothing.
     */
    private final List<String> usercenterPackages = Arrays.asList(
            "com.heytap.usercenter",
            "com.oppo.usercenter",
            "com.heytap.vip",
            "com.oplus.vip");

    /**
     * One connection object is shared by every bindService call in bindAccountService and by
     * unbindAccountService; each bind attempt replaces it with a new instance.
     */
    private ServiceConnection serviceConnection;
    /**
     * These four fields are filled from the description map in onServiceConnected and stay empty
     * until then; a missing key stores null, which isDescriptionValid rejects just like an empty
     * string.
     */
    private String title = "";
    private String titleOpted = "";
    private String detail = "";
    private String operate = "";
    /**
     * Set true only after getDescriptions returns without RemoteException, and false on disconnect
     * or after a successful unbind; it gates rebinding, the wait in scan, and unbinding.
     */
    private boolean serviceBound = false;

    @Override
    public void addModule(ScanModule module) {
    }

    @Override
    public void onLoad(Context context) {
        bindAccountService(context);
    }

    private void bindAccountService(Context context) {
        // Once a connection has delivered descriptions, further onLoad calls return here without
        // binding again.
        if (serviceBound) {
            return;
        }
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                try {
                    // Values are looked up by key and cast to String; if the remote call throws
                    // RemoteException, the fields keep their previous values and serviceBound
                    // stays false.
                    Map descriptions = IAccountDescriptionService.Stub.asInterface(iBinder).getDescriptions(1000);
                    title = (String) descriptions.get("title");
                    titleOpted = (String) descriptions.get("title_opted");
                    detail = (String) descriptions.get("detail");
                    operate = (String) descriptions.get("operate");
                    AppLogger.info("AccountLoginScanModule", "onServiceConnected(): " + title + ", " + titleOpted + ", " + detail + ", " + operate);
                    serviceBound = true;
                } catch (RemoteException e) {
                    AppLogger.error("AccountLoginScanModule", "exception : " + e);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                AppLogger.debug("AccountLoginScanModule", "onServiceDisconnected()");
                serviceBound = false;
            }
        };
        try {
            AppLogger.debug("AccountLoginScanModule", "bind() start");
            Intent intent = new Intent("uc.action.phonemanager.SERVICE");
            List<ResolveInfo> servicesList = queryAccountServices(context, intent);
            // queryAccountServices returns null when the package manager throws, so a null list
            // and an empty list both stop binding here.
            if (servicesList == null || servicesList.isEmpty()) {
                AppLogger.debug("AccountLoginScanModule", "getAccountService empty!");
                return;
            }
            servicesList.forEach(new Consumer<ResolveInfo>() {
                @Override
                public void accept(ResolveInfo res) {
                    AppLogger.debug("AccountLoginScanModule", "bind account service: " + res.serviceInfo.packageName);
                    if (usercenterPackages.contains(res.serviceInfo.packageName)) {
                        AppLogger.debug("AccountLoginScanModule", "bind service " + res.serviceInfo.packageName);
                        // The same Intent is re-targeted to each matching package just before its
                        // bindService call, so each bind goes to the package set immediately
                        // before it.
                        intent.setPackage(res.serviceInfo.packageName);
                        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                    }
                }
            });
        } catch (Exception e) {
            AppLogger.error("AccountLoginScanModule", "exception : " + e);
        }
    }

    @Override
    public void offLoad(Context context) {
        unbindAccountService(context);
    }

    private void unbindAccountService(Context context) {
        AppLogger.debug("AccountLoginScanModule", "unbind() mServiceBind = " + serviceBound);
        if (serviceBound) {
            AppLogger.info("AccountLoginScanModule", "unbind in.");
            try {
                context.getApplicationContext().unbindService(serviceConnection);
                // The flag is cleared only when unbindService returned without throwing.
                serviceBound = false;
            } catch (IllegalArgumentException e) {
                AppLogger.error("AccountLoginScanModule", "unbind() IllegalArgumentException e: " + e.getMessage());
            } catch (Exception e) {
                AppLogger.error("AccountLoginScanModule", "exception : " + e);
            }
        }
    }

    @Override
    public void initInfo(ModuleInfo info) {
        info.moduleType = 21;
        info.titleResId = R.string.scan_item_account_login;
        Intent intent = new Intent("uc.action.phonemanager.SERVICE");
        // Support is true when any service resolves the action, whatever its package.
        List<ResolveInfo> list = queryAccountServices(BaseApplication.Companion.getAppContext(), intent);
        info.supported = list != null && !list.isEmpty();
    }

    private boolean isDescriptionValid() {
        boolean result = !TextUtils.isEmpty(title) && !TextUtils.isEmpty(titleOpted) && !TextUtils.isEmpty(detail) && !TextUtils.isEmpty(operate);
        AppLogger.info("AccountLoginScanModule", "verifyDescription: result=" + result);
        return result;
    }

    @Override
    public List<ScanItem> scan(Context context) {
        List<ScanItem> list = new ArrayList<>();
        int i = 0;
        try {
            // wait up to three times for the account service to bind
            do {
                // The loop always makes three passes (i is 0, 1, 2) and sleeps 300 ms in each pass
                // where serviceBound is still false, so the wait is 0 to 900 ms; once the flag
                // turns true the later passes skip the sleep.
                if (!serviceBound) {
                    Thread.sleep(300);
                }
            } while (++i < 3);
            AppLogger.info("AccountLoginScanModule", "account not bind, wait max 0.9s");
        } catch (Exception e) {
            AppLogger.error("AccountLoginScanModule", "scan error " + e);
        }
        // The item is built even if the descriptions never arrived; it reaches the returned list
        // only when isDescriptionValid passes, otherwise scan returns an empty list.
        AccountLoginScanItem item = new AccountLoginScanItem(title, titleOpted, detail, operate);
        item.setIconRes(R.drawable.main_scan_result_login);
        item.setSummary(detail);
        item.setButtonText(operate);
        item.setMaxScore(5);
        // 非法模板，不显示
        if (isDescriptionValid()) {
            item.setButtonText(operate);

            // Not logged in gives score -5, which is also added to mScoreReport; logged in gives
            // score 0 and adds nothing.
            if (!AccountHelper.isLogin(context)) {
                item.setNeedOptimize(true);
                item.setTitle(title);
                item.setStateTitle(title);
                item.setScore(-5);
                mScoreReport.addScore(item.getScore());
            } else {
                item.setTitle(titleOpted);
                item.setStateTitle(titleOpted);
                item.setNeedOptimize(false);
                item.setScore(0);
            }
            list.add(item);
            // Reports 0 when the item needs optimizing (not logged in) and 1 when it does not.
            StatisticsReporter.reportValue(context, "SY_scan_account_login_scan_result", item.isNeedOptimize() ? 0 : 1);
        }
        return list;
    }

    private List<ResolveInfo> queryAccountServices(Context context, Intent intent) {
        try {
            return context.getPackageManager().queryIntentServices(intent, 0);
        } catch (Exception e) {
            AppLogger.error("AccountLoginScanModule", "get service error " + e);
            return null;
        }
    }

    /**
     * Being static, it keeps its own copies of the four description strings taken at scan time,
     * which applyOptimizeResult uses to re-title it.
     */
    private static class AccountLoginScanItem extends ScanItemAction {
        private String title = "";
        private String titleOpted = "";
        private String detail = "";
        private String operate = "";

        public AccountLoginScanItem(String title, String titleOpted, String detail, String operate) {
            this.title = title;
            this.titleOpted = titleOpted;
            this.detail = detail;
            this.operate = operate;
        }

        @Override
        public void startOptimize(Context context) {
            // ManualLaunchOptimizePerference reaches this method because getLaunchIntent below
            // returns null.
            AccountHelper.startLogin(context, null);
            StatisticsReporter.reportEvent(context, "SY_scan_account_login_go_opt");
        }

        @Override
        public void applyOptimizeResult(Context context) {
            // Re-checks login after optimizing: logged in now yields score 5 (versus 0 at scan
            // time) and clears needOptimize, otherwise -5 again.
            optimizeCount++;
            setSummary(detail);
            setButtonText(operate);
            if (AccountHelper.isLogin(context)) {
                setTitle(titleOpted);
                setStateTitle(titleOpted);
                setNeedOptimize(false);
                setScore(5);
            } else {
                setTitle(title);
                setStateTitle(title);
                setNeedOptimize(true);
                setScore(-5);
            }
            // The result statistic is sent only once optimizeCount, incremented at the top of each
            // call, is at least 2.
            if (optimizeCount >= 2) {
                StatisticsReporter.reportValue(context, "SY_scan_account_login_opt_result", isNeedOptimize() ? 0 : 1);
            }
        }

        @Override
        public int getScanType() {
            return 9;
        }

        @Override
        public int getOrder() {
            return 20;
        }

        /**
         * A null intent makes ManualLaunchOptimizePerference fall back to startOptimize instead of
         * starting an activity.
         */
        @Override
        public Intent getLaunchIntent() {
            return null;
        }
    }
}
