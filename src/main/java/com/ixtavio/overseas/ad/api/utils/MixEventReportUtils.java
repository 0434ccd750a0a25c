/*
 * Builds flat string-keyed maps that describe ad lifecycle events and hands each one to
 * EventDelegate. The events are load result, exposure, click, close, filter, download start and
 * result, install, install result and exceptions. It also fires each ad's own tracking URLs, using
 * event-type codes 1 to 5. Most per-ad fields come from an IAdEntity, plus strategy id, experiment
 * ids and st type looked up by position id in AdDelegate. For exposure and click, TrackingUtils
 * runs first and the event map is built in a callback that receives the resulting tracking links,
 * which are joined into a "trk" field. Close, filter, expose, download and install events are sent
 * with "102" and a key derived from ad id and material source, while show, click and exception
 * events use the two-argument onEvent.
 */
package com.ixtavio.overseas.ad.api.utils;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.avast.android.sdk.antivirus.partner.obfuscated.PermissionTransferUtils;
import com.avast.android.sdk.antivirus.partner.obfuscated.UuidUtils;
import com.ixtavio.ad.overseas.base.delegate.EventDelegate;
import com.ixtavio.ad.overseas.base.utils.CollectionUtils;
import com.ixtavio.ad.overseas.base.utils.TrackingParams;
import com.ixtavio.ad.overseas.base.utils.TrackingUtils;
import com.ixtavio.ad.overseas.base.utils.VersionUtils;
import com.ixtavio.overseas.ad.api.IAdEntity;
import com.ixtavio.overseas.ad.cmn.base.AppManager;
import com.ixtavio.overseas.ad.cmn.base.delegate.AdDelegate;
import com.ixtavio.overseas.ad.strategy.api.response.PlmtAppIdData;
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData;

import java.util.List;
import java.util.Map;

/**
 * 点位维度曝点
 */
@Deprecated
public class MixEventReportUtils {

	/*
	 *发送il点
	 */
	public static void recordAdShowEvent(Context context, PosIdInfoData posIdInfo, String materialSource, int errCode
			, long costTime, String reqId, String chainId, String traceId, String adId) {
		// Only context is checked before the try; every later failure is handled by the catch at
		// the end.
		if(context == null) {
			AdLogUtils.d("MixEventReportUtils", "recordAdShowEvent param err! context == null");
			return;
		}
		try {
			// Starts empty, so when no entry has platform type 10 both mdPos and placementId are
			// reported as empty strings.
			String placementId = "";
			if(posIdInfo != null && posIdInfo.plmtAppIdDataSet != null) {
				// Takes the placement id of the first entry whose platformType is 10 and stops, so
				// later entries of the same type are ignored.
				for(PlmtAppIdData plmtAppIdData : posIdInfo.plmtAppIdDataSet) {
					if(plmtAppIdData.platformType == 10) {
						placementId = plmtAppIdData.placementId;
						break;
					}
				}
			}
			// Capacity 16 is only a sizing hint; the map holds raw Object keys and values.
			Map map = new ArrayMap<>(16);
			map.put("appId", AppManager.Companion.getInstance().getAppId());
			map.put("dataType", "mix_fr_show");
			map.put("chainId", chainId);
			map.put("adPos", posIdInfo.posId);
			map.put("mdPos", placementId);
			map.put("placementId", placementId);
			map.put("stgId", AdDelegate.INSTANCE.getStrategyId(posIdInfo.posId));
			map.put("reqId", reqId);
			map.put("traceId", traceId);
			map.put("adSource", materialSource);
			// The success flag follows the code: errCode 0 gives reqRet "1" and errCode "0", while
			// errCode 3 gives reqRet "0" and errCode "3".
			map.put("reqRet", errCode == 0 ? "1" : "0");
			map.put("errCode", String.valueOf(errCode));
			map.put("costTime", String.valueOf(costTime));
			map.put("sdkVersion", VersionUtils.getSdkVersion());
			map.put("expIds", AdDelegate.INSTANCE.getExpIds(posIdInfo.posId));
			map.put("sttype", String.valueOf(AdDelegate.INSTANCE.getStType(posIdInfo.posId)));
			map.put("adId", adId);
			// Reports "1" only when the permission helper says READ_PHONE_STATE is granted, and
			// "0" otherwise.
			map.put("phoneState", PermissionTransferUtils.isPermissionOK(context, Manifest.permission.READ_PHONE_STATE) ? "1" : "0");

			AdLogUtils.d("MixEventReportUtils", "recordAdShowEvent map=" + map);
			// Two-argument send with no "102" marker or key, unlike the close, filter, download
			// and install events.
			EventDelegate.INSTANCE.onEvent(context, map);
		} catch (Exception e) {
			// Any exception from the lookups or the send is logged as a warning and dropped, so it
			// does not reach the caller.
			AdLogUtils.w("MixEventReportUtils", "", e);
		}
	}

