/*
 * Only ret has a setter; ret2, adId and creativeId start at 0 and extMsg at "", and this class
 * offers no way to change them.
 */
package com.ixtavio.acs.base.core.entity;

/** The outcome of a brand ad load: its code ("0" success, "1" no answer), detail and the ad found. */
public class RetEntity {
    private String ret = "0";
    private int ret2;
    private String extMsg = "";
    private long adId;
    private long creativeId;

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public int getRet2() {
        return ret2;
    }

    public String getExtMsg() {
        return extMsg;
    }

    public long getAdId() {
        return adId;
    }

    public long getCreativeId() {
        return creativeId;
    }
}
