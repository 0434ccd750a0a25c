package com.oplus.phonemanager.appmanager.battery

/**
 * Defines a enum class describing the state of the usage card view.
 */
enum class UsageCardViewState {
    /**
     * Declaration order fixes each state's ordinal; keep it if ordinals are stored.
     */
    STATE_LOADING,
    STATE_OK,
    STATE_UNAVAILABLE
}
