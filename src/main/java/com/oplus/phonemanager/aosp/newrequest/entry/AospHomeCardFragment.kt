/*
 * Builds a preference screen whose content depends on the from-type argument. On the special-clean
 * page it observes app scan results from AppScanViewModule, adds one ClearNormalPreference per
 * result, then fills in stored cleanable sizes on a background coroutine. On the permission page
 * it adds jump preferences from a fixed key-to-title map. onAttach must run before
 * onCreatePreferences, because both paths build preferences with the stored activity. Every added
 * preference shares one click listener, which maps the preference key to an explicit cleaner
 * activity or to a settings action.
 */
package com.oplus.phonemanager.aosp.newrequest.entry

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import com.avast.android.sdk.antivirus.partner.obfuscated.vk2
import com.avast.android.sdk.antivirus.partner.obfuscated.mm6
import com.avast.android.sdk.antivirus.partner.obfuscated.t10
import com.avast.android.sdk.antivirus.partner.obfuscated.u85
import com.coloros.phonemanager.clear.utils.SizeFormatter
import com.coloros.phonemanager.R
import com.coui.appcompat.preference.COUIJumpPreference
import com.coui.appcompat.preference.COUIPreferenceCategory
import com.oplus.phonemanager.clear.category.data.AppScanViewModule
import com.oplus.phonemanager.clear.widget.clear.ClearNormalPreference
import com.oplus.phonemanager.common.feature.FeatureOption
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AospHomeCardFragment : t10() {

    /**
     * Set in onAttach from the attaching context, which must be an AppCompatActivity or the cast
     * throws; it is the Context for new preferences and explicit intents.
     */
    private lateinit var activity: AppCompatActivity

    /**
     * Overwritten in onCreatePreferences from the KEY_FROM_TYPE argument, falling back to
     * FROM_SPECIAL_CLEAN when that argument is absent.
     */
    private var fromType: String = FROM_SPECIAL_CLEAN

    /**
     * Scoped to this fragment through ViewModelProvider(this) and created on first access.
     */
    private val appScanViewModule: AppScanViewModule by lazy {
        ViewModelProvider(this).get(AppScanViewModule::class.java)
    }

    /**
     * Filled only on the FROM_PERMISSION path; it stays null for special clean, where
     * addJumpPreferences is never called.
     */
    private var pageEntries: HashMap<String, String>? = null
    /**
     * Every dynamic preference is added here; when the category is null, those adds are skipped.
     */
    private var contentCategory: COUIPreferenceCategory? = null

    /**
     * When vk2.a() is true the click is dropped before any Intent is built.
     */
    private val clickListener = Preference.OnPreferenceClickListener { preference ->
        if (vk2.a()) {
            return@OnPreferenceClickListener false
        }
        // Keys not matched below start nothing.
        val key = preference.key
        val intent = Intent()
        // SINGLE_TOP stops a repeated tap from stacking a second copy of a cleaner that is already
        // on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        when (key) {
            "app_wechat" -> {
                intent.setClassName(activity, "com.oplus.phonemanager.clear.specialclear.wx.WXCleanerActivity")
                // Each cleaner launch carries special_entrance_type 2.
                intent.putExtra("special_entrance_type", 2)
                startActivity(intent)
            }
            "app_qq" -> {
                intent.setClassName(activity, "com.oplus.phonemanager.clear.specialclear.tq.TQCleanerActivity")
                intent.putExtra("special_entrance_type", 2)
                startActivity(intent)
            }
            "app_whatsapp" -> {
                intent.setClassName(activity, "com.oplus.phonemanager.clear.specialclear.whatsapp.WhatsAppCleanerActivity")
                intent.putExtra("special_entrance_type", 2)
                startActivity(intent)
            }
            "app_instagram" -> {
                intent.setClassName(activity, "com.oplus.phonemanager.clear.specialclear.appclean.TopAppCleanerActivity")
                intent.putExtra("special_entrance_type", 2)
                // Instagram and Facebook share TopAppCleanerActivity and are told apart only by the
                // preference key sent under COMMON_APP_NAME; Messenger has its own cleaner.
                intent.putExtra(COMMON_APP_NAME, key)
                startActivity(intent)
            }
            "app_facebook" -> {
                intent.setClassName(activity, "com.oplus.phonemanager.clear.specialclear.appclean.TopAppCleanerActivity")
                intent.putExtra("special_entrance_type", 2)
                intent.putExtra(COMMON_APP_NAME, key)
                startActivity(intent)
            }
            "app_messenger" -> {
                intent.setClassName(activity, "com.coloros.phonemanager.clear.specialclear.messenger.MessengerCleanerActivity")
                intent.putExtra("special_entrance_type", 2)
                intent.putExtra(COMMON_APP_NAME, key)
                startActivity(intent)
            }
            KEY_LISTENER_PER -> {
                intent.setAction("oplus.intent.action.settings.SPECIAL_ACCESS")
                intent.setPackage("com.android.settings")
                // The settings action starts only when some activity resolves it, so a device
                // without that handler ignores the tap instead of throwing
                // ActivityNotFoundException.
                if (canResolveIntent(intent)) {
                    startActivity(intent)
                }
            }
            // These two keys appear as rows on the permission page but start nothing when tapped.
            KEY_LISTENER_APP -> {}
            KEY_LISTENER_PRIVACY -> {}
        }
        // Returns false for every key.
        false
    }

    /**
     * 判断是否可以直接解析Intent
     */
    private fun canResolveIntent(intent: Intent) = intent.resolveActivity(
        FeatureOption.l().packageManager
    ) != null

    /**
     * Runs after initPageEntries; an unknown fromType only logs and leaves the category empty.
     */
    private fun initPreferences() {
        when (fromType) {
            FROM_SPECIAL_CLEAN -> {
                initAppViews()
            }

            FROM_PERMISSION -> {
                addJumpPreferences()
            }

            else -> {
                u85.c(TAG, "nothing")
            }
        }
    }

    /**
     * Must run before initPreferences so that pageEntries exists when addJumpPreferences reads it.
     */
    private fun initPageEntries() {
        when (fromType) {
            FROM_SPECIAL_CLEAN -> {
                appScanViewModule.L(activity)
            }

            FROM_PERMISSION -> {
                pageEntries = hashMapOf(
                    KEY_LISTENER_PRIVACY to getString(R.string.permission_privacy_information),
                    KEY_LISTENER_APP to getString(R.string.permission_special_setting),
                    KEY_LISTENER_PER to getString(R.string.special_permission_setting)
                )
            }
        }
    }

    private fun initAppViews() {
        val scanLiveData = appScanViewModule.b
        // The observer is bound to the fragment's lifecycle; each list it receives adds one
        // ClearNormalPreference per item into contentCategory.
        scanLiveData.observe(this, Observer { scanTrashInfoList ->
            u85.c(
                TAG,
                "initAppViews size = " + scanTrashInfoList.size
            )
            // An empty scan result removes the whole category from the screen, and updateAppView
            // is not run.
            if (scanTrashInfoList.isEmpty()) {
                contentCategory?.let {
                    preferenceScreen.removePreference(it)
                }
                return@Observer
            }
            var position = 0
            val size = scanTrashInfoList.size
            while (position < size) {
                val trashInfo = scanTrashInfoList[position]
                val preference = ClearNormalPreference(activity)
                preference.i1(trashInfo)
                // Not persistent, so the row writes nothing to SharedPreferences.
                preference.isPersistent = false
                preference.onPreferenceClickListener = clickListener
                contentCategory?.addPreference(preference)
                position += 1
            }
            // Sizes are filled in only after the rows exist, because updateAppView finds each row
            // by its key.
            updateAppView()
        })
    }

    private fun addJumpPreferences() {
        pageEntries?.let {
            // Rows follow HashMap iteration order, not the order the entries are written in the
            // map literal.
            for ((key, value) in it) {
                val preference = COUIJumpPreference(activity)
                preference.key = key
                preference.title = value
                preference.isSelectable = true
                preference.onPreferenceClickListener = clickListener
                contentCategory?.addPreference(preference)
            }
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        setPreferencesFromResource(R.xml.home_preference_screen, rootKey)
        // A missing container gives null here, which turns every later add into a no-op.
        contentCategory = findPreference<Preference>(CONTENT_CONTAINER) as COUIPreferenceCategory?
        fromType = arguments?.getString(KEY_FROM_TYPE) ?: FROM_SPECIAL_CLEAN

        initPageEntries()
        initPreferences()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as AppCompatActivity
    }

    private fun updateAppView() {
        val activity = context as AppCompatActivity
        // Reading the list and the stored sizes runs on Dispatchers.IO; each row's update switches
        // to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            val scanInfoList = appScanViewModule.G()
            if (scanInfoList.isEmpty()) {
                return@launch
            }
            val size = scanInfoList.size
            for (position in 0 until size) {
                val scanInfo = scanInfoList[position]
                val preference =
                    findPreference<Preference>(scanInfo.a) as ClearNormalPreference?
                preference?.let {
                    val canCleanSizeNew =
                        mm6.b(activity, "Trash_size_new_" + scanInfo.a, -1L)
                    val key: String? = scanInfo.a
                    u85.c(
                        TAG, "updateAppView canCleanSizeNew: " + canCleanSizeNew +
                                ", appInfo.mKey: " + key
                    )
                    if (canCleanSizeNew == null || canCleanSizeNew != -1L) {
                        val context = context
                        // A stored byte count such as 1048576 is formatted by SizeFormatter into
                        // scanInfo.e.
                        scanInfo.e = SizeFormatter.formatSize(context, canCleanSizeNew!!)
                    }
                    withContext(Dispatchers.Main) {
                        // With a stored size the row gets j1(1); without one, l1 receives this
                        // fragment and the view model, the row gets j1(0), and D is called with
                        // the application context and key.
                        if (canCleanSizeNew == null || canCleanSizeNew != -1L) {
                            preference.j1(1)
                        } else {
                            preference.l1(this@AospHomeCardFragment, appScanViewModule)
                            preference.j1(0)
                            appScanViewModule.D(
                                activity.applicationContext,
                                scanInfo.a
                            )
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Values passed under KEY_FROM_TYPE; any other value leaves the page empty.
         */
        const val FROM_SPECIAL_CLEAN = "from_page_specail_clean"
        const val FROM_PERMISSION = "from_page_permission"

        const val KEY_FROM_TYPE = "key_from_type"
        const val CONTENT_CONTAINER = "content_container"

        /**
         * Extra that carries the tapped preference key to the cleaner activities.
         */
        const val COMMON_APP_NAME = "app_name"

        const val TAG = "HomePagerFragment"

        // 隐私信息权限
        const val KEY_LISTENER_PRIVACY = "page_privacy_information"

        // 应用权限设置
        const val KEY_LISTENER_APP = "page_app_permisssion"

        // 特殊权限设置
        const val KEY_LISTENER_PER = "page_special_permission"
    }
}
