/*
 * Snapshots app, device and identifier values for an ad request ahead of time and hands the
 * snapshot out at most once. prepare builds a fresh instance from platform and helper lookups,
 * stamps it with the current time and stores it in one static slot. getRequestInfo takes it out,
 * leaving the slot empty, or drops it once it is over a minute old. A caller that gets null has no
 * prepared snapshot to use.
 */
package com.ixtavio.acs.base.core.entity;

import android.content.Context;

import com.avast.android.sdk.antivirus.partner.obfuscated.DisplayUtils;
import com.avast.android.sdk.antivirus.partner.obfuscated.NetworkUtils;
import com.avast.android.sdk.antivirus.partner.obfuscated.PackageUtils;
import com.avast.android.sdk.antivirus.partner.obfuscated.RouteDataUtils;
import com.avast.android.sdk.antivirus.partner.obfuscated.ScreenUtils;
import com.avast.android.sdk.antivirus.partner.obfuscated.e35;
import com.ixtavio.acs.base.ad.api.SDKTools;
import com.ixtavio.acs.base.ad.api.utils.Utils;
import com.ixtavio.acs.proto.AdListRequest;
import com.ixtavio.acs.proto.AdListResponse;
import com.ixtavio.acs.proto.SystemInfo;
import com.ixtavio.ad.overseas.base.utils.IdUtil;
import com.ixtavio.cmn.nt.crypt.EncryptUtils;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;

import java.util.List;

public class RequestInfo {

    private static final String TAG = "RequestInfo";

    /**
     * The one slot shared by prepare and getRequestInfo; volatile so a write on one thread is
     * visible to a reader on another.
     */
    private static volatile RequestInfo sRequestInfo = null;

    /**
     * Creation time in wall-clock millis, read only by the expiry check.
     */
    private long prepareTime;

    private long appVerCode;
    private String appVerName;
    private String sdkVersionCode;
    private String netType;
    private int screenWidth;
    private int screenHeight;
    private String gaId;
    private String ouId;
    private String duId;
    private Boolean ouidStatus;
    private List<Integer> cachedMatIds;
    private String routeData;

    // 返回预先准备好的信息（只能取一次），超过一分钟则视为失效
    public static RequestInfo getRequestInfo() {
        // Example: a snapshot prepared at 10 000 ms and read at 75 000 ms is 65 000 ms old, over
        // 60 000, so null comes back. Read at 40 000 ms instead, it is returned and the slot
        // emptied, so a second read gets null.
        if (sRequestInfo != null && ((System.currentTimeMillis() - sRequestInfo.prepareTime) > 60 * 1000)) {
            sRequestInfo = null;
        }
        RequestInfo requestInfo = sRequestInfo;
        sRequestInfo = null;
        return requestInfo;
    }

    /**
     * Hands e35.d a task that encrypts a two-byte array, builds a SystemInfo and an AdListRequest
     * with no fields set, encodes the request and decodes a zero-length array, discarding each
     * result; any Throwable is swallowed.
     */
    private static void preload(){
        e35.d(new Runnable() {
            @Override
            public void run() {
                try{
                    EncryptUtils.executeEncryptBytesV2(new byte[]{(byte) 0x01,(byte) 0x01});
                    SystemInfo sysInfo = new SystemInfo.Builder().build();
                    byte[] data = AdListRequest.ADAPTER.encode(new AdListRequest.Builder().build());
                    AdListResponse.ADAPTER.decode(new byte[0]);
                    AdLogUtils.d(TAG,"preload: ");
                }catch (Throwable e){
                }
            }
        });
    }

    public static void prepare(Context context) {
        try {
            preload();//预初始化一些接口
            Context appContext = context.getApplicationContext();

            RequestInfo requestInfo = new RequestInfo();
            // Stored and stamped before the lookups run, so if one throws, the catch only logs and
            // the slot keeps this instance with the remaining fields at 0 or null.
            sRequestInfo = requestInfo;
            requestInfo.prepareTime = System.currentTimeMillis();

            requestInfo.appVerCode = PackageUtils.getVersionCode(appContext, appContext.getPackageName());
            requestInfo.appVerName = PackageUtils.getAppVersion(appContext, appContext.getPackageName());
            requestInfo.sdkVersionCode = String.valueOf(SDKTools.getSDKVersionParams().versionCode);
            requestInfo.netType = NetworkUtils.getNetworkType(appContext);
            requestInfo.screenWidth = DisplayUtils.getScreenWidth(appContext);
            requestInfo.screenHeight = ScreenUtils.getScreenHeight(appContext);
            requestInfo.gaId = IdUtil.getGaid(appContext);
            requestInfo.ouId = IdUtil.getOuid(appContext);
            requestInfo.duId = IdUtil.getDuid(appContext);
            requestInfo.ouidStatus = IdUtil.getOuidStatus(appContext);
            requestInfo.cachedMatIds = Utils.getAllMatPicId();
            requestInfo.routeData = RouteDataUtils.getRouteData(appContext);
        } catch (Throwable e) {
            AdLogUtils.d(TAG, "prepare: ", e);
        }
    }

    public long getAppVerCode() {
        return appVerCode;
    }

    public String getAppVerName() {
        return appVerName;
    }

    public String getSdkVersionCode() {
        return sdkVersionCode;
    }

    public String getNetType() {
        return netType;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public String getGaId() {
        return gaId;
    }

    public String getOuId() {
        return ouId;
    }

    public String getDuId() {
        return duId;
    }

    public Boolean isOuidStatus() {
        return ouidStatus;
    }

    public List<Integer> getCachedMatIds() {
        return cachedMatIds;
    }

    public String getRouteData() {
        return routeData;
    }

}
