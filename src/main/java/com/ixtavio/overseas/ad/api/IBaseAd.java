/*
 * The read-only view that every handed-out ad gives: ids tying it to its position, request chain
 * and trace, its creative, channel and position kind, its request and obtain types, state flags,
 * the channel's raw object, and the load's cost time.
 */
package com.ixtavio.overseas.ad.api;

/** What every ad the SDK hands out tells about itself. */
public interface IBaseAd {
    String getPosId();

    String getChainId();

    String getTraceId();

    String getPlacementId();

    String getReqId();

    String getAdId();

    int getCreative();

    int getChannel();

    int getPosType();

    int getPosStyle();

    AdRequestType getAdRequestType();

    String getMediaTransparency();

    String getMediaReqId();

    int getObtainType();

    boolean isDestroyed();

    boolean isVideo();

    boolean isEarnedReward();

    Object getRawData();

    long getCostTime();
}
