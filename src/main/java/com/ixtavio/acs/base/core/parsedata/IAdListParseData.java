/*
 * Contract for turning a wrapped network response, plus a RetEntity that receives status, into an
 * AdEntity.
 */
package com.ixtavio.acs.base.core.parsedata;

import com.avast.android.sdk.antivirus.partner.obfuscated.NetResponse;
import com.ixtavio.acs.base.ad.api.entity.AdEntity;
import com.ixtavio.acs.base.core.entity.NetResponseInfo;
import com.ixtavio.acs.base.core.entity.RetEntity;

public interface IAdListParseData {
	/**
	 * 解析响应包
	 */
	 AdEntity parseAdListData(NetResponseInfo<NetResponse> netResponseInfo, RetEntity retEntity);
}
