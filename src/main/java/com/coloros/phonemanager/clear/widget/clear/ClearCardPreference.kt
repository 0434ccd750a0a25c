/*
 * Shows one scene-clean suggestion from a SceneCardInfo as a card in a preference list, with an
 * icon, a title, an HTML summary, an action button and an ignore button. Construction sets the
 * layout, sorts the card by negated priority and passes a WXDataSet to SpecialClearManager's init.
 * Views are looked up and filled only in onBindViewHolder, so the lateinit view fields can be used
 * only after the first bind. Clicks go to SceneCleanHelper with the card's key, except that three
 * keys first open a confirmation dialog whose confirm action hands the key to verifyListener.
 */
package com.coloros.phonemanager.clear.widget.clear

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.icu.util.ULocale
import android.text.Html
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.preference.PreferenceViewHolder
import com.bumptech.glide.Glide
import com.coloros.phonemanager.clear.R
import com.coloros.phonemanager.clear.sceneclean.SceneCleanHelper
import com.coloros.phonemanager.clear.sceneclean.model.SceneCardInfo
import com.coloros.phonemanager.clear.specialclear.manager.SpecialClearManager
import com.coloros.phonemanager.clear.specialclear.model.CleanerDataSet
import com.coloros.phonemanager.clear.specialclear.wx.WXDataSet
import com.coloros.phonemanager.clear.widget.RoundImageView
import com.coloros.phonemanager.common.log.AppLogger
import com.coloros.phonemanager.common.statistics.StatisticsReporter
import com.coui.appcompat.dialog.app.a_2
import com.coui.appcompat.widget.COUIButton
import java.util.HashMap
import java.util.Locale

