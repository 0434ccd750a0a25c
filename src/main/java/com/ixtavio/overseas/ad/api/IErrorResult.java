/*
 * Carries an ad's ids and channel, so a failure can be matched to its request, along with the
 * error code, message and time spent.
 */
package com.ixtavio.overseas.ad.api;

/** Why a load failed, for the listener's onError. */
public interface IErrorResult {
    String getChainId();

    String getReqId();

    String getPlacementId();

    String getPosId();

    int getChannel();

    int getErrCode();

    String getErrMsg();

    AdRequestType getAdRequestType();

    String getMediaReqId();

    long getCostTime();
}