	/**
	 * 按posid 发送曝点上报
	 */
	public static void recordAdExpEvent(Context context, String materialSource, IAdEntity adData) {
		if(context == null || adData == null) {
			AdLogUtils.d("MixEventReportUtils", "recordAdExpEvent param err! context == null or adData == null");
			return;
		}
		try {
			// Fires the event-type 1 URLs with no area, event type or params. sendExposeEvent is
			// the callback that receives the resulting tracking links, so the exposure map is
			// built only when TrackingUtils invokes it. This try covers only what runs during this
			// call.
			TrackingUtils.INSTANCE.reportTrackingUrls(context, adData.getEventUrlList(1), null, null
					, null, trackingLinks -> sendExposeEvent(adData, materialSource, context, trackingLinks));
		} catch (Exception e) {
			AdLogUtils.w("MixEventReportUtils", "", e);
		}
	}

	/**
	 * Fires the ad's event-type 5 URLs and then sends a "mix_fr_close" event. The URL call sits
	 * outside the try, so an exception from it reaches the caller and the event is not sent.
	 */
	public static void reportClose(Context context, String materialSource, IAdEntity adData){
		if(context == null || adData == null) {
			AdLogUtils.d("MixEventReportUtils", "reportClose param err! context == null or adData == null");
			return;
		}
		TrackingUtils.INSTANCE.reportUrls(context, adData.getEventUrlList(5));
		try {
			Map map = new ArrayMap<>(16);
			map.put("appId", AppManager.Companion.getInstance().getAppId());
			map.put("dataType", "mix_fr_close");
			map.put("chainId", adData.getChainId());
			map.put("mdPos", adData.getPlacementId());
			map.put("placementId", adData.getPlacementId());
			map.put("adPos", adData.getPosId());
			map.put("stgId", AdDelegate.INSTANCE.getStrategyId(adData.getPosId()));
			map.put("reqId", adData.getReqId());
			map.put("traceId", adData.getTraceId());
			map.put("adSpec", Integer.toString(adData.getCreative()));
			map.put("adSource", materialSource);
			map.put("adServerSource", Integer.toString(adData.getAdmSource()));
			// Always "1" for a close, unlike the show event, where it follows errCode.
			map.put("reqRet", "1");

			map.put("adId", adData.getId());
			map.put("extsType", adData.getTypeCode());
			map.put("sdkVersion", VersionUtils.getSdkVersion());
			map.put("sttype", String.valueOf(AdDelegate.INSTANCE.getStType(adData.getPosId())));

			AdLogUtils.d("MixEventReportUtils", "recordAdCloseEvent map=" + map);
			// Hashes the ad id and material source joined by "&", so ad id "a1" with source "s"
			// feeds "a1&s", and replaces each dash in the result with "$". Filter, expose,
			// download, download result, install and install result use the same recipe, so every
			// one of them for one ad and source carries the same key.
			String key = UuidUtils.fromString(adData.getId() + "&"+ materialSource).replace("-", "$");
			EventDelegate.INSTANCE.onEvent(context, map, "102", key);
		} catch (Exception e) {
			AdLogUtils.w("MixEventReportUtils", "", e);
		}

	}


