/*
 * Shows a security verdict for one app package. onCreate reads the package from the launching
 * intent, or uses a fixed settings package when a helper flag is set, then fills in the app's
 * icon, label, version and installer, starts a spinning progress icon and binds a check service
 * through a Messenger. The service's reply arrives in ActivityHandler, which waits until at least
 * three seconds have passed since startTime before showCheckResult replaces the spinner with a
 * safe or unsafe verdict. If no connection happens within five seconds, showTimeoutResult shows an
 * unknown verdict instead. An ad may load in parallel and is inserted by onResult, and the two
 * buttons launch, uninstall or open other apps and then finish the screen.
 */
package com.coloros.phonemanager.securitycheck;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import statistics.EventTracker;

import com.coloros.phonemanager.common.BaseApplication;
import com.coloros.phonemanager.common.ad.AdHelper;
import com.coloros.phonemanager.common.ad.AdLayoutUtils;
import com.coloros.phonemanager.common.ad.entity.AdEntity;
import com.coloros.phonemanager.common.utils.IntentExtras;
import com.coloros.phonemanager.common.utils.StatusBarHelper;
import com.coloros.phonemanager.securitycheck.ad.SecurityAdManager;
import com.coui.appcompat.toolbar.COUIToolbar;

import nativead.NativeAdEntity;
import templatead.TemplateAdEntity;
import oaps.OapsHelper;
import checkhelper.SecurityCheckHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class SecurityCheckActivity extends AppCompatActivity
        implements View.OnClickListener, SecurityAdManager.AdCallback {

    /**
     * Set once in onCreate from the helper; it decides both how the top button is drawn and what
     * tapping it does.
     */
    private boolean appStoreAvailable;

    private ImageView appIcon;
    private TextView appName;
    private TextView appVersionText;
    private String versionText;
    private TextView appFromText;
    private RelativeLayout adContainer;
    private RelativeLayout leftTop;
    private Button rightBottom;
    private ImageView progressIcon, resultIcon, resultIcon2;
    private ViewGroup resultArea;
    private TextView statusText;
    /**
     * The top button tries this link first when the app store is available; if the link can't be
     * opened, leftTopIntent is used.
     */
    private String homeUrl = "oaps://mk/home";
    private RotateAnimation rotateAnimation;
    /**
     * Wall-clock time when the spinner started; the handler measures the three-second minimum from
     * it.
     */
    private long startTime;
    /**
     * Package under check, taken from the intent data; it is also used to launch, uninstall or
     * open details for the app.
     */
    private String packageName;
    /**
     * Holds the installer's package name at first, then is replaced by its label when one is
     * found.
     */
    private String installerName;
    private Intent selfIntent, leftTopIntent, rightBottomIntent;


    /**
     * Starts true and changes only when the service replies, so after a timeout the bottom button
     * still launches the app rather than uninstalling it.
     */
    private boolean isSafe = true;
    private View appDetail;
    private SecurityAdManager adManager;

    /**
     * mMessenger is passed as replyTo, so the service's answers are delivered to mHandler on the
     * thread that created the activity.
     */
    private Handler mHandler = new ActivityHandler(this);
    private Messenger mMessenger = new Messenger(mHandler);
    /**
     * Set in onServiceConnected from the service binder and used to send the check request.
     */
    private Messenger mService;
    private ServiceConnection mBindService;

    /**
     * Keeps only a weak reference to the activity, so messages delayed by up to five seconds don't
     * hold a finished activity in memory; once the activity is collected, messages are dropped.
     */
    private static class ActivityHandler extends Handler {
        private WeakReference<SecurityCheckActivity> mActivity;

        private ActivityHandler(SecurityCheckActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SecurityCheckActivity activity = mActivity.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                // scan result sent back by the check service
                case 5:
                    Bundle data = msg.getData();
                    // A reply without a data bundle changes nothing, and the spinner keeps
                    // running.
                    if (data != null) {
                        // The verdict is the inverse of the service's "hasVirus" flag; a missing
                        // key reads as false, so the app counts as safe.
                        activity.setSafe(!data.getBoolean("hasVirus"));
                        // This helper flag overrides any reply and marks the app unsafe.
                        if (SecurityCheckHelper.forceUnsafe) {
                            activity.setSafe(false);
                        }

                        // keep the checking animation visible for at least 3 seconds
                        long endTime = System.currentTimeMillis();
                        // Example: if the reply comes 1200 ms after startTime, message 11 is
                        // posted with a 1800 ms delay; a reply at 3500 ms is shown at once.
                        if ((endTime - activity.getStartTime()) >= 3000L) {
                            activity.showCheckResult();
                        } else {
                            sendEmptyMessageDelayed(11,
                                    (3000L - (endTime - activity.getStartTime())));
                        }
                    }
                    break;
                // delayed display of the result
                case 11:
                    activity.showCheckResult();
                    break;
                // check service did not connect in time
                case 10:
                    activity.showTimeoutResult();
                    break;
            }
        }
    }

    /**
     * Once bound, it cancels the pending timeout, wraps the binder in a Messenger and sends
     * message 3 with the package name under "realme_package" and replyTo set, so the service can
     * answer into mHandler.
     */
    private class CheckServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Removing message 10 stops the timeout verdict. If the connection arrives after five
            // seconds, the timeout verdict is already shown, and a later reply still replaces it
            // through showCheckResult.
            mHandler.removeMessages(10);
            Bundle data = new Bundle();
            data.putString("realme_package", packageName);
            mService = new Messenger(iBinder);
            Message msg = Message.obtain();
            msg.what = 3;
            msg.replyTo = mMessenger;
            msg.setData(data);
            try {
                mService.send(msg);
            } catch (RemoteException e) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    }

    /**
     * Binds by action, restricted to the named package and creating the service if needed, and
     * arms the five-second timeout message 10 that onServiceConnected cancels.
     */
    private void bindCheckService() {
        mBindService = new CheckServiceConnection();
        Intent intent = new Intent("coloros.intent.safecenter.CHECK_APK_VIRUS");
        intent.setPackage("com.coloros.phonemanager");
        bindService(intent, mBindService, BIND_AUTO_CREATE);
        mHandler.sendEmptyMessageDelayed(10, 5000L);
    }

    /**
     * Ads are allowed only when the helper doesn't forbid them, they are available, and the system
     * setting "recommend_ad" equals 1. A missing setting counts as 1, so only a stored value other
     * than 1, such as 0 or 2, turns ads off.
     */
    public static boolean canShowAd(Context context) {
        if (AdHelper.isAdForbidden() || !AdHelper.isAdAvailable(context)) {
            return false;
        }
        int status = Settings.System.getInt(context.getContentResolver(),
                "recommend_ad", 1);
        return status == 1;
    }

    /**
     * Both branches center the top area and give it a 200dp width. With the app store it holds
     * only the more-apps text; otherwise it holds a security-check label plus an icon.
     */
    private void setupTopButton(RelativeLayout leftTop) {
        RelativeLayout.LayoutParams leftTopParams = (RelativeLayout.LayoutParams) leftTop
                .getLayoutParams();

        if (appStoreAvailable) {
            TextView textView = new TextView(this);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(R.dimen.security_check_main_13dp));
            textView.setText(R.string.more_apps_2);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            textView.setTextColor(getColor(R.color.main_lefttop_color));
            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            leftTop.addView(textView, textParams);
            leftTopParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            leftTopParams.width = getResources()
                    .getDimensionPixelSize(R.dimen.security_check_main_200dp);
        } else {
            //hide "更多精彩应用", and show "安全检测" text and show app icon

            leftTopParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            leftTopParams.width = getResources()
                    .getDimensionPixelSize(R.dimen.security_check_main_200dp);

            TextView textView = new TextView(this);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(R.dimen.security_check_main_13dp));
            textView.setText(R.string.security_check);
            // The id is required because the icon below is placed with START_OF relative to this
            // text.
            textView.setId(R.id.left_button_text);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            textView.setTextColor(getColor(R.color.main_lefttop_color));
            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            leftTop.addView(textView, textParams);

            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.drawable.security_check_phonemanager);
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                    getResources().getDimensionPixelSize(R.dimen.security_check_main_26dp),
                    getResources().getDimensionPixelSize(R.dimen.security_check_main_26dp));
            imageParams.addRule(RelativeLayout.START_OF, R.id.left_button_text);
            imageParams.setMarginEnd(
                    getResources().getDimensionPixelSize(R.dimen.security_check_main_2dp));
            imageParams.addRule(RelativeLayout.CENTER_VERTICAL);
            imageParams.setMarginStart(
                    getResources().getDimensionPixelSize(R.dimen.security_check_main_6dp));
            leftTop.addView(imageView, imageParams);

        }
        // The edited params are set back so the added rules and width take effect.
        leftTop.setLayoutParams(leftTopParams);
    }

    /**
     * Must run after setContentView and before anything that reads packageName, since it looks up
     * the views and sets the package and installer fields.
     */
    private void bindAppInfo(Intent intent) {
        appIcon = findViewById(R.id.app_icon);
        appName = findViewById(R.id.app_name);
        appVersionText = findViewById(R.id.app_info);
        appFromText = findViewById(R.id.app_from);
        adContainer = findViewById(R.id.ad_contain);
        progressIcon = findViewById(R.id.security_check_progress);
        resultIcon = findViewById(R.id.security_check_result);
        resultIcon2 = findViewById(R.id.security_check_result_2);
        resultArea = findViewById(R.id.security_check_result_area);
        appDetail = findViewById(R.id.app_detail);
        appDetail.setOnClickListener(this);

        if (SecurityCheckHelper.useSettingsPackage) {
            packageName = "com.android.settings";
            installerName = "com.android.settings";
        } else {
            installerName = IntentExtras.getStringExtra(intent, "installerPackageName");
            // For a data uri such as "package:com.example.app", the scheme-specific part is
            // "com.example.app". onCreate has already finished when the data is null, unless the
            // settings-package flag is on.
            packageName = intent.getData().getSchemeSpecificPart();
        }

        appIcon.setImageDrawable(SecurityCheckHelper.getAppIcon(this, packageName));
        appName.setText(SecurityCheckHelper.getAppLabel(this, packageName));
        String tempInstaller = SecurityCheckHelper.getAppLabel(this, installerName);
        // Falls back to the raw package name when no label is found.
        installerName = tempInstaller != null ? tempInstaller : installerName;
        appFromText.setText(String.format(getString(R.string.app_from), installerName));
        // versionText must be filled before showAppVersion formats it into the version view.
        versionText = SecurityCheckHelper.getVersionAndSize(this, packageName);
        showAppVersion();
    }

    /**
     * Places the bottom button below the top area, centered, 6dp lower and 200dp wide, in the blue
     * "open" style; showCheckResult may later restyle it.
     */
    private void setupBottomButton(Button rightBottom) {
        rightBottom.setBackground(getResources().getDrawable(R.drawable.security_check_bottom_blue));
        rightBottom.setText(R.string.security_checked_open);
        rightBottom.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.security_check_main_13dp));
        rightBottom.setTextColor(getColor(R.color.main_rightbottom_color));
        RelativeLayout.LayoutParams rightBottomParams =
                (RelativeLayout.LayoutParams) rightBottom.getLayoutParams();
        rightBottomParams.addRule(RelativeLayout.BELOW, R.id.left_top);
        rightBottomParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rightBottomParams.topMargin = getResources()
                .getDimensionPixelSize(R.dimen.security_check_main_6dp);
        rightBottomParams.width = getResources()
                .getDimensionPixelSize(R.dimen.security_check_main_200dp);
        rightBottom.setLayoutParams(rightBottomParams);
    }

    /**
     * Runs from message 10 when no connection came within five seconds. It stops the spinner and
     * shows the unknown verdict, keeping the button in its open style while isSafe stays true.
     */
    private void showTimeoutResult() {
        SecurityCheckHelper.logError("serviceTimeout");
        rotateAnimation.cancel();
        resultIcon.setVisibility(View.VISIBLE);
        progressIcon.setVisibility(View.GONE);
        rightBottom.setBackgroundResource(R.drawable.security_check_bottom_blue);
        rightBottom.setText(R.string.security_checked_open);
        statusText.setText(R.string.security_checked_unknow);
        resultIcon.setImageResource(R.drawable.security_check_unknow);
        resultIcon2.setImageResource(R.drawable.security_check_unsafe_defend);
        resultArea.setBackgroundResource(R.drawable.security_check_unsafe_bg);
    }

    /**
     * Needs rotateAnimation and statusText to exist already, which the order of steps in onCreate
     * ensures.
     */
    private void startCheckingAnimation() {
        progressIcon.setVisibility(View.VISIBLE);
        progressIcon.startAnimation(rotateAnimation);
        resultIcon.setVisibility(View.GONE);
        statusText.setText(R.string.security_checking);
    }

    /**
     * Returns false without launching when the helper reports the link as unsupported, letting the
     * caller fall back to an intent.
     */
    private boolean openOapsLink(String uri) {

        if (!OapsHelper.isSupported(this, uri)) {
            SecurityCheckHelper.logInfo("activity not support oaps:" + uri);
            return false;
        }

        OapsHelper.builder().context(this).uri(uri).build().launch();
        return true;
    }

    /**
     * Stops the spinner and shows a verdict from isSafe. A safe verdict keeps the blue open
     * button, while an unsafe one shows warning images and turns the button into a red uninstall
     * action.
     */
    private void showCheckResult() {
        rotateAnimation.cancel();
        progressIcon.setVisibility(View.GONE);
        resultIcon.setVisibility(View.VISIBLE);

        if (isSafe()) {
            statusText.setText(R.string.security_checked_ok);
            rightBottom.setBackground(getResources().getDrawable(R.drawable.security_check_bottom_blue));
            rightBottom.setText(R.string.security_checked_open);
            resultIcon.setImageResource(R.drawable.security_check_safe);
            resultIcon2.setImageResource(R.drawable.security_check_safe_defend);
            resultArea.setBackgroundResource(R.drawable.security_check_safe_bg);
        } else {
            statusText.setText(R.string.security_checked_fail);
            resultIcon.setImageResource(R.drawable.security_check_unsafe_notice);
            resultIcon2.setImageResource(R.drawable.security_check_unsafe_defend);
            resultArea.setBackgroundResource(R.drawable.security_check_unsafe_bg);
            rightBottom.setText(R.string.uninstall);
            rightBottom.setBackground(getResources().getDrawable(R.drawable.security_check_bottom_red));
            // Visibility is forced on because onCreate hides the button when the app has no launch
            // intent, yet uninstalling still needs the button.
            rightBottom.setVisibility(View.VISIBLE);
        }

        // This helper flag replaces only the status text; the icons and button keep the styling
        // chosen above.
        if (SecurityCheckHelper.unknownResult) {
            statusText.setText(R.string.security_checked_unknow);
        }
    }

    /**
     * Nulling the connection after unbinding prevents a second unbind, and the null check also
     * covers the case where onCreate exited early before any bind.
     */
    private void unbindCheckService() {
        if (mBindService != null) {
            unbindService(mBindService);
            mBindService = null;
        }
    }

    /**
     * Opens the system app details page for the package; onClick does not finish the activity
     * afterwards.
     */
    public void openAppDetails(String appPackageName) {
        final Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + appPackageName));
        startActivity(intent);
    }

    private void uninstallApp(Context context, String packageName) {
        Uri packageURI = Uri.parse("package:" + packageName);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
        context.startActivity(uninstallIntent);
    }

    private void showAppVersion() {
        appVersionText.setText(String.format(getString(R.string.app_version_size), versionText));
    }

    /**
     * Receives the ad load result: null is ignored and failures are only logged. A template ad
     * builds its own view at wrap-content height, while a native ad's view gets a fixed 120dp
     * height and a show event is tracked. Both force left-to-right layout on the container.
     */
    @Override
    public void onResult(final AdEntity adEntity) {

        if (adEntity == null) {
            return;
        }
        if (adEntity.isSuccess()) {
            if (adEntity instanceof TemplateAdEntity) {
                TemplateAdEntity templateAdEntity = (TemplateAdEntity) adEntity;
                View adView = templateAdEntity.getTemplateAd().buildTemplateView(this);
                if (adView != null) {
                    adContainer.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                    adContainer.addView(adView, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            } else if (adEntity instanceof NativeAdEntity) {
                NativeAdEntity nativeAdEntity = (NativeAdEntity) adEntity;
                if (nativeAdEntity.getAdView() != null) {
                    adContainer.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                    adContainer.addView(nativeAdEntity.getAdView(),
                            new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    AdLayoutUtils.dpToPx(this, 120)));
                    HashMap<String, String> map = new HashMap<>();
                    map.put("ad_event_type", "ad_show");
                    EventTracker.trackEvent(this, "event_ad_load_tag",
                            "ad_native_security", map);
                }
            }
        } else {
            SecurityCheckHelper.logError("onTemplateAdLoaded error:" + adEntity.getErrorCode() + ", message="
                    + adEntity.getErrorMessage());
        }
    }

    /**
     * Called when the activity has detected the user's press of the back
     * key.  The default implementation simply finishes the current activity,
     * but you can override this to do whatever you want.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // Each button click ends the activity after its action; a click on the details view does
        // not.
        int id = v.getId();
        if (id == R.id.left_top) {
            // With the app store, the home link is tried first and leftTopIntent is the fallback;
            // otherwise this app's own launch intent is used.
            if (appStoreAvailable) {
                if (!openOapsLink(homeUrl)) {
                    if (leftTopIntent != null) {
                        startActivity(leftTopIntent);
                    }
                }
            } else {
                if (selfIntent != null) {
                    startActivity(selfIntent);
                }
            }
            finish();
        } else if (id == R.id.right_bottom) {
            // Safe apps are launched; unsafe ones get an uninstall request, which is skipped when
            // packageName is empty.
            if (isSafe()) {
                if (rightBottomIntent != null) {
                    startActivity(rightBottomIntent);
                }
            } else {
                if (!TextUtils.isEmpty(packageName)) {
                    uninstallApp(this, packageName);
                }
            }
            finish();
        } else if (id == R.id.app_detail) {
            openAppDetails(packageName);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.applyStatusBarStyle(this);
        Intent intent = getIntent();
        // Without intent data there is no package to check, and bindAppInfo would read getData(),
        // so the screen closes before any layout or binding.
        if (!SecurityCheckHelper.useSettingsPackage &&
                intent.getData() == null) {
            finish();
            return;
        }
        //upload event
        EventTracker.trackEvent(BaseApplication.Companion.getAppContext(),
                "event_ad_load_tag",
                "securityanalysis_show", null);
        setContentView(R.layout.main);

        COUIToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        appStoreAvailable = SecurityCheckHelper.isAppStoreAvailable(getApplicationContext());
        SecurityCheckHelper.logInfo(" mAppStoreAvailable = " + appStoreAvailable);

        if (appStoreAvailable) {
            leftTopIntent = SecurityCheckHelper.getLaunchIntent(this, "com.heytap.market");
        }
        selfIntent = SecurityCheckHelper.getLaunchIntent(this, "com.coloros.phonemanager");
        bindAppInfo(intent);

        statusText = findViewById(R.id.security_check_text);
        statusText.setSelected(true);
        leftTop = findViewById(R.id.left_top);
        leftTop.setOnClickListener(this);
        rightBottom = findViewById(R.id.right_bottom);
        rightBottom.setOnClickListener(this);
        setupTopButton(leftTop);
        setupBottomButton(rightBottom);
        // A null launch intent hides the button until an unsafe verdict shows it again.
        rightBottomIntent = SecurityCheckHelper.getLaunchIntent(this, packageName);
        if (rightBottomIntent == null) {
            rightBottom.setVisibility(View.GONE);
        }

        // One linear full turn around the icon's center per second, repeated until showCheckResult
        // or showTimeoutResult cancels it.
        rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(1000L);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        // Recorded right before the spinner starts, so the three-second minimum covers the visible
        // animation.
        startTime = System.currentTimeMillis();
        startCheckingAnimation();
        boolean canShowAd = canShowAd(this);
        SecurityCheckHelper.logInfo("canShowAd = " + canShowAd);
        if (canShowAd) {
            // An existing adManager is reused, and it receives this activity as its result
            // callback.
            if (adManager == null) {
                adManager = new SecurityAdManager(this);
            }
            adManager.setAdListener(this, this);
            adManager.loadAd();
        }
        // Bound last so that the views, animation and startTime used by the reply handler are
        // already set up.
        bindCheckService();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = new MenuInflater(this);
        inflater.inflate(R.menu.security_check_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds so the service connection doesn't outlive the activity.
        unbindCheckService();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();

        // Opens SettingsActivity from the menu item; other items fall through to the default
        // handling.
        if (id == R.id.menu_settings_item) {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * ActivityHandler reads this to compute the remaining display delay.
     */
    long getStartTime() {
        return startTime;
    }

    boolean isSafe() {
        return isSafe;
    }

    void setSafe(boolean isSafe) {
        this.isSafe = isSafe;
    }
}
