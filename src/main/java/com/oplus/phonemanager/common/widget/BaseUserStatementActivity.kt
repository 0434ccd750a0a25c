/*
 * The check runs in onCreate after the base setup. When agreement is not required or has already
 * been recorded, the content is built at once. Otherwise a dialog that cannot be cancelled asks:
 * agreeing builds the content, and declining finishes the screen. Building always runs
 * initContentView and then onStatementChecked.
 */
package com.oplus.phonemanager.common.widget

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.avast.android.sdk.antivirus.partner.obfuscated.mm6
import com.coloros.phonemanager.R
import com.coloros.phonemanager.common.widget.BaseActivity

/**
 * A screen that shows its content only once the user has accepted the app's user statement:
 * until then it asks, and leaves when the user declines. Subclasses build their content in
 * [initContentView] (or [initContent]).
 */
abstract class BaseUserStatementActivity : BaseActivity() {
    private var embedded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A subclass returning false from isAgreementRequired never sees the dialog.
        if (!isAgreementRequired() || mm6.b(this, KEY_STATEMENT_ACCEPTED, false)) {
            showContent()
        } else {
            // Because the dialog cannot be cancelled, back presses and outside taps cannot dismiss
            // it, so the screen is never left with neither content nor a choice.
            AlertDialog.Builder(this)
                .setTitle(R.string.user_statement_title)
                .setMessage(R.string.user_statement_message)
                .setCancelable(false)
                .setPositiveButton(R.string.user_statement_agree) { _, _ ->
                    mm6.d(this, KEY_STATEMENT_ACCEPTED, true)
                    showContent()
                }
                .setNegativeButton(R.string.user_statement_disagree) { _, _ -> finish() }
                .show()
        }
    }

    private fun showContent() {
        initContentView()
        onStatementChecked()
    }

    /**
     * By default this only calls initContent, so a subclass overrides one or the other.
     */
    open fun initContentView() = initContent()

    open fun initContent() {}

    /** Called once the statement is accepted and the content is built. */
    open fun onStatementChecked() {}

    open fun isAgreementRequired(): Boolean = true

    open fun isBackEnabled(): Boolean = true

    /** Whether the screen shows beside its parent screen (a split window). */
    fun isEmbedding(): Boolean = embedded

    /**
     * Returns the same field as isEmbedding; both reflect the last updateEmbeddingState call, not
     * the window as it is now.
     */
    fun isEmbedded(): Boolean = embedded

    fun updateEmbeddingState() {
        // True only in multi-window mode with a smallest width of at least 600 dp; a split window
        // whose smallest width is 400 dp gives false.
        embedded = isInMultiWindowMode && resources.configuration.smallestScreenWidthDp >= 600
    }

    fun refreshEmbeddingState() = updateEmbeddingState()

    companion object {
        const val KEY_STATEMENT_ACCEPTED = "user_statement_accepted"
    }
}
