/*
 * Adds what the pool and loaders need on top of the base view: setters that stamp request ids,
 * trace, transparency and request type onto the ad, ranking values such as ecpm and rank id,
 * validity checks, listener registration, and teardown.
 */
package com.ixtavio.overseas.ad.api;

/** An ad from any channel, as the pool keeps it and the loaders hand it on. */
public interface IMultipleAd extends IBaseAd {
    void setObtainType(AdObtainType adObtainType);

    void destroy();

    String getAdReqId();

    int getAdType();

    String getCustomReqId();

    int getEcpm();

    int getStoreType();

    String getAdSource();

    String getRankId();

    boolean isAdEffective();

    boolean isAdValid();

    void registerAdListener(IAdListener adListener);

    void unregisterAdListener();

    void setAdRequestType(AdRequestType requestType);

    void setAsDestroyed();

    void setMediaReqId(String mediaReqId);

    void setMediaTransparency(String mediaTransparency);

    void setReqId(String reqId);

    void setTraceId(String traceId);
}
