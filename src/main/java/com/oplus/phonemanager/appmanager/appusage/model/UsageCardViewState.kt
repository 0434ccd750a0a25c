/*
 * View states for a usage card: loading, showing data, or unavailable.
 */
package com.oplus.phonemanager.appmanager.appusage.model

enum class UsageCardViewState {
    STATE_LOADING,
    STATE_OK,
    STATE_UNAVAILABLE,
}
