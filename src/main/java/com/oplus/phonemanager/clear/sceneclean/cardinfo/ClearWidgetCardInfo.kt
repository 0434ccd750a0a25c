/*
 * Builds the scene-clean card that offers to add a clean shortcut, under the fixed identity
 * "cardwidget", which also serves as the stored-value key and the id passed to callbacks.
 * initCardInfo sets the static fields and leaves the card not addable. bindCardInfo fills the
 * text, recomputes canAdd from feature flags, the stored value and a branch-specific check, then
 * reports to the callback. A click goes to addCardWidget, which takes one of two add paths chosen
 * by the same zd0.y test used in canAddWidget. Either path reports success to
 * SceneManager.onCardAdded.
 */
package com.oplus.phonemanager.clear.sceneclean.cardinfo

import android.content.Context
import com.avast.android.sdk.antivirus.partner.obfuscated.de0
import com.avast.android.sdk.antivirus.partner.obfuscated.fo3
import com.avast.android.sdk.antivirus.partner.obfuscated.ij3
import com.avast.android.sdk.antivirus.partner.obfuscated.mm6
import com.avast.android.sdk.antivirus.partner.obfuscated.zd0
import com.avast.android.sdk.antivirus.partner.obfuscated.zh7
import com.oplus.phonemanager.clear.sceneclean.SceneManager
import com.oplus.phonemanager.common.R
import com.oplus.phonemanager.common.feature.FeatureOption
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ClearWidgetCardInfo : BaseCardInfo() {

    override fun initCardInfo(context: Context) {
        setIdentity("cardwidget")
        setIconRes(9)
        setViewType(true)
        // The card starts as not addable; only bindCardInfo sets canAdd from the real checks.
        canAdd = false
    }

    private fun canAddWidget(context: Context): Boolean {
        // Either feature flag ends the check before any stored value is read.
        if (FeatureOption.isAddWidgetUnsupported() || FeatureOption.isClearWidgetDisabled()) {
            return false
        }
        // The stored value for "cardwidget" defaults to 0. With the limit of 8, values 0 to 7
        // allow adding and 8 or more do not. The "!!" throws if mm6.b returns null.
        val max = mm6.b(context, "cardwidget", 0)!!
        var canAdd = max < 8
        // The zd0.y result decides which single check can veto, and addCardWidget branches on the
        // same test. As a result, the veto that applies matches the add path a click would take. A
        // veto forces false even when the stored value is below 8.
        if (zd0.y(context)) {
            if (zd0.v(context)) {
                canAdd = false
            }
        } else {
            if (de0.i(context)) {
                canAdd = false
            }
        }
        return canAdd
    }

    override fun bindCardInfo(context: Context, cardCallBack: fo3) {
        title = context.resources.getString(R.string.main_scan_add_clean_shortcut)
        buttonTitle = context.resources.getString(R.string.common_add)
        titleIcon = com.oplus.phonemanager.clear.R.drawable.scene_card_widget
        // canAdd is recomputed on every bind, before the callback at the end, so the callback sees
        // the current value.
        canAdd = canAddWidget(context)
        subTitle = context.resources.getString(R.string.main_scan_support_clean_garbage)
        // The callback comes last so that it runs after every display field has been set.
        cardCallBack.c(context, getIdentity())
    }


    override fun onClick(context: Context) {
        addCardWidget(context)
    }

    fun addCardWidget(context: Context) {
        if (zd0.y(context)) {
            // The scope is created on each click and is not stored, so the card cannot cancel this
            // work. The whole body moves straight to IO.
            CoroutineScope(Dispatchers.Main).launch {
                withContext(Dispatchers.IO) {
                    // Each path logs its own event name before showing its add flow.
                    zh7.d(context,"click_recommend_add_clear_card","",false)
                    zd0.g(context, true, null,
                        object : ij3 {
                            override fun a() {
                                // onCardAdded runs only when the add call invokes ij3.a.
                                SceneManager.getInstance(context).onCardAdded(context,getIdentity())
                            }
                        },
                        "click_recommend_dialog_add_clear_card"
                    )
                }
            }
        } else {
            // This path runs synchronously on the caller's thread, unlike the coroutine path
            // above.
            zh7.d(context,"click_recommend_add_clear_widget","",false)
            de0.d(context,true, object : ij3 {
                override fun a() {
                    SceneManager.getInstance(context).onCardAdded(context,getIdentity())
                }
            },"click_recommend_dialog_add_clear_widget")
        }
    }

    /**
     * Needs no preparation. All state is set in initCardInfo and bindCardInfo.
     */
    override fun prepare(context: Context) {}

    companion object

}
