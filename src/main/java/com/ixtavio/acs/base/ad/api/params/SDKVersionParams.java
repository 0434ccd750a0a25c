/*
 * Holds the integrating side's SDK version as an immutable code and name pair, filled through a
 * Builder whose setters chain and whose build call copies both values into the final fields.
 */
package com.ixtavio.acs.base.ad.api.params;

/**
 * 集成方sdk版本信息
 */
public class SDKVersionParams {
    //版本号
    public final int versionCode;
    //版本名称
    public final String versionName;

    public SDKVersionParams(Builder builder) {
        versionCode = builder.versionCode;
        versionName = builder.versionName;
    }

    public static class Builder {
        //版本号
        private int versionCode;
        //版本名称
        private String versionName;


        public Builder setVersionCode(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public Builder setVersionName(String versionName) {

            this.versionName = versionName;
            return this;
        }


        /**
         * @return 返回构造的SDKVersionParams
         */
        public SDKVersionParams build() throws NullPointerException {
            // No check is made here, so an unset name stays null and an unset code stays 0.
            return new SDKVersionParams(this);
        }

    }
}
