/*
 * Shows how much cloud-transfer storage is in use and, for the video and file categories, a title,
 * a formatted size and a preview grid, all read from the CloudTransferManager singleton. onCreate
 * registers a listener whose update callback, like onResume, posts updateView to the activity's
 * Handler. updateView shows the empty view when the total is zero or less, and otherwise binds
 * both category layouts. The toolbar menu installs a TransferActionProvider whose red dot is set
 * from the manager's transfer count. Tapping a category opens CloudTransferDetailActivity with
 * that category's key, and onDestroy drops pending posts and the listener before releasing the
 * manager.
 */
package com.coloros.phonemanager.clear.cloudtransfer;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.MenuItemCompat;

import com.coloros.phonemanager.clear.R;
import com.coloros.phonemanager.clear.cloudtransfer.widget.CloudCategoryPreviewView;
import com.coloros.phonemanager.clear.cloudtransfer.widget.TransferActionProvider;
import com.coloros.phonemanager.clear.statistics.CloudTransferStats;
import com.coloros.phonemanager.clear.utils.SizeFormatter;
import com.coloros.phonemanager.clear.widget.clear.StorageSizeView;
import com.coloros.phonemanager.common.layout.ItemLayoutAdjuster;
import com.coloros.phonemanager.common.log.AppLogger;
import com.coloros.phonemanager.common.utils.ContextStateChecker;
import com.coloros.phonemanager.common.utils.SpecialRegionChecker;
import com.coloros.phonemanager.common.util.ViewMeasureHelper;
import com.coloros.phonemanager.common.widget.BaseActivity;
import com.coui.appcompat.a.g;
import com.coui.appcompat.toolbar.COUIToolbar;

import java.util.Locale;

