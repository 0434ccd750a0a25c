/*
 * Tracks background preloading of app usage data: not started, running, or finished.
 */
package com.oplus.phonemanager.appmanager.appusage.entity

enum class AppUsagePreLoadState {
    /**
     * 没有执行后台预加载
     */
    STATE_NO_PRE_LOADING,
    /**
     * 正在执行后台预加载
     */
    STATE_PRE_LOADING,
    /**
     * 完成后台预加载
     */
    STATE_PRE_LOADING_COMPLETE
}