	/**
	 * 根据 posid 发送过滤事件上报
	 */
	public static void reportFilter(Context context, String materialSource, IAdEntity adData, String msg){
		if(context == null || adData == null) {
			AdLogUtils.d("MixEventReportUtils", "reportFilter param err! context == null or adData == null!");
			return;
		}
		try {
			// Unlike close and expose, this map has no mdPos or adSource field; material source
			// only reaches the key.
			Map map = new ArrayMap<>(16);
			map.put("appId", AppManager.Companion.getInstance().getAppId());
			map.put("sdkVersion", VersionUtils.getSdkVersion());
			map.put("dataType", "mix_fr_filter");
			map.put("chainId", adData.getChainId());
			map.put("placementId", adData.getPlacementId());
			map.put("adPos", adData.getPosId());
			map.put("stgId", AdDelegate.INSTANCE.getStrategyId(adData.getPosId()));
			map.put("reqId", adData.getReqId());
			map.put("traceId", adData.getTraceId());

			map.put("adId", adData.getId());
			map.put("adSpec", Integer.toString(adData.getCreative()));
			map.put("sttype", String.valueOf(AdDelegate.INSTANCE.getStType(adData.getPosId())));
			map.put("adServerSource", Integer.toString(adData.getAdmSource()));
			map.put("pkg", adData.getPkg());
			// msg is sent verbatim as the filter type.
			map.put("filterType", msg);

			AdLogUtils.d("MixEventReportUtils", "reportFilter map=" + map);
			String key = UuidUtils.fromString(adData.getId() + "&"+ materialSource).replace("-", "$");
			EventDelegate.INSTANCE.onEvent(context, map, "102", key);
		} catch (Exception e) {
			AdLogUtils.w("MixEventReportUtils", "", e);
		}
	}


	/**
	 * 发送曝点上报
	 */
	private static void sendExposeEvent(IAdEntity adEvent, String materialSource, Context context, List<String> trackingLinks) {
		String trks;
		// A null or empty links list leaves trks null, so no "trk" key is added below.
		if(CollectionUtils.INSTANCE.isEmpty(trackingLinks)) {
			trks = null;
		} else {
			StringBuilder sb = new StringBuilder();
			// Each link is followed by ";", including the last one: ["u1","u2"] becomes "u1;u2;".
			for(String trk : trackingLinks) {
				sb.append(trk).append(";");
			}
			trks = sb.toString();
		}
		Map map = new ArrayMap<>(16);
		map.put("appId", AppManager.Companion.getInstance().getAppId());
		map.put("sdkVersion", VersionUtils.getSdkVersion());
		map.put("dataType", "mix_fr_expose");
		map.put("adId", adEvent.getId());
		map.put("reqId", adEvent.getReqId());
		map.put("chainId", adEvent.getChainId());
		map.put("adPos", adEvent.getPosId());
		map.put("mdPos", adEvent.getPlacementId());
		map.put("placementId", adEvent.getPlacementId());
		map.put("traceId", adEvent.getTraceId());
		map.put("stgId", AdDelegate.INSTANCE.getStrategyId(adEvent.getPosId()));
		map.put("extsType", adEvent.getTypeCode());
		map.put("adSpec", Integer.toString(adEvent.getCreative()));
		map.put("adSource", materialSource);
		map.put("adServerSource", Integer.toString(adEvent.getAdmSource()));
		if(!TextUtils.isEmpty(trks)) {
			map.put("trk", trks);
		}
		map.put("expIds", AdDelegate.INSTANCE.getExpIds(adEvent.getPosId()));
		map.put("sttype", String.valueOf(AdDelegate.INSTANCE.getStType(adEvent.getPosId())));
		AdLogUtils.d("MixEventReportUtils", "recordAdExpEvent map=" + map);
		// The key and the map are built outside the try, so an exception there leaves this
		// callback; only the onEvent call is guarded.
		String key = UuidUtils.fromString(adEvent.getId() + "&"+ materialSource).replace("-", "$");
		try {
			EventDelegate.INSTANCE.onEvent(context, map, "102", key);
		} catch (Exception e) {
			AdLogUtils.w("MixEventReportUtils", "recordAdExpEvent error", e);
		}
	}


	/**上报用户点击上报
	 * @param area 点击点击区域
	 * @param evtType 操作方式
	 * @param jumpRet 跳转方式
	 */
	public static void reportClickArea(Context context, String materialSource, String area, String evtType,
									   String jumpRet, TrackingParams params, IAdEntity adData) {
		// Besides a null context or ad, a null or empty area stops the report before any URL is
		// fired.
		if (context == null || TextUtils.isEmpty(area) || adData == null) {
			AdLogUtils.d("MixEventReportUtils", "reportClickArea param err! context == null or adData == null or area is empty!");
			return;
		}
		try {
			// Fires the event-type 2 URLs with the area, event type and caller params. The
			// callback forwards the returned links and the click details to
			// sendClickTrackingLinks.
			TrackingUtils.INSTANCE.reportTrackingUrls(context, adData.getEventUrlList(2), area, evtType, params
					, trackingLinks -> sendClickTrackingLinks(context, materialSource, area, evtType, jumpRet, adData, trackingLinks));
		} catch (Exception e) {
			AdLogUtils.w("MixEventReportUtils", "", e);
		}
	}