class ClearCardPreference(
    context: Context,
    val verifyListener: VerifyListener,
    val sceneCardInfo: SceneCardInfo
) : BasePreference(context) {

    private var iconWidth = 0
    /**
     * Assigned on each showDeleteDialog call and read by that dialog's own back-key listener, so
     * it always refers to the most recently built dialog.
     */
    lateinit var deleteNoticeDialog: a_2

    //card自身
    lateinit var cardLayout: ConstraintLayout

    //左侧icon
    lateinit var iconView: RoundImageView

    //立即清理按钮
    lateinit var actionButton: COUIButton

    //忽略按钮
    lateinit var ignoreButton: COUIButton

    //动态标题
    lateinit var titleView: TextView

    //动态描述
    lateinit var summaryView: TextView

    //数据集
    private val dataSet: CleanerDataSet

    init {
        layoutResource = R.layout.scene_clear_card_layout
        mContext = context
        initIconWidth(context)
        // Negating the priority puts higher-priority cards first, since lower order values sort
        // earlier: priority 10 gives -10, which comes before priority 5 at -5.
        order = -sceneCardInfo.priority
        // A new WXDataSet is created for every card and passed to SpecialClearManager's init.
        dataSet = WXDataSet(context)
        //初始化特清服务
        SpecialClearManager.getInstance().init(dataSet)
    }

    /**
     * 初始化icom宽度
     * @pamam context 上下文
     */
    private fun initIconWidth(context: Context) {
        val drawable: Drawable = context.resources.getDrawable(R.drawable.coui_app_expander_close, null)
        iconWidth = drawable.intrinsicWidth
    }

    /**
     * 初始化页面
     */
    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // Views are fetched again on every bind because the holder may be recycled, so stored
        // references must not be trusted between binds.
        cardLayout = holder.findViewById(R.id.card_layout) as ConstraintLayout
        iconView = holder.findViewById(R.id.card_title_icon) as RoundImageView
        titleView = holder.findViewById(R.id.card_title_text) as TextView
        summaryView = holder.findViewById(R.id.card_title_summary) as TextView
        actionButton = holder.findViewById(R.id.card_layout_button) as COUIButton
        ignoreButton = holder.findViewById(R.id.card_layout_ignore_button) as COUIButton
        // The key is captured once here and used by all three click listeners below.
        val key = sceneCardInfo.key
        cardLayout.setOnClickListener {
            SceneCleanHelper.getInstance(mContext)
                .onCardClick(mContext, key)
        }
        //左侧icon
        if (sceneCardInfo.isShowIcon) {
            // Only the visible case is set here, so when isShowIcon is false the icon keeps
            // whatever visibility the layout or a recycled holder gave it.
            iconView.visibility = View.VISIBLE
            val fragment = Glide.with(mContext)
                .load(sceneCardInfo.icon)
                .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
            fragment.into(iconView)
        }
        //动态数据标题
        titleView.text = sceneCardInfo.title
        // Falls back from dynamicSummary to summary, then to a single space, so fromHtml never
        // gets null.
        val dynamicContent = sceneCardInfo.dynamicSummary ?: sceneCardInfo.summary
        ?: " "
        val uLocale: ULocale = ULocale.forLocale(Locale.getDefault())
        // Right-to-left locales use the locale's text direction; others inherit from the parent
        // view.
        summaryView.textDirection =
            if (uLocale.isRightToLeft) View.TEXT_DIRECTION_LOCALE else View.TEXT_DIRECTION_INHERIT
        summaryView.text = Html.fromHtml(dynamicContent)
        //按钮
        actionButton.text = sceneCardInfo.buttonText
        actionButton.setOnClickListener {
            AppLogger.debug(TAG, "onClick: mTvCardButton; key $key")
            // These three keys need a confirmation dialog first; every other key goes straight to
            // onCardButtonClick.
            if ("recentdelete" == key || "wechatchatimage" == key || "wechatmoments" == key) {
                // The static summary, not the dynamic one, is the value formatted into the
                // dialog's size text.
                showDeleteDialog(key, sceneCardInfo.summary)
            } else {
                SceneCleanHelper.getInstance(mContext)
                    .onCardButtonClick(mContext, key)
            }
        }
        // After SceneCleanHelper handles the ignore, the card key is reported as card_id under the
        // QL_scene_card_ignore event.
        ignoreButton.setOnClickListener {
            SceneCleanHelper.getInstance(mContext)
                .onCardIgnore(mContext, key)
            val map = HashMap<String, String>()
            map["card_id"] = key
            StatisticsReporter.report(mContext, "SafeCenter_QL", "QL_scene_card_ignore", map)
            AppLogger.debug("SceneStatistics",
                    "updateStatistics() eventId: QL_scene_card_ignore, map: $map")
        }
    }

    /**
     * Builds a fresh dialog on every call; the confirm action passes b, the card key, to
     * verifyListener.onVerify.
     */
    private fun showDeleteDialog(b: String, s1: String?) {
        val builder = a_2.a_3(mContext)
        builder.f(1)
        builder.b(mContext.getString(R.string.clear_wechat_sure_to_clean_file))
        builder.c(mContext.getString(R.string.clear_wechat_clearup_size, s1),
            DialogInterface.OnClickListener { _, _ -> verifyListener.onVerify(b) })
        builder.b(mContext.getString(R.string.clear_option_menu_cancel), null)
        builder.a(DialogInterface.OnKeyListener { dialog, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                if (deleteNoticeDialog != null && deleteNoticeDialog.isShowing) {
                    deleteNoticeDialog.dismiss()
                    // Returning true consumes the back event after this listener has dismissed the
                    // dialog itself.
                    return@OnKeyListener true
                }
            }
            false
        })
        deleteNoticeDialog = builder.a()
        // Lets a touch outside the dialog cancel it without confirming.
        deleteNoticeDialog.setCanceledOnTouchOutside(true)
        deleteNoticeDialog.show()
    }

    /**
     * 刷新当前card
     */
    fun refreshCard() {
        // Marks the preference as changed so the list rebinds it, which runs onBindViewHolder
        // again and re-reads sceneCardInfo.
        notifyChanged()
    }

    companion object {
        private const val TAG = "ClearCardPreference"
    }
}
