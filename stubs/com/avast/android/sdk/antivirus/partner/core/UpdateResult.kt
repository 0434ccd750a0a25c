// Stand-in for the antivirus partner SDK's older update result (not served).
package com.avast.android.sdk.antivirus.partner.core

class UpdateResult(@JvmField val resultCode: UpdateResultCode2)

enum class UpdateResultCode2 {
    RESULT_SUCCEEDED,
    RESULT_UP_TO_DATE
}