	/**
	 * il点击事件上报
	 * @param materialSource 物料平台
	 * @param clickArea 点击点击区域
	 * @param evtType 操作方式
	 * @param jumpRet 跳转方式
	 */
	private static void sendClickTrackingLinks(Context context, String materialSource, String clickArea, String evtType,
											   String jumpRet, IAdEntity adEvent, List<String> trackingLinks) {
		String trks;
		// Joined the same way as in sendExposeEvent: a null or empty list gives null, otherwise
		// each link is followed by ";".
		if(CollectionUtils.INSTANCE.isEmpty(trackingLinks)) {
			trks = null;
		} else {
			StringBuilder sb = new StringBuilder();
			for(String trk : trackingLinks) {
				sb.append(trk).append(";");
			}
			trks = sb.toString();
		}
		AdLogUtils.d("MixEventReportUtils", "trackingLinks>>" + trks);
		// trks may be null here, in which case recordClickEvent leaves out "trk".
		recordClickEvent(context, materialSource, clickArea, evtType, jumpRet, trks, adEvent);
	}

	/**
	 * 点击上报il点
	 */
	private static void recordClickEvent(Context context, String materialSource, String clickArea,
										 String evtType, String jumpRet, String trks, IAdEntity adEvent) {
		try {
			Map map = new ArrayMap<>(16);
			map.put("appId", AppManager.Companion.getInstance().getAppId());
			map.put("sdkVersion", VersionUtils.getSdkVersion());
			map.put("dataType", "mix_fr_click");
			map.put("chainId", adEvent.getChainId());
			map.put("traceId", adEvent.getTraceId());
			map.put("adPos", adEvent.getPosId());
			map.put("mdPos", adEvent.getPlacementId());
			map.put("placementId", adEvent.getPlacementId());
			map.put("adId", adEvent.getId());
			map.put("stgId", AdDelegate.INSTANCE.getStrategyId(adEvent.getPosId()));
			map.put("reqId", adEvent.getReqId());
			map.put("extsType", adEvent.getTypeCode());
			map.put("adSpec", Integer.toString(adEvent.getCreative()));
			map.put("adSource", materialSource);
			map.put("adServerSource", Integer.toString(adEvent.getAdmSource()));

			map.put("clickArea", clickArea);
			map.put("evtType", evtType); //用户点击事件
			map.put("jumpRet", jumpRet); //跳转落地页方式
			if(!TextUtils.isEmpty(trks)) {
				map.put("trk", trks);
			}
			map.put("expIds", AdDelegate.INSTANCE.getExpIds(adEvent.getPosId()));
			map.put("sttype", String.valueOf(AdDelegate.INSTANCE.getStType(adEvent.getPosId())));
			AdLogUtils.d("MixEventReportUtils", "recordAdClickEvent map=" + map);
			// Two-argument send, like the show event, so no key is attached.
			EventDelegate.INSTANCE.onEvent(context, map);
		} catch (Exception e) {
			AdLogUtils.w("MixEventReportUtils", "", e);
		}
	}

	/**
	 * 开始下载上报
	 */
	public static void reportDownload(Context context, String materialSource, IAdEntity adData){
		if(context == null || adData == null) {
			AdLogUtils.d("MixEventReportUtils", "reportDownload start param err! context == null or adData == null!");
			return;
		}
		try {
			Map map = new ArrayMap<>(16);
			map.put("appId", AppManager.Companion.getInstance().getAppId());
			map.put("dataType", "mix_fr_down");
			map.put("chainId", adData.getChainId());
			map.put("mdPos", adData.getPlacementId());
			map.put("adPos", adData.getPosId());
			map.put("stgId", AdDelegate.INSTANCE.getStrategyId(adData.getPosId()));
			map.put("reqId", adData.getReqId());
			map.put("traceId", adData.getTraceId());
			map.put("adSpec", Integer.toString(adData.getCreative()));
			// price is the ad's ecpm as text through String.valueOf, so its form follows the
			// getter's type.
			map.put("price", String.valueOf(adData.getEcpm()));
			map.put("adServerSource", Integer.toString(adData.getAdmSource()));
			map.put("storeSource", Integer.toString(adData.getStoreType()));
			map.put("adId", adData.getId());
			map.put("sdkVersion", VersionUtils.getSdkVersion());
			map.put("sttype", String.valueOf(AdDelegate.INSTANCE.getStType(adData.getPosId())));
			AdLogUtils.d("MixEventReportUtils", "reportDownload start map=" + map);
			String key = UuidUtils.fromString(adData.getId() + "&"+ materialSource).replace("-", "$");
			// The event is sent before the event-type 3 URLs are fired, so an exception from
			// onEvent jumps to the catch and the URLs are not fired.
			EventDelegate.INSTANCE.onEvent(context, map, "102", key);

			// There is no area, event type, params or callback, so the returned tracking links go
			// unused.
			TrackingUtils.INSTANCE.reportTrackingUrls(context, adData.getEventUrlList(3), null, null
					, null, null);
		} catch (Exception e) {
			AdLogUtils.w("MixEventReportUtils", "", e);
		}
	}

