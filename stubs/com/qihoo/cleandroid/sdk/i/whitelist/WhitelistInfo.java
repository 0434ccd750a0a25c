// Stand-in for the QH clean SDK (com.qihoo.cleandroid.sdk), which is not served: one whitelist entry.
package com.qihoo.cleandroid.sdk.i.whitelist;

public class WhitelistInfo {
    public int type;
    public String value;
}
