/*
 * Reads a protobuf ad-list response body and records one server flag from it, returning null on
 * every path. An HTTP 200 body is read from its stream, gunzipped when the Content-Encoding header
 * says gzip, and decoded as AdListResponse. When the response code is 0, its isRequestNewServer
 * value is saved through SharePrefsUtils.setProtoType. Any other status, an empty body or a failed
 * decode is only logged.
 */
package com.ixtavio.acs.base.core.parsedata;

import android.content.Context;

import com.avast.android.sdk.antivirus.partner.obfuscated.GzipUtils;
import com.avast.android.sdk.antivirus.partner.obfuscated.NetResponse;
import com.avast.android.sdk.antivirus.partner.obfuscated.StreamUtils;
import com.ixtavio.acs.base.ad.api.entity.AdEntity;
import com.ixtavio.acs.base.ad.api.utils.SharePrefsUtils;
import com.ixtavio.acs.base.core.entity.NetResponseInfo;
import com.ixtavio.acs.base.core.entity.RetEntity;
import com.ixtavio.acs.proto.AdListResponse;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Map;

public class ProtoParseData implements IAdListParseData {

    private static final String TAG = "ProtoParseData";

    protected Context mContext;

    public ProtoParseData(Context context) {
        mContext = context;
    }
    @Override
    public AdEntity parseAdListData(NetResponseInfo<NetResponse> netResponseInfo, RetEntity retEntity) {
        try {
            if (netResponseInfo == null || netResponseInfo.netResponse == null) {
                AdLogUtils.d(TAG, "netResponse is null");
                return null;
            }
            NetResponse netResponse = netResponseInfo.netResponse;
            if (HttpURLConnection.HTTP_OK == netResponse.code) {
                Map<String, String> headers = netResponse.headers;
                boolean needUnCompress = false;
                if (headers != null && headers.size() > 0) {
                    // Map.get is case-sensitive, so the key must be spelled exactly
                    // "Content-Encoding"; the value comparison ignores case, so "GZIP" also
                    // counts.
                    String contentEncoding = headers.get("Content-Encoding");
                    needUnCompress = "gzip".equalsIgnoreCase(contentEncoding);
                    AdLogUtils.d(TAG,"needUnCompress=" + needUnCompress);
                }
                InputStream inputStream = netResponse.inputStream;
                if (inputStream == null) {
                    AdLogUtils.d(TAG, "netResponse.inputStream is null");
                    return null;
                }
                byte[] data = StreamUtils.readStream(netResponse.inputStream);
                if (needUnCompress) {
                    data = GzipUtils.decompress(data);
                }
                // Checked after decompression, so an empty result from either reading or
                // gunzipping stops here.
                if (data == null || data.length == 0) {
                    AdLogUtils.d(TAG, "byte[] data is null");
                    return null;
                }
                AdListResponse adListResponse = null;
                try{
                    adListResponse = AdListResponse.ADAPTER.decode(data);
                }catch (Exception e) {
                    AdLogUtils.e(TAG, e);
                }
                if (adListResponse != null) {
                    // An absent code falls back to AdListResponse.DEFAULT_CODE, and only 0 counts
                    // as success.
                    int ret = adListResponse.code == null? AdListResponse.DEFAULT_CODE: adListResponse.code;
                    if (ret == 0) {
                        AdLogUtils.d(TAG, "adListResponse = " + adListResponse);
                        SharePrefsUtils.setProtoType(mContext, adListResponse.isRequestNewServer);
                    } else {
                        AdLogUtils.d(TAG, "adListResponse.ret=" + ret);
                    }
                } else {
                    AdLogUtils.d(TAG, "adListResponse is null");
                }
            } else {
                AdLogUtils.d(TAG, "netResponse.code=" + netResponse.code);
            }
        }catch (Exception e) {
            AdLogUtils.e(TAG, e);
        }

        return null;
    }
}
