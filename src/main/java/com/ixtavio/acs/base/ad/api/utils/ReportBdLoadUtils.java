/*
 * Builds statistic payloads and passes the bd-load event to StatDelegate. getSTCommonMap collects
 * the enter id, category, channel and system id from InitParamsTools into a fresh map.
 * reportBdLoad tags the given StData, adds the SDK version code and forwards the data.
 */
package com.ixtavio.acs.base.ad.api.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.acs.base.ad.api.InitParamsTools;
import com.ixtavio.acs.base.ad.api.SDKTools;
import com.ixtavio.acs.base.ad.api.entity.StData;
import com.ixtavio.ad.overseas.base.delegate.StatDelegate;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;

import java.util.HashMap;
import java.util.Map;

public class ReportBdLoadUtils {
    private static final String TAG = "ReportBdLoadUtils";

    public static Map<String, String> getSTCommonMap() {
        Map<String, String> map = new HashMap();
        map.put("enterId", InitParamsTools.getEnterId());
        map.put("categoryId", InitParamsTools.getInitParams().category);
        map.put("channel", InitParamsTools.getInitParams().channel);
        map.put("appId", InitParamsTools.getInitParams().systemId);
        return map;
    }

    /**
     * Does nothing for a null context or stData. The data type and result code are written into
     * stData before its transparent string and key map are read, so ret -1 is stored as "-1";
     * extMsg is added only when non-empty. Failures while logging, adding the version or sending
     * are logged, not thrown.
     */
    public static void reportBdLoad(Context context, StData stData, int ret, String extMsg) {
        if (context != null && stData != null) {
            stData.put("dataType", "bd-load");
            stData.put("ret", "" + ret);
            if (!TextUtils.isEmpty(extMsg)) {
                stData.put("extMsg", extMsg);
            }

            String transparentString = stData.getTransparent();
            Map keyMap = stData.getKeyMap();

            try {
                AdLogUtils.d(TAG, "onEvent: transparent = " + transparentString + ", keyMap = " + keyMap + ", keyRet = " + ret + ", extMsg = " + extMsg);
                if (keyMap != null) {
                    keyMap.put("sdkVersion", "" + SDKTools.getSDKVersionParams().versionCode);
                }

                StatDelegate.INSTANCE.onEvent(context, transparentString, keyMap);
            } catch (Exception e) {
                AdLogUtils.w(TAG, "reportBdLoad onEvent", e);
            }

        }
    }
}
