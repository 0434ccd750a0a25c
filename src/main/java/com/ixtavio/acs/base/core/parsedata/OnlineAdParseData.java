/*
 * Parses one position's online response into an AdEntity by passing it, with the caller's load
 * type and position data, to the proto delegate with the last flag set to true. When the wrapper
 * is null it marks the RetEntity with ret "1" and returns null instead.
 */
package com.ixtavio.acs.base.core.parsedata;

import android.content.Context;
import android.os.Handler;

import com.avast.android.sdk.antivirus.partner.obfuscated.NetResponse;
import com.ixtavio.acs.base.ad.api.entity.AdEntity;
import com.ixtavio.acs.base.ad.api.params.BrandAdLoadType;
import com.ixtavio.acs.base.core.api.delegate.ProtoManager;
import com.ixtavio.acs.base.core.entity.NetResponseInfo;
import com.ixtavio.acs.base.core.entity.RetEntity;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData;

public class OnlineAdParseData implements IOnlineAdParseData {

    private static final String TAG = "OVERSEAS_AD:AD_LOADER: OnlineAdParseData";

    protected Context mContext;
    protected Handler mMainLoopHandler;

    public OnlineAdParseData(Context context) {
        mContext = context;
        // Needs a non-null context at construction, since its main looper is read here.
        mMainLoopHandler = new Handler(mContext.getMainLooper());
    }


    @Override
    public AdEntity parseAdDataOnline(BrandAdLoadType brandAdLoadType, NetResponseInfo<NetResponse> netResponseInfo,RetEntity retEntity, PosIdInfoData posIdInfoData) {
        AdEntity adEntity = null;
        if (netResponseInfo != null) {
            NetResponse netResponse = netResponseInfo.netResponse;
            // The inner netResponse is passed on even if null; only the wrapper is checked.
            adEntity = ProtoManager.getInstance().getProtoDelegate(mContext).parseResponseData(brandAdLoadType, posIdInfoData,
                    netResponse, retEntity, true);
        } else {
            if (retEntity != null) {
                retEntity.setRet("1");

            }
            AdLogUtils.d(TAG, "netResponse is null");
        }
        return adEntity;
    }
}
