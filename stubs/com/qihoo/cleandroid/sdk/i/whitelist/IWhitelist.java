// Stand-in for the QH clean SDK (com.qihoo.cleandroid.sdk), which is not served: the whitelist.
package com.qihoo.cleandroid.sdk.i.whitelist;

public interface IWhitelist {
    void init(int type);

    boolean insert(WhitelistInfo info);
}
