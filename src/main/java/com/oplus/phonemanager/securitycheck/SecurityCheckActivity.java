/*
 * Shows a security-check result screen for one installed package. onCreate reads the target
 * package from the intent's data URI, or uses a fixed package when eh6.b is set. It then fills in
 * the app's icon, name, installer and version, starts a spinning progress icon, optionally loads
 * an ad through ag6, and binds a checking service. BindingConnection sends the service a request
 * that carries a reply Messenger. The service's answer arrives in WeakHandler, which keeps the
 * spinner visible for at least 3 s before showScanResult runs. If the service does not connect
 * within 5 s, showTimeoutResult runs instead. The buttons then open the app, uninstall it, open
 * the store or security app, or open the app-details settings.
 */
package com.oplus.phonemanager.securitycheck;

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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.avast.android.sdk.antivirus.partner.obfuscated.ag6;
import com.avast.android.sdk.antivirus.partner.obfuscated.eh6;
import com.avast.android.sdk.antivirus.partner.obfuscated.gu3;
import com.avast.android.sdk.antivirus.partner.obfuscated.ja7;
import com.avast.android.sdk.antivirus.partner.obfuscated.kx6;
import com.avast.android.sdk.antivirus.partner.obfuscated.q7;
import com.avast.android.sdk.antivirus.partner.obfuscated.un4;
import com.avast.android.sdk.antivirus.partner.obfuscated.w45;
import com.avast.android.sdk.antivirus.partner.obfuscated.yx6;
import com.coui.appcompat.toolbar.COUIToolbar;
import com.coloros.phonemanager.common.BaseApplication;
import com.oplus.phonemanager.common.ad.AdHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class SecurityCheckActivity extends AppCompatActivity implements View.OnClickListener, ag6.b {

    /**
     * Holds the activity only through a WeakReference, so messages delayed by up to 5 s do not
     * keep a finished activity reachable. Messages that arrive after the activity has been
     * collected are dropped.
     */
    private static class WeakHandler extends Handler {
        private WeakReference<SecurityCheckActivity> activityRef;

        private WeakHandler(SecurityCheckActivity activity) {
            activityRef = new WeakReference<SecurityCheckActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SecurityCheckActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            // Message codes: 5 is the service's reply carrying "hasVirus", 11 is a deferred
            // display of that reply, and 10 is the bind timeout posted by bindCheckService.
            switch (msg.what) {
                case 5:
                    Bundle bundle = msg.getData();
                    // An absent "hasVirus" key reads as false, so a reply without it counts as no
                    // virus.
                    if (bundle != null) {
                        // 不发现病毒
                        activity.noVirus = !bundle.getBoolean("hasVirus");
                        // When eh6.c is set, the result is forced to unsafe whatever the service
                        // reported.
                        if (eh6.c) {
                            activity.noVirus = false;
                        }

                        // Enforces a minimum scanning time of 3000 ms, measured from startTime in
                        // onCreate. For example, a reply 1200 ms after start posts message 11 with
                        // an 1800 ms delay, while a reply at 3500 ms is shown at once.
                        long currentTime = System.currentTimeMillis();
                        if (currentTime - activity.startTime >= 3000) {
                            activity.showScanResult();
                        } else {
                            sendEmptyMessageDelayed(11, 3000 - (currentTime - activity.startTime));
                        }
                    }
                    break;

                case 11:
                    activity.showScanResult();
                    break;

                case 10:
                    activity.showTimeoutResult();
                    break;
            }
        }
    }

    /**
     * Once bound, sends the service a request (what=3) with the package under "realme_package".
     * replyTo is set so that the service answers to handler as message 5.
     */
    private class BindingConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The 5 s timeout covers only the binding phase. After a connection, the screen waits
            // for the reply with no time limit.
            handler.removeMessages(10);

            Bundle bundle = new Bundle();
            bundle.putString("realme_package", targetPackage);
            serviceMessenger = new Messenger(service);

            Message msg = Message.obtain();
            msg.what = 3;
            msg.replyTo = replyMessenger;
            msg.setData(bundle);
            try {
                // If this send throws, the exception is ignored; because the timeout is already
                // removed, the screen stays in its scanning state.
                serviceMessenger.send(msg);
            } catch (RemoteException e) {
                // service is crash on send data
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

    }

    /**
     * Stays true until a reply says otherwise, including after a timeout. It selects both the
     * result styling and what the right-bottom button does in onClick.
     */
    private boolean noVirus = true;
    private String targetPackage;

    private TextView appInfoView;
    private ImageView appIconView;
    private TextView appNameView;
    private TextView appFromView;

    private RotateAnimation rotateAnimation;
    private ImageView progressView;

    private ImageView resultView;
    private ImageView resultView2;
    private ViewGroup resultAreaView;
    private String appFromName;

    private TextView statusTextView;
    private Button rightBottomButton;
    private RelativeLayout leftTopLayout;

    private ag6 adController;
    private long startTime;

    private String appVersion;
    private View appDetailView;
    private RelativeLayout adContainer;
    /**
     * replyMessenger wraps this handler and is handed to the service as replyTo, so service
     * replies are processed on this handler's thread.
     */
    private Handler handler = new WeakHandler(this);
    private Messenger replyMessenger = new Messenger(handler);
    private Messenger serviceMessenger;
    private ServiceConnection serviceConnection;
    /**
     * Opened from the left-top button when the app store is available; if it cannot be launched,
     * appStoreIntent is used instead.
     */
    private String homeUri = "oaps://mk/home";
    private boolean appStoreAvailable = false;

    private Intent appStoreIntent;
    private Intent securityAppIntent;

    private Intent primaryIntent;

    /**
     * Binds by action, limited to one package, and schedules timeout message 10 after 5000 ms. The
     * bindService result is not checked, so if binding fails the timeout shows the unknown result.
     */
    private void bindCheckService() {
        serviceConnection = new BindingConnection();
        Intent intent = new Intent("coloros.intent.safecenter.CHECK_APK_VIRUS");
        intent.setPackage("com.coloros.phonemanager");
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        handler.sendEmptyMessageDelayed(10, 5000L);
    }

    /**
     * Ads need all three checks to pass. The "recommend_ad" system setting defaults to 1 when
     * absent, so it only turns ads off when it is set to some other value.
     */
    public static boolean shouldShowAd(Context context) {
        if (AdHelper.isAdDisabled()) {
            return false;
        }
        return AdHelper.isAdSupported(context) && Settings.System.getInt(context.getContentResolver(), "recommend_ad", 1) == 1;
    }

    /**
     * Builds the left-top button in code. With an app store it shows only the "more apps" label;
     * otherwise it shows a security-check label plus an icon. Both variants are centred
     * horizontally and 200dp wide.
     */
    private void setupLeftTopLayout(RelativeLayout leftTopRoot) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) leftTopRoot.getLayoutParams();
        if (appStoreAvailable) {
            TextView textView = new TextView(this);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(R.dimen.security_check_main_13dp));
            textView.setText(R.string.more_apps_2);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            textView.setTextColor(getColor(R.color.main_lefttop_color));

            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            leftTopRoot.addView(textView, textParams);

            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.security_check_main_200dp);
        } else {
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.security_check_main_200dp);
            TextView textView = new TextView(this);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(R.dimen.security_check_main_13dp));
            textView.setText(R.string.security_check);
            // The id is needed so the icon's START_OF rule below can place the icon before this
            // label.
            textView.setId(R.id.left_button_text);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            textView.setTextColor(getColor(R.color.main_lefttop_color));

            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            leftTopRoot.addView(textView, textParams);

            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.drawable.security_check_phonemanager);
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                    getResources().getDimensionPixelSize(R.dimen.security_check_main_26dp),
                    getResources().getDimensionPixelSize(R.dimen.security_check_main_26dp));
            imageParams.addRule(RelativeLayout.START_OF, R.id.left_button_text);
            imageParams.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.security_check_main_2dp));
            imageParams.addRule(RelativeLayout.CENTER_VERTICAL);
            imageParams.setMarginStart(getResources().getDimensionPixelSize(R.dimen.security_check_main_6dp));
            leftTopRoot.addView(imageView, imageParams);
        }

        // Re-applies the layout params after they were changed in place, so the new rule and width
        // take effect.
        leftTopRoot.setLayoutParams(layoutParams);
    }

    private void initAppInfo(Intent intent) {
        appIconView = findViewById(R.id.app_icon);
        appNameView = findViewById(R.id.app_name);
        appInfoView = findViewById(R.id.app_info);
        appFromView = findViewById(R.id.app_from);
        adContainer = findViewById(R.id.ad_contain);

        progressView = findViewById(R.id.security_check_progress);
        resultView = findViewById(R.id.security_check_result);
        resultView2 = findViewById(R.id.security_check_result_2);
        resultAreaView = findViewById(R.id.security_check_result_area);

        appDetailView = findViewById(R.id.app_detail);
        appDetailView.setOnClickListener(this);


        String installer;
        // In eh6.b mode, a fixed package is used as both the target and the installer, and the
        // intent data is not read.
        if (eh6.b) {
            targetPackage = "com.android.settings";
            installer = "com.android.settings";
        } else {
            // The installer comes from the intent extra "installerPackageName". The target is the
            // data URI's scheme-specific part; for example, "package:com.example.app" gives
            // "com.example.app". onCreate has already ensured the data is non-null on this path.
            installer = gu3.f(intent, "installerPackageName");
            targetPackage = intent.getData().getSchemeSpecificPart();
        }
        appIconView.setImageDrawable(eh6.b(this, targetPackage));
        appNameView.setText(eh6.c(this, targetPackage));

        // If eh6.c returns null for the installer, the raw installer string is shown instead.
        appFromName = eh6.c(this, installer);
        if (appFromName == null) {
            appFromName = installer;
        }

        appFromView.setText(String.format(getString(R.string.app_from), appFromName));

        appVersion = eh6.d(this, targetPackage);
        showAppVersion();
    }

    /**
     * Sets the default blue "open" appearance, placed below left_top with a 6dp top margin and a
     * 200dp width. The result methods restyle the button later.
     */
    private void setupRightBottomButton(Button rightBottomButton) {
        rightBottomButton.setBackground(getResources().getDrawable(R.drawable.security_check_bottom_blue));
        rightBottomButton.setText(R.string.security_checked_open);
        rightBottomButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.security_check_main_13dp));
        rightBottomButton.setTextColor(getColor(R.color.main_rightbottom_color));

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rightBottomButton.getLayoutParams();
        layoutParams.addRule(RelativeLayout.BELOW, R.id.left_top);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.security_check_main_6dp);
        layoutParams.width = getResources().getDimensionPixelSize(R.dimen.security_check_main_200dp);
        rightBottomButton.setLayoutParams(layoutParams);
    }

    /**
     * Reached through message 10 when the service has not connected within 5 s. noVirus is still
     * true, so the right button keeps its "open" behaviour.
     */
    private void showTimeoutResult() {
        eh6.x("serviceTimeout");
        rotateAnimation.cancel();
        resultView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        rightBottomButton.setBackgroundResource(R.drawable.security_check_bottom_blue);
        rightBottomButton.setText(R.string.security_checked_open);

        statusTextView.setText(R.string.security_checked_unknow);
        resultView.setImageResource(R.drawable.security_check_unknow);
        resultView2.setImageResource(R.drawable.security_check_unsafe_defend);
        resultAreaView.setBackgroundResource(R.drawable.security_check_unsafe_bg);
    }

    /**
     * Pads the decor view left and right by the system-bar insets and keeps the existing top
     * padding. The bottom is padded only when the inset reaches the 30dp boundary; for instance,
     * if that boundary is 90px, a 63px inset gives 0 padding and a 126px inset gives 126px. Insets
     * are returned unconsumed, so child views still receive them.
     */
    private void applyWindowInsets() {
        if (getWindow() == null || getWindow().getDecorView() == null) {
            return;
        }

        View rootView = getWindow().getDecorView();
        ViewCompat.setOnApplyWindowInsetsListener(rootView, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                int bottomPaddingBoundary = getResources()
                        .getDimensionPixelOffset(R.dimen.security_check_main_30dp);

                int paddingBottom = systemInsets.bottom >= bottomPaddingBoundary ? systemInsets.bottom : 0;
                rootView.setPadding(systemInsets.left, rootView.getPaddingTop(), systemInsets.right, paddingBottom);

                return insets;
            }
        });
    }

    /**
     * Needs statusTextView and rotateAnimation, so onCreate calls it only after both are set up.
     */
    private void showScanning() {
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation(rotateAnimation);
        resultView.setVisibility(View.GONE);
        statusTextView.setText(R.string.security_checking);
    }

    /**
     * Returns true only when w45.h accepts the URI and the launch chain has run. A false return
     * lets onClick fall back to appStoreIntent.
     */
    private boolean launchOapsPage(String uri) {
        if (w45.h(this, uri)) {
            w45.d().b(this).c(uri).a().e();

            return true;
        } else {
            eh6.w("activity not support oaps:" + uri);
            return false;
        }
    }

    /**
     * Reached from the handler, either directly or after the 3 s minimum. The unsafe branch makes
     * the button visible again even if onCreate hid it for lacking a launch intent, because
     * uninstalling does not need one.
     */
    private void showScanResult() {
        rotateAnimation.cancel();
        progressView.setVisibility(View.GONE);
        resultView.setVisibility(View.VISIBLE);
        if (noVirus) {
            statusTextView.setText(R.string.security_checked_ok);
            rightBottomButton.setBackground(getResources().getDrawable(R.drawable.security_check_bottom_blue));
            rightBottomButton.setText(R.string.security_checked_open);
            resultView.setImageResource(R.drawable.security_check_safe);
            resultView2.setImageResource(R.drawable.security_check_safe_defend);
            resultAreaView.setBackgroundResource(R.drawable.security_check_safe_bg);
        } else {
            statusTextView.setText(R.string.security_checked_fail);
            resultView.setImageResource(R.drawable.security_check_unsafe_notice);
            resultView2.setImageResource(R.drawable.security_check_unsafe_defend);
            resultAreaView.setBackgroundResource(R.drawable.security_check_unsafe_bg);

            rightBottomButton.setText(R.string.uninstall);
            rightBottomButton.setBackground(getResources().getDrawable(R.drawable.security_check_bottom_red));
            rightBottomButton.setVisibility(View.VISIBLE);
        }
        // Runs after the branch so that, when eh6.d is set, it overrides whichever status text was
        // chosen.
        if (eh6.d) {
            statusTextView.setText(R.string.security_checked_unknow);
        }
    }

    /**
     * Clears the field after unbinding so that a second call does not unbind again.
     */
    private void unbindCheckService() {
        if (serviceConnection != null) {
            unbindService(serviceConnection);
            serviceConnection = null;
        }
    }

    /**
     * Starts ACTION_DELETE on a "package:" URI for the given package, which asks the system to
     * uninstall it.
     */
    private void uninstallApp(Context context, String pkgName) {
        Uri packageURI = Uri.parse("package:" + pkgName);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
        context.startActivity(uninstallIntent);
    }

    private void showAppVersion() {
        appInfoView.setText(String.format(getString(R.string.app_version_size), appVersion));
    }

    public void openAppDetails(String packagename) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse("package:" + packagename));
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * The left-top and right-bottom buttons finish the activity after launching something; the
     * app-details row leaves it open.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_top) {
            if (appStoreAvailable) {
                if (!launchOapsPage(homeUri)) {
                    if (appStoreIntent != null) {
                        startActivity(appStoreIntent);
                    }
                }
            } else {
                if (securityAppIntent != null) {
                    startActivity(securityAppIntent);
                }
            }
            finish();
        } else if (id == R.id.right_bottom) {
            // After a timeout, noVirus is still true, so this branch launches the app rather than
            // uninstalling it.
            if (noVirus){
                if (primaryIntent != null){
                    startActivity(primaryIntent);
                }
            } else {
                if (!TextUtils.isEmpty(targetPackage)) {
                    uninstallApp(this, targetPackage);
                }
            }
            finish();
        } else if (id == R.id.app_detail) {
            openAppDetails(targetPackage);
        }
    }

    /**
     * The order matters here. initAppInfo must run before eh6.f(targetPackage) because it sets
     * targetPackage. The views and rotateAnimation must exist before showScanning. startTime is
     * taken just before scanning begins so the 3 s minimum counts from there. bindCheckService
     * comes last, so any reply or timeout finds the views ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        yx6.b(this);

        Intent intent = getIntent();
        // Outside eh6.b mode a data URI is required, because initAppInfo reads the package from
        // it.
        if (!eh6.b && intent.getData() == null) {
            finish();
            return;
        }
        // Runs only after the data check, so no event is sent for a screen that finishes at once.
        kx6.X(BaseApplication.Companion.getContext(), "event_ad_load_tag", "securityanalysis_show", null);
        setContentView(R.layout.main);

        COUIToolbar toolbar = (COUIToolbar)findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        // init app store intent
        appStoreAvailable = eh6.k(getApplicationContext());
        eh6.w(" mAppStoreAvailable = " + appStoreAvailable);
        if (appStoreAvailable) {
            appStoreIntent = eh6.f(SecurityCheckActivity.this, "com.heytap.market");
        }
        // init security app intent
        securityAppIntent = eh6.f(SecurityCheckActivity.this, "com.coloros.phonemanager");

        // init views
        initAppInfo(intent);
        applyWindowInsets();

        statusTextView = findViewById(R.id.security_check_text);
        statusTextView.setSelected(true);

        leftTopLayout = findViewById(R.id.left_top);
        leftTopLayout.setOnClickListener(this);

        rightBottomButton = findViewById(R.id.right_bottom);
        rightBottomButton.setOnClickListener(this);

        // init left_top layout
        setupLeftTopLayout(leftTopLayout);

        // init right_bottom button
        setupRightBottomButton(rightBottomButton);

        // init primary intent
        primaryIntent = eh6.f(SecurityCheckActivity.this, targetPackage);
        // Hides the button when the target package has no launch intent; an unsafe result shows it
        // again for uninstalling.
        if (primaryIntent == null){
            rightBottomButton.setVisibility(View.GONE);
        }

        // Spins around the view's centre once per 1000 ms, linearly and without end, until a
        // result method cancels it.
        rotateAnimation = new RotateAnimation(0.0f, 360.0f, RotateAnimation.RELATIVE_TO_SELF
                , 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setInterpolator(new LinearInterpolator());

        startTime = System.currentTimeMillis();
        showScanning();

        boolean showAd = shouldShowAd(this);
        eh6.w("canShowAd = " + showAd);
        // The activity also implements ag6.b, whose u(q7) override below handles the ad passed
        // back.
        if (showAd) {
            if (adController == null) {
                adController = new ag6(this);
            }
            adController.A(this, this);
            adController.u();
        }
        bindCheckService();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = new MenuInflater(this);
        menuInflater.inflate(R.menu.security_check_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Unbinds the service and removes the insets listener. That anonymous listener refers to this
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindCheckService();
        if (getWindow() == null || getWindow().getDecorView() == null) {
            return;
        }
        View rootView = getWindow().getDecorView();
        ViewCompat.setOnApplyWindowInsetsListener(rootView, null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_settings_item) {
            Intent setIntent = new Intent(this, SettingsActivity.class);
            startActivity(setIntent);
            return true;
        }else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * A null ad is ignored. A failed ad, where f() returns false, only has its d() and e() values
     * passed to eh6.x. A banner (ja7) adds a built template view with the container forced to
     * left-to-right layout. A native ad (un4) adds its view and reports an "ad_show" event.
     */
    @Override
    public void u(q7 ad) {
        if (ad == null) {
            return;
        }

        if (ad.f()) {
            if (ad instanceof ja7) {
                ja7 bannerAd = (ja7) ad;
                View templateView = bannerAd.j().buildTemplateView(this);
                if (templateView != null) {
                    adContainer.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                    adContainer.addView(templateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            } else if (ad instanceof un4) {
                un4 nativeAd = (un4) ad;
                if (nativeAd.j() != null) {
                    adContainer.addView(nativeAd.j(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    HashMap<String, String> condition = new HashMap<>();
                    condition.put("ad_event_type", "ad_show");
                    kx6.X(this, "event_ad_load_tag", "ad_native_security", condition);
                }
            }
        } else {
            eh6.x("onTemplateAdLoaded error:" + ad.d() + ", message=" + ad.e());
        }
    }
}
