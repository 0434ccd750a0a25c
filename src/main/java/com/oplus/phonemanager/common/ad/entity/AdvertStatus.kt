/*
 * Keep the declared order, since reordering changes the ordinal each status reports.
 */
package com.oplus.phonemanager.common.ad.entity

/** Where an ad manager's ad stands; the ordinal is the status the stats report. */
enum class AdvertStatus {
    NONE,
    REQUESTING,
    SUCCESS,
    ERROR,
    SHOW,
    DESTROY
}