	/**
	 * This overload sends no event map and fires only the event-type 3 URLs, tagged with the area
	 * and the caller's extras; it takes no material source.
	 */
	public static void  reportDownload(Context context, String area, String extras, boolean isStart, IAdEntity adData){
		if(context == null || adData == null || TextUtils.isEmpty(area)) {
			AdLogUtils.w("MixEventReportUtils", "reportDownload: context == null or adData == null or area is empty!");
			return;
		}
		try {
			// Example: isStart true gives tracking type "5" and event type "1"; isStart false
			// gives "6" for both.
			TrackingParams params = new TrackingParams.Builder()
					.setType(isStart ? "5" : "6")
					.setExtras(extras).build();
			TrackingUtils.INSTANCE.reportTrackingUrls(context, adData.getEventUrlList(3), area, isStart ? "1" : "6", params
					, null);
		} catch (Exception e) {
			AdLogUtils.w("MixEventReportUtils", "", e);
		}
	}

	/*
	 * 下载结果
	 */
	public static void reportDownloadResult(Context context, String materialSource, String downRes,
											int downFail, IAdEntity adData) {
		if(context == null || adData == null) {
			AdLogUtils.d("MixEventReportUtils", "reportDownloadResult param err! context == null or adData == null!");
			return;
		}
		try {
			// Like the download-start map, this one has mdPos but no placementId or adSource.
			Map map = new ArrayMap<>(16);
			map.put("appId", AppManager.Companion.getInstance().getAppId());
			map.put("sdkVersion", VersionUtils.getSdkVersion());
			map.put("dataType", "mix_fr_downresult");
			map.put("chainId", adData.getChainId());
			map.put("mdPos", adData.getPlacementId());
			map.put("adPos", adData.getPosId());
			map.put("stgId", AdDelegate.INSTANCE.getStrategyId(adData.getPosId()));
			map.put("reqId", adData.getReqId());
			map.put("traceId", adData.getTraceId());
			map.put("adId", adData.getId());
			map.put("adSpec", Integer.toString(adData.getCreative()));
			map.put("price", String.valueOf(adData.getEcpm()));
			map.put("adServerSource", Integer.toString(adData.getAdmSource()));

			map.put("storeSource", Integer.toString(adData.getStoreType()));
			// downRes is passed as given, and downFail becomes decimal text, so 0 becomes "0".
			map.put("downRes", downRes);
			map.put("downFail", Integer.toString(downFail));

			map.put("sttype", String.valueOf(AdDelegate.INSTANCE.getStType(adData.getPosId())));

			AdLogUtils.d("MixEventReportUtils", "reportDownloadResult map=" + map);
			String key = UuidUtils.fromString(adData.getId() + "&"+ materialSource).replace("-", "$");
			EventDelegate.INSTANCE.onEvent(context, map, "102", key);

		} catch (Exception e) {
			AdLogUtils.w("MixEventReportUtils", "", e);
		}
	}


	/**
	 * Logs its entry before the null check, fires the event-type 4 URLs, then builds the install
	 * event.
	 */
	public static void reportInstall(Context context, String materialSource, IAdEntity adData){
		AdLogUtils.d("MixEventReportUtils", "reportInstall...");
		if(context == null || adData == null) {
			AdLogUtils.d("MixEventReportUtils", "reportInstall param err! context == null or adData == null!");
			return;
		}
		// This call is outside any try, so an exception from it reaches the caller and
		// recordInstallEvent does not run.
		TrackingUtils.INSTANCE.reportUrls(context, adData.getEventUrlList(4));
		recordInstallEvent(context, materialSource, adData);
	}

