// Stand-in for the TMS clean SDK (tmsdk), which is not served: the rule update callback.
package tmsdk.fg.module.cleanV2;

public interface IUpdateCallBack {
    void updateEnd(int result);
}
