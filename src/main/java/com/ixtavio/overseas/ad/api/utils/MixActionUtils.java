/*
 * Turns a click on an ad area into an app launch, deep link, store page, download or browser page,
 * chosen from the ad's type code, install state, store type and link fields, and then reports the
 * outcome through MixReportUtils. There are two families of entry points. The deprecated
 * onClickArea requires an IMixAdActionDelegate and passes a numeric download status in and back
 * out. The other onClickArea overloads funnel into clickAreaByTemplateDelegate, where the
 * IMixAdActionTemplateDelegate may be null and local ActionUtils calls take over. When a delegate
 * opens a link, its IResultCallback sends the click report; when the code acts directly, it
 * reports synchronously.
 */
package com.ixtavio.overseas.ad.api.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.avast.android.sdk.antivirus.partner.obfuscated.PackageUtils;
import com.ixtavio.ad.overseas.base.utils.ClickExtraData;
import com.ixtavio.ad.overseas.base.utils.MarketUtils;
import com.ixtavio.overseas.ad.api.IAdEntity;
import com.ixtavio.overseas.ad.api.IReportEntity;
import com.ixtavio.overseas.ad.api.IResultCallback;
import com.ixtavio.overseas.ad.api.delegate.IMixAdActionDelegate;
import com.ixtavio.overseas.ad.api.delegate.IMixAdActionTemplateDelegate;
import com.ixtavio.overseas.ad.cmn.base.data.MarketDownloadParams;
import com.ixtavio.overseas.ad.cmn.base.delegate.AdDelegate;

/**
 * 广告交互
 */
public class MixActionUtils {

    /**
     * Log tag for every AdLogUtils call in this class; the class keeps no other state.
     */
    private static final String TAG = "MixActionUtils";

    /**
     * 通过外部代理跳转deepLink
     *
     * @param context
     * @param area            点击区域
     * @param adData          广告交互实体
     * @param mixAdActionDelegate 外部代理
     */
    private static void openDeepLinkByDelegate(final Context context, final String area, final IAdEntity adData, final IMixAdActionDelegate mixAdActionDelegate) {
        // Opens the deep link through the delegate and reports the click. Without a dplUrl, an app
        // ad (type "2") launches its installed app directly and types "1" and "3" fall through to
        // the target URL. Any other type does nothing and sends no report. With a dplUrl, the
        // delegate opens it as urlType 1, and the callback picks the report from the urlType and
        // success flag it receives.
        AdLogUtils.d(TAG, "onActionDelegateOpenDeepLink..." +
                "context=" + context +
                ",area=" + area +
                ",adData=" + adData +
                ",mixAdActionDelegate=" + mixAdActionDelegate
        );
        // Any missing argument ends the click silently, with nothing opened or reported.
        if (null == context || TextUtils.isEmpty(area) || null == adData || null == mixAdActionDelegate) {
            return;
        }

        String jumpRet;
        String uiArea;
        String reportArea;
        if (TextUtils.isEmpty(adData.getDplUrl())) {
            AdLogUtils.d(TAG, "dplUrl is null, typeCode=" + adData.getTypeCode());
            if ("2".equals(adData.getTypeCode())) {
                // 应用形式的广告
                AdLogUtils.d(TAG, "InteractionTools.executeAppHome");
                // The executeAppHome result maps to jumpRet "1" or "-3". The report then carries
                // uiArea "4" and actionType "3", which is held in reportArea here.
                if (ActionUtils.executeAppHome(context, adData.getPkg())) {
                    jumpRet = "1";
                } else {
                    jumpRet = "-3";
                }
                uiArea = "4";
                reportArea = "3";
                MixReportUtils.reportClickArea(context, area, uiArea, jumpRet, new ClickExtraData.Builder().setActionType(reportArea).setJumpRet(jumpRet).build(), adData);
            } else if ("1".equals(adData.getTypeCode()) || "3".equals(adData.getTypeCode())) {
                // Type "1" and "3" ads without a deep link open the target URL instead, and that
                // method's callback sends the report.
                openTargetUrlByDelegate(context, area, adData, mixAdActionDelegate);
            }
        } else {
            // The 1 passed here comes back as urlType in the callback. The callback also handles
            // urlType 0, which is reported like a target-URL open.
            mixAdActionDelegate.executeBrowserWeb(adData.getDplUrl(), 1, new IResultCallback() {
                @Override
                public void onResult(int urlType, boolean isSuccess) {
                    String jumpRet;
                    String uiArea;
                    String actionType;
                    String reportArea;
                    AdLogUtils.d(TAG, "iMixAdListener onResult urlType=" + urlType + ",isSuccess=" + isSuccess);
                    // Only urlType 1 and 0 are handled; any other value leaves the click
                    // unreported.
                    if (urlType == 1) {
                        if (isSuccess) {
                            actionType = "2";
                            reportArea = "2";
                            jumpRet = "1";
                            // A successful deep link reports uiArea "2", actionType "2" and
                            // jumpRet "1".
                            MixReportUtils.reportClickArea(context, area, reportArea, jumpRet, new ClickExtraData.Builder().setActionType(actionType).setJumpRet(jumpRet).build(), adData);
                        } else {
                            AdLogUtils.d(TAG, "typeCode=" + adData.getTypeCode());
                            // On a failed deep link, an app ad falls back to launching the app and
                            // types "1" and "3" fall back to the target URL. Any other type
                            // reports a null uiArea and jumpRet, with actionType "2" and an
                            // extra-data jumpRet of "0".
                            if ("2".equals(adData.getTypeCode())) {
                                // 应用形式的广告
                                AdLogUtils.d(TAG, "InteractionTools.executeAppHome");
                                if (ActionUtils.executeAppHome(context, adData.getPkg())) {
                                    jumpRet = "1";
                                } else {
                                    jumpRet = "-3";
                                }
                                uiArea = "4";
                                reportArea = "3";
                                MixReportUtils.reportClickArea(context, area, uiArea, jumpRet, new ClickExtraData.Builder().setActionType(reportArea).setJumpRet(jumpRet).build(), adData);
                            } else if ("1".equals(adData.getTypeCode()) || "3".equals(adData.getTypeCode())) {
                                openTargetUrlByDelegateDefault(context, area, adData, mixAdActionDelegate);
                            } else {
                                MixReportUtils.reportClickArea(context, area, null, null, new ClickExtraData.Builder().setActionType("2").setJumpRet("0").build(), adData);
                            }

                        }
                    } else if (urlType == 0) {
                        // For urlType 0, failure is reported as "-1". The target-URL callback uses
                        // "-2" for the same uiArea "3" and actionType "1".
                        if (isSuccess) {
                            jumpRet = "1";
                        } else {
                            jumpRet = "-1";
                        }
                        uiArea = "3";
                        actionType = "1";
                        MixReportUtils.reportClickArea(context, area, uiArea, jumpRet, new ClickExtraData.Builder().setActionType(actionType).setJumpRet(jumpRet).build(), adData);
                    }
                }
            });
        }
    }

