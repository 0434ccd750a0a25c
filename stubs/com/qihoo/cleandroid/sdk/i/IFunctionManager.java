// Stand-in for the QH clear SDK (not served): the host's functions that its module may call.
package com.qihoo.cleandroid.sdk.i;

public interface IFunctionManager {
}
