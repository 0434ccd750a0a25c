/*
 * Reason codes for ad feedback, with NONE as -1.
 */
package com.ixtavio.overseas.ad.api

enum class FeedbackReason(val i: Int) {
    NONE(-1),
    SEEN_MANY_TIMES(1),
    INAPPROPRIATE(2),
    NOT_INTERESTED(3),
    COVERED(4),
    INVALID_REASON(5)
}
