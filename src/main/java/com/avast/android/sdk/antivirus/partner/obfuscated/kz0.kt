/*
 * Reads the statement-accepted flag from the app's preferences; it is false when never stored.
 */
package com.avast.android.sdk.antivirus.partner.obfuscated

import android.content.Context
import com.oplus.phonemanager.common.widget.BaseUserStatementActivity

/** The user statement (short name): o tells whether the user has accepted it. */
object kz0 {
    @JvmStatic fun o(context: Context): Boolean =
        mm6.b(context, BaseUserStatementActivity.KEY_STATEMENT_ACCEPTED, false)
}