    /**
     * Package-visible pass-through to openTargetUrlByDelegate, with the same argument checks and
     * callback reporting.
     */
    static void openTargetUrlByDelegateDefault(Context context, String area, IAdEntity adData, IMixAdActionDelegate mixAdActionDelegate) {
        openTargetUrlByDelegate(context, area, adData, mixAdActionDelegate);
    }

    /**
     * Package-visible pass-through to openTargetUrlByTemplateDelegateInternal, with the same
     * argument checks and callback reporting.
     */
    static void openTargetUrlByTemplateDelegate(final Context context, final String area, final IReportEntity adData, final IMixAdActionTemplateDelegate mixAdActionTemplateDelegate) {
        openTargetUrlByTemplateDelegateInternal(context, area, adData, mixAdActionTemplateDelegate);
    }

    /**
     * gp跳转下载
     *
     * @param context
     * @param edlUrl  下载链接
     * @return 下载是否执行成功
     */
    public static boolean jumpGooglePlayDownload(Context context, String edlUrl) {
        // Returns true only once startActivity has been called without throwing. A null context or
        // empty edlUrl returns false without trying.
        AdLogUtils.d(TAG, "jumpGooglePlayDownload context=" + context + ",edlUrl=" + edlUrl);
        boolean downloadSucess = false;
        if (context == null || TextUtils.isEmpty(edlUrl)) {
            return downloadSucess;
        }
        try {
            Uri gpUri = Uri.parse(edlUrl);
            Intent shareIntent = new Intent(Intent.ACTION_VIEW, gpUri);
            // Restricting the intent to the com.android.vending package keeps the link from
            // resolving to a browser or another handler. If that package has no matching activity,
            // startActivity throws and the catch turns that into false.
            shareIntent.setPackage("com.android.vending");
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-Activity context such as
            // the application context.
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(shareIntent);
            downloadSucess = true;
            AdLogUtils.d(TAG, "jumpGooglePlayDownload success!");
        } catch (Exception e) {
            AdLogUtils.d(TAG, "jumpGooglePlayDownload failed!");
        }
        return downloadSucess;
    }