public class CloudTransferActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "CloudTransferActivity";
    private CloudTransferManager cloudManager;
    private ScrollView scrollView;
    /**
     * Created with the activity, so it runs posted work on the thread that built the activity, and
     * onDestroy can cancel all of it at once.
     */
    private Handler handler = new Handler();
    private LinearLayout videoCategoryLayout;
    private LinearLayout docCategoryLayout;
    private TransferActionProvider transferActionProvider;
    private COUIToolbar toolbar;
    private StorageSizeView storageSizeView;
    private View emptyView;
    private TextView topTipView;

    /**
     * Only onUpdateFinish triggers a refresh, and it posts updateView rather than calling it so
     * the refresh runs on the handler's thread and stays cancellable.
     */
    private CloudTransferManager.CloudTransferListener managerListener = new CloudTransferManager.CloudTransferListener() {
        @Override
        public void onLoadStart() {
        }

        @Override public void onLoadFinish() {
        }

        @Override
        public void onUpdateFinish() {
            AppLogger.debug(TAG, "onUpdateFinish: ");
            handler.post(CloudTransferActivity.this::updateView);
        }
    };

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloud_transfer_main_layout);
        scrollView = (ScrollView) findViewById(R.id.cloud_scroll_view);
        View container = findViewById(R.id.cloud_content_container);
        ViewMeasureHelper.requestTopPadding(this,
                paddingTop -> applyTopPadding(container, paddingTop));

        cloudManager = CloudTransferManager.getInstance();
        // The manager is assigned before initViews because updateVideoCategoryLayout, called from
        // there, skips its work while cloudManager is null.
        cloudManager.addListener(managerListener);
        initViews();
    }

    private static void applyTopPadding(View target, int paddingTop) {
        target.setPadding(0, paddingTop, 0, 0);
    }

    @Override protected void onStart() {
        super.onStart();
        // The menu may not be created yet, in which case the provider is null and
        // updateTransferNum leaves the red dot alone.
        updateTransferNum();
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.post(this::updateView);
    }

    @Override
    protected void onDestroy() {
        AppLogger.debug(TAG, "onDestroy: ");
        super.onDestroy();
        // Pending posts are removed before cloudManager is nulled, since a queued updateView would
        // otherwise dereference the null manager.
        handler.removeCallbacksAndMessages(null);
        cloudManager.removeListener(managerListener);
        cloudManager = null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        toolbar.inflateMenu(R.menu.cloud_transfer_upload_menu);
        MenuItem item = toolbar.getMenu().findItem(R.id.cloud_upload);
        MenuItemCompat.setActionProvider(item, new TransferActionProvider(this));
        // The provider is kept so updateTransferNum can refresh its red dot later, from onStart or
        // updateView.
        transferActionProvider =
                (TransferActionProvider) MenuItemCompat.getActionProvider(item);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getTitleResId() {
        return -1;
    }

    private void initViews() {
        toolbar = (COUIToolbar) findViewById(R.id.toolbar);
        storageSizeView = (StorageSizeView) findViewById(R.id.storage_size_view);
        videoCategoryLayout =
                (LinearLayout) findViewById(R.id.cloud_transfer_video_category);
        // Passing false matters here: emptyView and topTipView are not yet looked up, so a call to
        // updateView at this point would fail on them.
        updateVideoCategoryLayout(false);
        docCategoryLayout = (LinearLayout) findViewById(R.id.cloud_transfer_doc_category);
        emptyView = findViewById(R.id.empty_view);
        topTipView = (TextView) findViewById(R.id.top_tip);
        topTipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateTopTipVisibility();
            }
        });
    }

    private void updateView() {
        AppLogger.debug(TAG, "updateView: ");
        updateTransferNum();
        // The dark tip background is used when g.a(this) returns true, and the plain one
        // otherwise.
        if (!g.a(this)) {
            topTipView.setBackgroundResource(R.drawable.cloud_top_tip_drawable);
        } else {
            topTipView.setBackgroundResource(R.drawable.cloud_top_tip_drawable_dark);
        }
        long totalSize = cloudManager.getTotalSize();
        updateStorageSizeText(SizeFormatter.formatSize(this, totalSize));
        // A total of zero or below hides the scroll view and skips binding, so the category
        // layouts keep whatever they showed before.
        if (totalSize <= 0) {
            emptyView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            showEmptyView();
        } else {
            emptyView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            // These keys match the ones onClick passes to the detail screen.
            CloudCategoryInfo video = cloudManager.getCategoryInfo("cloud_video");
            bindCategory(videoCategoryLayout, video);
            CloudCategoryInfo doc = cloudManager.getCategoryInfo("cloud_file");
            bindCategory(docCategoryLayout, doc);
        }
        updateTopTipVisibility();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change can alter the span count and item width, so the grid is
        // reconfigured, the whole view refreshed and the grid's layout params reset to full width
        // and wrapped height.
        updateVideoCategoryLayout(true);
    }

    private void updateVideoCategoryLayout(boolean needUpdate) {
        // Does nothing until both the layout and the manager exist; needUpdate adds a full refresh
        // on top of reconfiguring the preview grid.
        if (videoCategoryLayout != null && cloudManager != null) {
            CloudCategoryPreviewView previewView =
                    (CloudCategoryPreviewView) videoCategoryLayout
                            .findViewById(R.id.cloud_transfer_category_preview);
            AppLogger.debug(TAG, "updateVideoCategoryLayout mSpanCount= "
                    + previewView.getSpanCount() + ", getSpanCount()=" + getSpanCount());
            previewView.configure(getSpanCount(), new ItemLayoutAdjuster(getItemWidth()));
            if (needUpdate) {
                updateView();
                previewView.setLayoutParams(
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    private void updateTransferNum() {
        int count = cloudManager.getTransferCount();
        AppLogger.debug(TAG, "updateTransferNum: counts " + count);
        // Negative counts are ignored, and nothing happens before onCreateOptionsMenu has created
        // the provider.
        if (count >= 0 && transferActionProvider != null) {
            transferActionProvider.updateRedDot(count);
        }
    }

    private void updateStorageSizeText(String size) {
        // Splits the formatted size into number and unit by cutting the unit off the end. For
        // "12.5 MB" the upper-cased length is 7, so substring(0, 5) trims to "12.5" and
        // substring(5) is "MB". For "512 B" the cut is one character, giving "512" and "B".
        String language = Locale.getDefault().getLanguage();
        SpecialRegionChecker checker = new SpecialRegionChecker(this);
        String adviceSize = size.toUpperCase(Locale.getDefault()).trim();
        int index = adviceSize.length();
        // In a special region, and for any string without a known unit, the whole size is drawn as
        // one text at size 40 with 60 pixels of top padding.
        if (checker.isSpecialRegion(language)) {
            // update padding
            AppLogger.debug(TAG, ": setText: isSpecialRegion adviceSize " + adviceSize);
            storageSizeView.setPadding(0, 60, 0, 0);
            storageSizeView.setStorageText(size, 40);
        } else if (adviceSize.contains("KB") || adviceSize.contains("MB")
                || adviceSize.contains("GB") || adviceSize.contains("TB")
                || adviceSize.contains("PB")) {
            storageSizeView.setPadding(0, 0, 0, 0);
            storageSizeView.setStorageSizeAndUnit(size.substring(0, index - 2).trim(), 70,
                    size.substring(index - 2).trim());
        } else if (adviceSize.contains("B")) {
            storageSizeView.setPadding(0, 0, 0, 0);
            storageSizeView.setStorageSizeAndUnit(size.substring(0, index - 1).trim(), 70,
                    size.substring(index - 1).trim());
        } else {
            AppLogger.debug(TAG, "format cloudSize " + size + " lang " + language);
            storageSizeView.setPadding(0, 60, 0, 0);
            storageSizeView.setStorageText(size, 40);
        }
        // the "MY" language always uses the smaller text size
        if (language.equalsIgnoreCase("MY")) {
            storageSizeView.setPadding(0, 60, 0, 0);
            storageSizeView.setStorageTextSize(40);
        }
    }

    private void updateTopTipVisibility() {
        // The tip is hidden whenever ContextStateChecker reports it disabled, both on each refresh
        // and when the tip itself is tapped.
        if (ContextStateChecker.isTopTipDisabled(this)) {
            topTipView.setVisibility(View.GONE);
        } else {
            topTipView.setVisibility(View.VISIBLE);
        }
    }

    private void bindCategory(final View parent, final CloudCategoryInfo info) {
        TextView title = parent.findViewById(R.id.category_title);
        TextView size = parent.findViewById(R.id.category_size);
        CloudCategoryPreviewView category =
                parent.findViewById(R.id.cloud_transfer_category_preview);
        // The grid is rebuilt only when the span count has changed, so a refresh with an unchanged
        // width keeps the existing configuration.
        if (category.getSpanCount() != getSpanCount()) {
            int spanCount = getSpanCount();
            category.configure(spanCount, new ItemLayoutAdjuster(getItemWidth()));
        }
        title.setText(info.title);
        size.setText(SizeFormatter.formatSize(this, info.size));
        // The preview grid is shown only when the category reports a preview; otherwise it is
        // removed from layout entirely.
        if (info.hasPreview) {
            category.setVisibility(View.VISIBLE);
            category.setBackground(null);
            category.setPreviewListImage(info.previewList);
            for (CloudCategoryInfo.CloudFileInfo fileInfo : info.previewList) {
                AppLogger.debugFormat(TAG,"updateCategory: info %s", fileInfo.path, 0);
            }
        } else {
            category.setVisibility(View.GONE);
        }
        // Both category layouts share the activity as their listener, and onClick tells them apart
        // by view id.
        parent.setOnClickListener(this);
    }

    private void showEmptyView() {
        TextView contentView = (TextView) emptyView.findViewById(R.id.common_empty_view_content);
        ImageView imgView = (ImageView) emptyView.findViewById(R.id.common_empty_view_img);
        contentView.setText(R.string.common_empty_content);
        Drawable drawable = imgView.getDrawable();
        // Only an AnimatedVectorDrawable is started; any other drawable is shown as a still image.
        if (drawable instanceof AnimatedVectorDrawable) {
            ((AnimatedVectorDrawable) drawable).start();
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this, CloudTransferDetailActivity.class);
        // A view with neither category id leaves the key empty, and that empty key is still
        // reported and passed to the detail screen.
        String key = "";
        if (view.getId() == R.id.cloud_transfer_doc_category) {
            key = "cloud_file";
        } else if (view.getId() == R.id.cloud_transfer_video_category) {
            key = "cloud_video";
        }
        CloudTransferStats.Events.reportCategoryClick(this, key);
        intent.putExtra("key", key);
        startActivity(intent);
    }

}
