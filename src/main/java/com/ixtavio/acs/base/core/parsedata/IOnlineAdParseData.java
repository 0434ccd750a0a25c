/*
 * Contract for parsing one position's online ad response, given the load type, the wrapped
 * response, a status holder and that position's PosIdInfoData.
 */
package com.ixtavio.acs.base.core.parsedata;

import com.avast.android.sdk.antivirus.partner.obfuscated.NetResponse;
import com.ixtavio.acs.base.ad.api.entity.AdEntity;
import com.ixtavio.acs.base.ad.api.params.BrandAdLoadType;
import com.ixtavio.acs.base.core.entity.NetResponseInfo;
import com.ixtavio.acs.base.core.entity.RetEntity;
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData;

public interface IOnlineAdParseData {
	 AdEntity parseAdDataOnline(BrandAdLoadType brandAdLoadType, NetResponseInfo<NetResponse> netResponseInfo,
							   RetEntity retEntity, PosIdInfoData posIdInfoData);
}