    /**
     * 区域点击事件
     *
     * @return 更新后的下载状态
     */
    @Deprecated
    public static int onClickArea(final Context context, final String area, int
            downloadStatus, final IAdEntity adData, final IMixAdActionDelegate mixAdActionDelegate) {
        // Handles a click through the caller's IMixAdActionDelegate and returns the download
        // status the caller should keep. The status passed in comes back unchanged on missing
        // arguments, on status 6, and for types "1", "3" and unknown types. Type "2" returns 7
        // when the app is installed. For an uninstalled app whose store type is not 2, an area "3"
        // click returns the switched status computed below.
        AdLogUtils.w(TAG, "onClickArea: context=" + context +
                ",area=" + area +
                ",downloadStatus=" + downloadStatus +
                ",adData=" + adData +
                ",mixAdActionDelegate=" + mixAdActionDelegate
        );

        if (null == context || TextUtils.isEmpty(area) || null == adData || null == mixAdActionDelegate) {
            return downloadStatus;
        }

        // Status 6 stops every further action for this ad, so nothing is opened or reported.
        if (downloadStatus == 6) {
            return downloadStatus;
        }

        try {
            AdLogUtils.d(TAG, "onClickArea urls>>" + (adData.getEventUrlList(2) != null ? adData.getEventUrlList(2).toString() : null));
            // A null typeCode makes the string switch throw a NullPointerException, which the
            // catch below logs before the status is returned unchanged.
            switch (adData.getTypeCode()) {
                case "1":
                    // The deep link is tried only when the package is installed and dplUrl is
                    // non-empty; otherwise the target URL is opened. Cases "1" and "3" behave the
                    // same and reach openTargetUrlByDelegate under different method names.
                    if (PackageUtils.isAppInstalled(context, adData.getPkg()) && !TextUtils.isEmpty(adData.getDplUrl())) {
                        // 该应用已安装
                        openDeepLinkByDelegate(context, area, adData, mixAdActionDelegate);
                    } else {
                        openTargetUrlByDelegateDefault(context, area, adData, mixAdActionDelegate);
                    }
                    break;
                case "2":
                    // 应用形式的广告
                    if (PackageUtils.isAppInstalled(context, adData.getPkg())) {
                        // 该应用已安装
                        downloadStatus = 7;
                        // Installed app ads set status 7 before handing off, so the caller gets 7
                        // even though the deep-link outcome arrives later through the callback.
                        openDeepLinkByDelegate(context, area, adData, mixAdActionDelegate);
                    } else {
                        // 该应用未安装
                        AdLogUtils.d(TAG, "apk no install and targetUrl is empty!");
                        String jumpRet = "-3";
                        String uiArea;
                        String actionType;
                        // Store type 2 goes straight to the store page via jumpGooglePlayDownload.
                        // Its download report passes false as the fourth argument, while the
                        // delegate paths below pass true.
                        if (adData.getStoreType() == 2) {
                            // 跳gp下载
                            AdLogUtils.d(TAG, "apk no install and open targetUrl err, execute gp download!");
                            jumpRet = jumpGooglePlayDownload(context, adData.getEdlUrl()) ? "1" : "-3";
                            MixReportUtils.reportDownload(context, area, jumpRet, false, adData);
                            uiArea = "6";
                            actionType = "6";
                        } else {
                            if ("3".equals(area)) {
                                // 下载类型，点击触发下载；切换下载状态
                                switch (downloadStatus) {
                                    // Area "3" cycles the status: 0 or 2 becomes 1 and sends a
                                    // download report with jumpRet "1", 1 becomes 2, 3 becomes 0,
                                    // and any other value is kept. Example: status 0 becomes 1
                                    // with one download report. A second click turns 1 into 2, and
                                    // because the status is no longer 1, the reportDownload call
                                    // below runs.
                                    case 0:
                                    case 2:
                                        downloadStatus = 1;
                                        MixReportUtils.reportDownload(context, "3", "1", true, adData);
                                        break;
                                    case 1:
                                        downloadStatus = 2;
                                        break;
                                    case 3:
                                        downloadStatus = 0;
                                        break;
                                    default:
                                        break;
                                }
                                // 市场下载：
                                AdLogUtils.d(TAG, "mixAdListener != null downloadStatus>>" + downloadStatus);
                                // On every area "3" click the delegate is told the new status and
                                // asked to start the download, whatever transition happened.
                                // jumpRet is then "1" regardless of what the delegate does.
                                mixAdActionDelegate.onCTAStatusChanged(downloadStatus);
                                // 开始下载
                                mixAdActionDelegate.onDownloadImpl(adData.getPkg(), adData.getPlacementId(), adData.getChannel(), adData.getTraceId(), adData.getAppSize());
                                jumpRet = "1";
                            } else {
                                // 引导用户下载
                                AdLogUtils.d(TAG, "apk no install and no targetUrl, to browser jumpDownloadDetail!");
                                // Other areas send the user to the delegate's download detail
                                // page. jumpRet stays "-3" unless that call returns true.
                                boolean jumpDownloadDetail = mixAdActionDelegate.jumpDownloadDetail(adData.getPkg(), adData.getPlacementId(), adData.getChannel(), adData.getTraceId());
                                if (jumpDownloadDetail) {
                                    jumpRet = "1";
                                }
                            }
                            uiArea = "1";
                            actionType = "5";
                            // A status of 1 after an area "3" click means the switch above already sent the download report.
                            if (!"3".equals(area) || downloadStatus != 1) {
                                MixReportUtils.reportDownload(context, area, jumpRet, true, adData);
                            }
                        }
                        // 上报点击
                        MixReportUtils.reportClickArea(context, area, uiArea, jumpRet, new ClickExtraData.Builder().setActionType(actionType).setJumpRet(jumpRet).build(), adData);
                    }
                    break;
                case "3":
                    if (PackageUtils.isAppInstalled(context, adData.getPkg()) && !TextUtils.isEmpty(adData.getDplUrl())) {
                        // 该应用已安装
                        openDeepLinkByDelegate(context, area, adData, mixAdActionDelegate);
                    } else {
                        openTargetUrlByDelegate(context, area, adData, mixAdActionDelegate);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Exceptions from the switch are only logged. Any status change made before the throw
            // is still returned.
            AdLogUtils.w(TAG, "", e);
        }

        return downloadStatus;
    }

    /**
     * @param targetUrl      目标广告链接
     * @return String jumpRet UI交互返回码
     */
    public static String openUrlByDefaultBrowser(Context context, String targetUrl) {
        // Returns "1" as soon as executeBrowserWeb accepts the request, before the browser outcome
        // is known. It returns "-2" for a null context, an empty URL, or an exception thrown by
        // the call itself. The real result goes to openUrlInBrowserCallback, which falls back to a
        // plain VIEW intent on failure.
        AdLogUtils.d(TAG, "openUrlByDefaultBrowser context=" + context + ",targetUrl=" + targetUrl);
        if (null == context || TextUtils.isEmpty(targetUrl)) {
            return "-2";
        }
        String jumpRet = "1";
        try {
            ActionUtils.executeBrowserWeb(targetUrl, 0, (urlType, isSuccess) -> openUrlInBrowserCallback(targetUrl, context, urlType, isSuccess));
        } catch (Exception e) {
            AdLogUtils.e(TAG, e);
            jumpRet = "-2";
        }
        return jumpRet;
    }

    /**
     * Opens targetUrl through the delegate as urlType 0 and reports from the callback: jumpRet "1"
     * on success or "-2" on failure, with uiArea "3" and actionType "1".
     */
    private static void openTargetUrlByDelegate(final Context context, final String area, final IAdEntity adData, final IMixAdActionDelegate mixAdActionDelegate) {
        AdLogUtils.d(TAG, "onActionDelegateOpenTargetUrl..." +
                "context=" + context +
                ",area=" + area +
                ",adData=" + adData +
                ",mixAdActionDelegate=" + mixAdActionDelegate
        );

        if (null == context || TextUtils.isEmpty(area) || null == adData || null == mixAdActionDelegate) {
            return;
        }

        mixAdActionDelegate.executeBrowserWeb(adData.getTargetUrl(), 0, new IResultCallback() {
            @Override
            public void onResult(int urlType, boolean isSuccess) {
                AdLogUtils.d(TAG, "iMixAdListener.executeBrowserWeb..." +
                        "urlType=" + urlType +
                        ",isSuccess=" + isSuccess + ",typeCode=" + adData.getTypeCode()
                );
                String uiArea = "3";
                String jumpRet = isSuccess ? "1" : "-2";
                String actionType = "1";
                // For an app ad (type "2"), a failed URL open retries with the delegate's download
                // detail page. It then reports uiArea "1", actionType "5", and jumpRet "1" or "-3"
                // from that retry.
                if (!isSuccess && ("2".equals(adData.getTypeCode()))) {
                    AdLogUtils.d(TAG, "open targetUrl err and this is app download ad, to jumpDownloadDetail");
                    uiArea = "1";
                    boolean jumpDownloadDetail = mixAdActionDelegate.jumpDownloadDetail(adData.getPkg(), adData.getPlacementId(), adData.getChannel(), adData.getTraceId());
                    jumpRet = jumpDownloadDetail ? "1" : "-3";
                    actionType = "5";
                }
                MixReportUtils.reportClickArea(context, area, uiArea, jumpRet, new ClickExtraData.Builder().setActionType(actionType).setJumpRet(jumpRet).build(), adData);
            }
        });
    }

    /**
     * Template-path click handler behind both public onClickArea overloads. Unlike the deprecated
     * path it accepts a null delegate, in which case deep links, app launches and URLs are opened
     * with ActionUtils directly. The report flag is set only on branches that finish
     * synchronously. Branches that hand off to the delegate leave it false, because their
     * callbacks send the report.
     */
    private static void clickAreaByTemplateDelegate(final Context context, final String area, final IReportEntity adData, final IMixAdActionTemplateDelegate mixAdActionTemplateDelegate) {
        AdLogUtils.w(TAG, "onClickArea: context=" + context +
                ",area=" + area +
                ",adData=" + adData +
                ",mixAdActionTemplateDelegate=" + mixAdActionTemplateDelegate
        );

        // The delegate is not checked here, since null selects the local fallback below.
        if (null == context || TextUtils.isEmpty(area) || null == adData) {
            return;
        }

        // These "0" values are what gets reported when a branch sets report but never overwrites
        // them. For example, an uninstalled non-store app with no market and no target URL reports
        // uiArea "5", jumpRet "0" and actionType "0".
        String jumpRet = "0";
        String uiArea = "0";
        boolean report = false;
        String actionType = "0";
        try {
            AdLogUtils.d(TAG, "onClickArea urls>>" + (adData.getEventUrlList(2) != null ? adData.getEventUrlList(2).toString() : null));
            switch (adData.getTypeCode()) {
                case "1":
                    if (null != mixAdActionTemplateDelegate) {
                        if (PackageUtils.isAppInstalled(context, adData.getPkg()) && !TextUtils.isEmpty(adData.getDplUrl())) {
                            // 该应用已安装
                            openDeepLinkByTemplateDelegate(context, area, adData, mixAdActionTemplateDelegate);
                        } else {
                            openTargetUrlByTemplateDelegate(context, area, adData, mixAdActionTemplateDelegate);
                        }
                    } else {
                        report = true;
                        // Without a delegate, the deep link is attempted without the install and
                        // dplUrl checks the delegate branch makes. On failure the target URL goes
                        // through openUrlByDefaultBrowser, whose "1" means only that the request
                        // was accepted.
                        if (!ActionUtils.executeDeepLink(context, adData.getDplUrl())) {
                            AdLogUtils.e(TAG, "deeplink open fail, open targetUrl!");
                            uiArea = "3";
                            jumpRet = openUrlByDefaultBrowser(context, adData.getTargetUrl());
                            actionType = "1";
                        } else {
                            AdLogUtils.d(TAG, "deepLink open success!");
                            uiArea = "2";
                            jumpRet = "1";
                            actionType = "2";
                        }
                    }
                    break;
                case "2":
                    // 应用形式的广告
                    if (PackageUtils.isAppInstalled(context, adData.getPkg())) {
                        // 该应用已安装
                        if (null != mixAdActionTemplateDelegate) {
                            openDeepLinkByTemplateDelegate(context, area, adData, mixAdActionTemplateDelegate);
                        } else {
                            report = true;
                            // An installed app without a delegate tries the deep link first, then
                            // the app's launcher via executeAppHome. That fallback is reported as
                            // uiArea "4" and actionType "3".
                            if (!ActionUtils.executeDeepLink(context, adData.getDplUrl())) {
                                AdLogUtils.d(TAG, "apk installed Deeplink fail!");
                                actionType = "3";
                                jumpRet = ActionUtils.executeAppHome(context, adData.getPkg()) ? "1" : "-3";
                                uiArea = "4";
                            } else {
                                AdLogUtils.d(TAG, "apk installed deepLink succ:" + adData.getDplUrl());
                                uiArea = "2";
                                jumpRet = "1";
                                actionType = "2";
                            }
                        }
                    } else {
                        // 该应用未安装
                        AdLogUtils.d(TAG, "apk no install and targetUrl is empty!");
                        // An uninstalled app with store type 2 behaves as in the deprecated path,
                        // except that it sets report so the click report goes out at the end.
                        if (adData.getStoreType() == 2) {
                            // 该应用是gp,跳gp市场应用下载
                            AdLogUtils.d(TAG, "apk no install and open targetUrl err, execute gp download!");
                            jumpRet = jumpGooglePlayDownload(context, adData.getEdlUrl()) ? "1" : "-3";
                            MixReportUtils.reportDownload(context, area, jumpRet, false, adData);
                            uiArea = "6";
                            actionType = "6";
                            report = true;
                        } else {
                            // 该应用非gp
                            if (null == mixAdActionTemplateDelegate || mixAdActionTemplateDelegate.justDelegateExecuteBrowserWeb()) {
                                // An empty market package name skips the market step. The target
                                // URL is opened instead, or uiArea "5" is reported when there is
                                // no target URL.
                                String pkgName = MarketUtils.getMarketPackageName(context);
                                if (!TextUtils.isEmpty(pkgName)) {
                                    uiArea = "5";
                                    actionType = "0";
                                    // jumpToMarket starts true and turns false only when the
                                    // market is available and jumpDownloadDetail returns true. An
                                    // unavailable market, a failed jump or an exception all leave
                                    // it true, so the target-URL fallback below runs.
                                    boolean jumpToMarket = true;
                                    try {
                                        if (PackageUtils.isMarketAvailable(context, pkgName)) {
                                            // 应用市场可用
                                            AdLogUtils.d(TAG, "apk apk installed and open targetUrl err, exe InteractionTools.jump2MarketDownload");
                                            // The market parameters come from the AdDelegate
                                            // singleton, alongside the ad's package name.
                                            boolean hasJumpDownloadDetail = ActionUtils.jumpDownloadDetail(new MarketDownloadParams.Builder(context)
                                                    .setPackageName(adData.getPkg())
                                                    .setMarketToken(AdDelegate.INSTANCE.getMarketToken())
                                                    .setMarketAtd(AdDelegate.INSTANCE.getMarketAtd())
                                                    .setMarketShowStyle(AdDelegate.INSTANCE.getMarketShowStyle())
                                                    .setMarketGoback(AdDelegate.INSTANCE.getMarketGoback())
                                                    .build());
                                            jumpRet = hasJumpDownloadDetail ? "1" : "-3";
                                            uiArea = "1";
                                            actionType = "5";
                                            MixReportUtils.reportDownload(context, area, jumpRet, true, adData);
                                            AdLogUtils.d(TAG, "jumpRet = " + jumpRet);
                                            jumpToMarket = "-3".equals(jumpRet);
                                        }
                                    } catch (Exception e) {
                                        AdLogUtils.w(TAG, "onClickAreaInternal ActionUtils.jumpDownloadDetail err!! ===> ", e);
                                    }
                                    report = true;
                                    // Fallback order: the delegate's browser open when there is a
                                    // delegate (its callback reports, so report is cleared),
                                    // otherwise the default browser. With no target URL, the
                                    // market outcome or the "5"/"0" values are reported as they
                                    // stand.
                                    if (jumpToMarket) {  // 应用市场不可用 || 跳市场失败
                                        if (!TextUtils.isEmpty(adData.getTargetUrl())) {
                                            if (null != mixAdActionTemplateDelegate && mixAdActionTemplateDelegate.justDelegateExecuteBrowserWeb()) {
                                                openTargetUrlByTemplateDelegateInternal(context, area, adData, mixAdActionTemplateDelegate);
                                                report = false;
                                            } else {
                                                AdLogUtils.d(TAG, "MarketDownloadError, apk no install, targetUrl = " + adData.getTargetUrl());
                                                jumpRet = openUrlByDefaultBrowser(context, adData.getTargetUrl());
                                                uiArea = "3";
                                                actionType = "1";
                                            }
                                        } else {
                                            AdLogUtils.d(TAG, "MarketDownloadError, apk no install and targetUrl is null!");
                                        }
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(adData.getTargetUrl())) {
                                        AdLogUtils.d(TAG, "apk no install，targetUrl = "+ adData.getTargetUrl());
                                        jumpRet = openUrlByDefaultBrowser(context, adData.getTargetUrl());
                                        uiArea = "3";
                                        actionType = "1";
                                    } else {
                                        uiArea = "5";
                                    }
                                    report = true;
                                }
                            } else {
                                // 引导用户下载
                                AdLogUtils.d(TAG, "apk no install and no targetUrl, to browser jumpDownloadDetail!");
                                // Delegate-driven download detail page. This branch sends only the
                                // download report, because report stays false.
                                boolean jumpDownloadDetail = mixAdActionTemplateDelegate.jumpDownloadDetail(adData.getPkg(), adData.getPlacementId(), adData.getChannel(), adData.getTraceId());
                                jumpRet = jumpDownloadDetail ? "1" : "-3";
                                MixReportUtils.reportDownload(context, area, jumpRet, true, adData);
                            }
                        }
                    }
                    break;
                case "3":
                    // Case "3" mirrors case "1" on both the delegate path and the local path.
                    if (null != mixAdActionTemplateDelegate) {
                        if (PackageUtils.isAppInstalled(context, adData.getPkg()) && !TextUtils.isEmpty(adData.getDplUrl())) {
                            // 该应用已安装，跳deepLink
                            openDeepLinkByTemplateDelegate(context, area, adData, mixAdActionTemplateDelegate);
                        } else {
                            openTargetUrlByTemplateDelegate(context, area, adData, mixAdActionTemplateDelegate);
                        }
                    } else {
                        report = true;
                        if (!ActionUtils.executeDeepLink(context, adData.getDplUrl())) {
                            // open targetUrl
                            AdLogUtils.e(TAG, "deeplink open fail, open targetUrl!");
                            uiArea = "3";
                            jumpRet = openUrlByDefaultBrowser(context, adData.getTargetUrl());
                            actionType = "1";
                        } else {
                            AdLogUtils.d(TAG, "deepLink open success!");
                            uiArea = "2";
                            jumpRet = "1";
                            actionType = "2";
                        }
                    }
                    break;
                default:
                    uiArea = "5";
                    report = true;
                    break;
            }
            // The single synchronous click report for every branch that set report.
            if (report) {
                MixReportUtils.reportClickArea(context, area, uiArea, jumpRet, new ClickExtraData.Builder().setActionType(actionType).setJumpRet(jumpRet).build(), adData);
            }
        } catch (Exception e) {
            // Exceptions are logged and swallowed. A click that threw before the report is never
            // reported.
            AdLogUtils.w(TAG, "", e);
        }
    }

    /**
     * 打开targetUrl
     *
     * @param context            上下文
     * @param area               点击区域
     * @param adData             广告交互实体
     * @param mixAdActionDelegate   mix外部代理
     */
    private static void openTargetUrlByTemplateDelegateInternal(final Context context, final String area, final IReportEntity adData, final IMixAdActionTemplateDelegate mixAdActionDelegate) {
        // Same flow as openTargetUrlByDelegate, but for the template delegate and an
        // IReportEntity. The targetUrl is opened as urlType 0 and reported as "1" or "-2", with a
        // download detail retry for app ads whose URL open failed.
        AdLogUtils.d(TAG, "onActionTpDelegateOpenTargetUrl..." +
                "context=" + context +
                ",area=" + area +
                ",adData=" + adData +
                ",mixAdActionTemplateDelegate=" + mixAdActionDelegate
        );

        if (null == context || TextUtils.isEmpty(area) || null == adData || null == mixAdActionDelegate) {
            return;
        }

        mixAdActionDelegate.executeBrowserWeb(adData.getTargetUrl(), 0, new IResultCallback() {
            @Override
            public void onResult(int urlType, boolean isSuccess) {
                AdLogUtils.d(TAG, "iMixAdListener.executeBrowserWeb..." +
                        "urlType=" + urlType +
                        ",isSuccess=" + isSuccess + ",typeCode=" + adData.getTypeCode()
                );
                String uiArea = "3";
                String jumpRet = isSuccess ? "1" : "-2";
                String actionType = "1";
                if (!isSuccess && ("2".equals(adData.getTypeCode()))) {
                    AdLogUtils.d(TAG, "open targetUrl err and this is app download ad, to jumpDownloadDetail");
                    uiArea = "1";
                    boolean jumpDownloadDetail = mixAdActionDelegate.jumpDownloadDetail(adData.getPkg(), adData.getPlacementId(), adData.getChannel(), adData.getTraceId());
                    jumpRet = jumpDownloadDetail ? "1" : "-3";
                    actionType = "5";
                }
                MixReportUtils.reportClickArea(context, area, uiArea, jumpRet, new ClickExtraData.Builder().setActionType(actionType).setJumpRet(jumpRet).build(), adData);
            }
        });
    }

    /**
     * Template-delegate counterpart of openDeepLinkByDelegate, with identical decisions and report
     * values. Its failure fallback for types "1" and "3" goes through
     * openTargetUrlByTemplateDelegate, which ends in the same internal method as the empty-dplUrl
     * branch.
     */
    private static void openDeepLinkByTemplateDelegate(final Context context, final String area, final IReportEntity adData, final IMixAdActionTemplateDelegate mixAdActionDelegate) {
        AdLogUtils.d(TAG, "onActionTpDelegateOpenDeepLink..." +
                "context=" + context +
                ",area=" + area +
                ",adData=" + adData +
                ",mixAdActionTemplateDelegate=" + mixAdActionDelegate
        );

        if (null == context || TextUtils.isEmpty(area) || null == adData || null == mixAdActionDelegate) {
            return;
        }

        String jumpRet;
        String uiArea;
        String reportArea;
        if (TextUtils.isEmpty(adData.getDplUrl())) {
            AdLogUtils.d(TAG, "dplUrl is null, typeCode=" + adData.getTypeCode());
            if ("2".equals(adData.getTypeCode())) {
                // 应用形式的广告
                AdLogUtils.d(TAG, "InteractionTools.executeAppHome");
                if (ActionUtils.executeAppHome(context, adData.getPkg())) {
                    jumpRet = "1";
                } else {
                    jumpRet = "-3";
                }
                uiArea = "4";
                reportArea = "3";
                MixReportUtils.reportClickArea(context, area, uiArea, jumpRet, new ClickExtraData.Builder().setActionType(reportArea).setJumpRet(jumpRet).build(), adData);
            } else if ("1".equals(adData.getTypeCode()) || "3".equals(adData.getTypeCode())) {
                openTargetUrlByTemplateDelegateInternal(context, area, adData, mixAdActionDelegate);
            }
        } else {
            mixAdActionDelegate.executeBrowserWeb(adData.getDplUrl(), 1, new IResultCallback() {
                @Override
                public void onResult(int urlType, boolean isSuccess) {
                    String jumpRet;
                    String uiArea;
                    String actionType;
                    String reportArea;
                    AdLogUtils.d(TAG, "iMixAdListener onResult urlType=" + urlType + ",isSuccess=" + isSuccess);
                    // As in the non-template version, urlType values other than 1 and 0 produce no
                    // report.
                    if (urlType == 1) {
                        if (isSuccess) {
                            actionType = "2";
                            reportArea = "2";
                            jumpRet = "1";
                            MixReportUtils.reportClickArea(context, area, reportArea, jumpRet, new ClickExtraData.Builder().setActionType(actionType).setJumpRet(jumpRet).build(), adData);
                        } else {
                            AdLogUtils.d(TAG, "typeCode=" + adData.getTypeCode());
                            if ("2".equals(adData.getTypeCode())) {
                                // 应用形式的广告
                                AdLogUtils.d(TAG, "InteractionTools.executeAppHome");
                                if (ActionUtils.executeAppHome(context, adData.getPkg())) {
                                    jumpRet = "1";
                                } else {
                                    jumpRet = "-3";
                                }
                                uiArea = "4";
                                reportArea = "3";
                                MixReportUtils.reportClickArea(context, area, uiArea, jumpRet, new ClickExtraData.Builder().setActionType(reportArea).setJumpRet(jumpRet).build(), adData);
                            } else if ("1".equals(adData.getTypeCode()) || "3".equals(adData.getTypeCode())) {
                                openTargetUrlByTemplateDelegate(context, area, adData, mixAdActionDelegate);
                            } else {
                                MixReportUtils.reportClickArea(context, area, null, null, new ClickExtraData.Builder().setActionType("2").setJumpRet("0").build(), adData);
                            }

                        }
                    } else if (urlType == 0) {
                        if (isSuccess) {
                            jumpRet = "1";
                        } else {
                            jumpRet = "-1";
                        }
                        uiArea = "3";
                        actionType = "1";
                        MixReportUtils.reportClickArea(context, area, uiArea, jumpRet, new ClickExtraData.Builder().setActionType(actionType).setJumpRet(jumpRet).build(), adData);
                    }
                }
            });
        }
    }

    /**
     * Browser-result callback for openUrlByDefaultBrowser. Success does nothing; failure reopens
     * the same URL with a plain VIEW intent and no package, so the system chooses the handler.
     * urlType is ignored.
     */
    private static void openUrlInBrowserCallback(String targetUrl, Context context, int urlType, boolean isSuccess) {
        if (!isSuccess) {
            // 浏览器打开Url
            Uri uri = Uri.parse(targetUrl);
            Intent viewIntent = new Intent("android.intent.action.VIEW", uri);
            // NEW_TASK is needed because the context may not be an Activity.
            viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(viewIntent);
            AdLogUtils.d(TAG, "InteractionTools.executeBrowserWeb false use default browser!");
        }
    }

    /**
     * Public entry for the template path with a delegate. The delegate may still be null, which
     * then behaves like the two-argument overload.
     */
    public static void onClickArea(final Context context, final String area, final IReportEntity adData, final IMixAdActionTemplateDelegate mixAdActionTemplateDelegate) {
        clickAreaByTemplateDelegate(context, area, adData, mixAdActionTemplateDelegate);
    }

    /**
     * Entry without a delegate, so every action is performed by ActionUtils, and each branch that
     * sets report is reported synchronously inside clickAreaByTemplateDelegate.
     */
    public static void onClickArea(final Context context, final String area, final IReportEntity adData) {
        clickAreaByTemplateDelegate(context, area, adData, null);
    }
}