	private static void recordInstallEvent(Context context, String materialSource, IAdEntity adData){
		if(context == null || adData == null) {
			AdLogUtils.d("MixEventReportUtils", "recordInstall start param err! context == null or adData == null!");
			return;
		}
		try {
			Map map = new ArrayMap<>(16);
			map.put("appId", AppManager.Companion.getInstance().getAppId());
			map.put("sdkVersion", VersionUtils.getSdkVersion());
			// The install map carries no adSource or placementId; material source appears only in
			// the key.
			map.put("dataType", "mix_fr_install");
			map.put("chainId", adData.getChainId());
			map.put("mdPos", adData.getPlacementId());
			map.put("adPos", adData.getPosId());
			map.put("stgId", AdDelegate.INSTANCE.getStrategyId(adData.getPosId()));
			map.put("reqId", adData.getReqId());
			map.put("traceId", adData.getTraceId());
			map.put("adSpec", Integer.toString(adData.getCreative()));
			map.put("price", String.valueOf(adData.getEcpm()));
			map.put("adServerSource", Integer.toString(adData.getAdmSource()));
			map.put("storeSource", Integer.toString(adData.getStoreType()));
			map.put("adId", adData.getId());
			map.put("sttype", String.valueOf(AdDelegate.INSTANCE.getStType(adData.getPosId())));

			AdLogUtils.d("MixEventReportUtils", "recordInstall start map=" + map);
			String key = UuidUtils.fromString(adData.getId() + "&"+ materialSource).replace("-", "$");
			EventDelegate.INSTANCE.onEvent(context, map, "102", key);
		} catch (Exception e) {
			AdLogUtils.w("MixEventReportUtils", "", e);
		}
	}

	public static void reportInstallRes(Context context, String materialSource, String installRes,
										int installFail, IAdEntity adData) {
		if(context == null || adData == null) {
			AdLogUtils.d("MixEventReportUtils", "reportInstallRes param err! context == null or adData == null!");
			return;
		}
		try {
			Map map = new ArrayMap<>(16);
			map.put("appId", AppManager.Companion.getInstance().getAppId());
			map.put("sdkVersion", VersionUtils.getSdkVersion());
			map.put("dataType", "mix_fr_installres");
			map.put("chainId", adData.getChainId());
			map.put("mdPos", adData.getPlacementId());
			map.put("adPos", adData.getPosId());
			map.put("stgId", AdDelegate.INSTANCE.getStrategyId(adData.getPosId()));
			map.put("reqId", adData.getReqId());
			map.put("traceId", adData.getTraceId());
			map.put("adId", adData.getId());
			map.put("adSpec", Integer.toString(adData.getCreative()));
			map.put("price", String.valueOf(adData.getEcpm()));
			map.put("adServerSource", Integer.toString(adData.getAdmSource()));
			map.put("storeSource", Integer.toString(adData.getStoreType()));
			// installRes is passed as given, and installFail becomes decimal text.
			map.put("installRes", installRes);
			map.put("installFail", Integer.toString(installFail));
			map.put("sttype", String.valueOf(AdDelegate.INSTANCE.getStType(adData.getPosId())));
			AdLogUtils.d("MixEventReportUtils", "reportInstallRes map=" + map);
			String key = UuidUtils.fromString(adData.getId() + "&"+ materialSource).replace("-", "$");
			EventDelegate.INSTANCE.onEvent(context, map, "102", key);
		} catch (Exception e) {
			AdLogUtils.w("MixEventReportUtils", "", e);
		}
	}

	/**
	 * No arguments are checked: context and the strings go straight into the map and onEvent, and
	 * any exception is logged by the catch. posId is used only to look up sttype and is not sent
	 * itself.
	 */
	public static void reportException(Context context, String chainId, String errCode, String errMsg, String posId) {
		try {
			// The map is sized 8 for its seven entries.
			Map map = new ArrayMap<>(8);
			map.put("appId", AppManager.Companion.getInstance().getAppId());
			map.put("sdkVersion", VersionUtils.getSdkVersion());
			map.put("dataType", "mix_fr_ept");
			map.put("chainId", chainId);
			map.put("errCode", errCode);
			map.put("errMsg", errMsg);
			map.put("sttype", String.valueOf(AdDelegate.INSTANCE.getStType(posId)));
			AdLogUtils.d("MixEventReportUtils", "reportException map=" + map.toString());
			EventDelegate.INSTANCE.onEvent(context, map);
		} catch (Exception e) {
			AdLogUtils.w("MixEventReportUtils", "", e);
		}
	}
}
