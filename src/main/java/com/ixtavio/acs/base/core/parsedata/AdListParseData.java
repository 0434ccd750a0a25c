/*
 * Turns a prefetch network response into an ad entity by running it through the proto delegate
 * once per prefetch position id. For each id from PosManager.getPrefetchPos it fetches that
 * position's PosIdInfoData and calls parseResponseData in online-load mode with the last flag
 * false. Every call shares the same response and RetEntity.
 */
package com.ixtavio.acs.base.core.parsedata;

import android.content.Context;

import com.avast.android.sdk.antivirus.partner.obfuscated.NetResponse;
import com.ixtavio.acs.base.ad.api.entity.AdEntity;
import com.ixtavio.acs.base.ad.api.params.BrandAdLoadType;
import com.ixtavio.acs.base.core.api.delegate.IProtoDelegate;
import com.ixtavio.acs.base.core.api.delegate.ProtoManager;
import com.ixtavio.acs.base.core.entity.NetResponseInfo;
import com.ixtavio.acs.base.core.entity.RetEntity;
import com.ixtavio.acs.base.core.utils.PosManager;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.cmn.base.delegate.AdDelegate;
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData;

import java.util.List;

public class AdListParseData implements IAdListParseData {

    private static final String TAG = "AdListParseData";

    protected Context mContext;

    public AdListParseData(Context context) {
        mContext = context;
    }

    @Override
    public AdEntity parseAdListData(NetResponseInfo<NetResponse> netResponseInfo, RetEntity retEntity) {

        AdEntity adEntity = null;
        List<String> posIds;
        if (netResponseInfo != null) {
            NetResponse netResponse = netResponseInfo.netResponse;
            posIds = PosManager.getPrefetchPos();
            IProtoDelegate iProtoDelegate = ProtoManager.getInstance().getProtoDelegate(mContext);
            if (posIds != null && !posIds.isEmpty()) {
                for (String posId : posIds) {
                    PosIdInfoData posIdInfoData = AdDelegate.instance.getPosIdInfoData(posId);
                    // adEntity is overwritten on every pass, so only the last position's result is
                    // returned; a null or empty id list leaves it null.
                    adEntity = iProtoDelegate.parseResponseData(BrandAdLoadType.LOAD_ON_LINE, posIdInfoData,
                            netResponse, retEntity, false);
                }
            }
        } else {
            if (retEntity != null) {
                // A missing response is reported as ret "1" on the caller's RetEntity, and null is
                // returned.
                retEntity.setRet("1");
            }
            AdLogUtils.d(TAG, "netResponseInfo is null");
        }

        return adEntity;

    }
}
