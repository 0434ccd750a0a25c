// Stand-in for the QH clear SDK (not served): the module its entry hands out.
package com.qihoo.cleandroid.sdk.i;

public interface IClearModule {
}
