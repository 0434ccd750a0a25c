/*
 * Shows one category of cloud-transferable items, chosen by the "key" intent extra, as a checkable
 * list sorted largest first, and sends the checked items for upload. onCreate wires the manager
 * listener and a local finish broadcast, then initData loads the items and initViews builds the
 * list via refreshList. Checkbox changes go through onItemChecked, selectAllItems and the slide
 * callback, which all update mSelectedSet and mSelectedSize and end in syncSelectAllState. The
 * bottom button starts a background enqueue with a one-second wait, and the cloud callback's
 * success result is moved to the main thread, where onTransferEnqueued clears the selection.
 * Refreshes from the manager are posted through mHandler, whose pending work onDestroy drops.
 */
package com.coloros.phonemanager.clear.cloudtransfer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.MenuItemCompat;
import androidx.core.view.ViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.coloros.phonemanager.clear.R;
import com.coloros.phonemanager.clear.category.data.MediaUriResolver;
import com.coloros.phonemanager.clear.cloudtransfer.widget.TransferActionProvider;
import com.coloros.phonemanager.clear.cloudtransfer.widget.CloudTransferItem;
import com.coloros.phonemanager.clear.utils.SizeFormatter;
import com.coloros.phonemanager.clear.widget.SlideSelectListView;
import com.coloros.phonemanager.common.exposure.ExposureHelper;
import com.coloros.phonemanager.common.log.AppLogger;
import com.coloros.phonemanager.common.thread.AsyncExecutor;
import com.coloros.phonemanager.common.utils.ContextStateChecker;
import com.coloros.phonemanager.common.util.ViewMeasureHelper;
import com.coloros.phonemanager.common.widget.BaseActivity;
import com.coloros.phonemanager.clear.sceneclean.SceneCleanHelper;
import com.coui.appcompat.widget.COUIButton;
import com.coui.appcompat.widget.COUICheckBox;
import com.coui.appcompat.widget.COUIListView;
import com.coui.appcompat.toolbar.COUIToolbar;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

public class CloudTransferDetailActivity extends BaseActivity implements View.OnClickListener, CloudTransferAdapter.OnItemCheckListener, COUICheckBox.a_2, COUIListView.a_2 {
    /**
     * This caps the number of items selected at once, not their bytes; both select-all and slide
     * selection enforce it.
     */
    private static final int MAX_SELECTED_SIZE = 1000;
    private static final String TAG = "CloudTransferDetailActivity";
    private View emptyView;
    private COUICheckBox mAllCheckBox;
    private COUIButton mBottomBtn;
    private ViewGroup mBottomLinearLayout;
    private SlideSelectListView mItemListView;
    private COUIToolbar mToolbar;
    private TransferActionProvider mTransferProvider;
    /**
     * Set when select-all stopped at the cap, so the next full-select request from the header
     * checkbox clears the selection instead; it is reset by any deselect, by select-all and after
     * an enqueue.
     */
    private boolean mbOverNumMarks = false;
    private ImageView noFileImage;
    private TextView noFileTipText;
    private TextView titleSummary;
    private View titleView;
    private String typeFlag;

    private CloudTransferDetailActivity.ActivityHandler mHandler;
    private CloudTransferAdapter mAdapter;
    private CloudTransferManager mTransferManager;
    private List<CloudTransferItem> mCloudTransferWrapperList;
    /**
     * A copy-on-write set because runTransferTask iterates it on a background thread while
     * main-thread callbacks may still add or remove items.
     */
    private Set<CloudTransferItem> mSelectedSet = new CopyOnWriteArraySet<>();
    private com.coui.appcompat.dialog.app.a_2 mFinishedDlg;
    private long mTotalSize = 0;//文件总大小
    private long mSelectedSize = 0;//已经选择文件总大小
    /**
     * Excludes disabled items and, after onTransferEnqueued, items already sent for upload; the
     * header shows "all selected" when mSelectedSize reaches exactly this value.
     */
    private long mCurrentTotalSize = 0;//有效文件总大小
    private BroadcastReceiver mTransferFinishReceiver;

    private ExposureHelper mExposureHelper;

    /**
     * Passed to each TransferTask; it holds the activity only weakly, so the upload side keeping
     * it does not keep this screen alive.
     */
    private com.heytap.sdk.clouddisk.b_2 mCloudDiskCallback = new TransferCallback(this);

    @Override
    protected void onResume() {
        super.onResume();
        mExposureHelper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mExposureHelper.onPause();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler must exist before the listener and receiver are registered, because both
        // post their work to it.
        mHandler = new CloudTransferDetailActivity.ActivityHandler(this);
        setContentView(R.layout.cloud_transfer_detail_layout);
        mTransferManager = CloudTransferManager.getInstance();
        mTransferManager.addListener(mTransferListener);
        //注册完成广播
        registerTransferReceiver();
        // initData must run before initViews, since initViews switches on typeFlag and refreshList
        // reads the loaded list and sizes.
        initData();
        initViews();
        checkNetwork();
    }

    private void registerTransferReceiver() {
        mTransferFinishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    AppLogger.debug(TAG, "onReceive: ");
                    // Missing extras default to 0, which the posted check below treats as nothing
                    // to report.
                    int intExtra = intent.getIntExtra("success_transfer_count", 0);
                    long longExtra = intent.getLongExtra("success_transfer_size", 0L);
                    // Posting through mHandler puts the dialog in the queue that onDestroy clears,
                    // so a late broadcast shows nothing after the screen is destroyed.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (intExtra > 0 && longExtra > 0) {
                                showTransferFinishDialog(intExtra, longExtra);
                            }
                        }
                    });
                } catch (Exception e) {
                    AppLogger.error(TAG, "onReceive: exception " + e);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.coloros.phonemanager.clear.cloudtransfer.transferfinished");
        // The receiver is local to the app process and is unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mTransferFinishReceiver, filter);

    }

    private void initData() {
        Intent intent = getIntent();
        typeFlag = intent.getStringExtra("key");
        mCloudTransferWrapperList = sortByFileSize(CloudTransferManager.getInstance().getItems(typeFlag));
        // Check flags live on the item objects returned by the manager, so they are cleared here
        // to start each visit with nothing selected.
        for (CloudTransferItem wr : mCloudTransferWrapperList) {
            wr.setChecked(false);
        }
        computeSizes();
        AppLogger.debug(TAG, "Data init completed. Total size:" + mTotalSize);
    }

    private void computeSizes() {
        // mTotalSize counts every item, disabled ones included; subtracting the disabled sum gives
        // mCurrentTotalSize. Example: items of 300, 200 and 100 bytes with the 100-byte one
        // disabled give 600 total and 500 current.
        mTotalSize = sumSize(mCloudTransferWrapperList);
        List<CloudTransferItem> selectedItems = mCloudTransferWrapperList.stream()
                .filter(CloudTransferItem::isDisabled).collect(Collectors.toList());
        long settingSize = sumSize(selectedItems);
        mCurrentTotalSize = mTotalSize - settingSize;
    }

    /**
     * After a reload the list holds item objects that may differ from those in mSelectedSet, so
     * the selection is matched again by file id onto the new objects, and mSelectedSize is
     * recomputed from them.
     */
    private void updateSelectedSet() {
        int selectedCount = mSelectedSet.size();
        // With nothing selected there is nothing to carry over, and mSelectedSet and mSelectedSize
        // are left as they are.
        if (selectedCount <= 0) {
            return;
        }

        Set<String> selectedFileIdSet = new HashSet<>();
        Set<CloudTransferItem> selectedItemsWrapper = new CopyOnWriteArraySet<>();
        Iterator iterator = mSelectedSet.iterator();
        while (iterator.hasNext()) {
            CloudTransferItem item = (CloudTransferItem) iterator.next();
            selectedFileIdSet.add(item.getFileId());
        }

        int foundCount = 0;
        // Example: selected ids {A, B, C} against a reloaded list holding only A and C leaves {A,
        // C}, and the selected size becomes their sum; the loop stops early once every id has been
        // found.
        for (CloudTransferItem item : mCloudTransferWrapperList) {
            String itemId = item.getFileId();
            if (selectedFileIdSet.contains(itemId)) {
                item.setChecked(true);
                selectedItemsWrapper.add(item);
                foundCount++;
                if (foundCount == selectedFileIdSet.size()) {
                    break;
                }
            }
        }
        mSelectedSet = selectedItemsWrapper;
        mSelectedSize = sumSize(selectedItemsWrapper);
    }

    private void initViews() {
        ConstraintLayout mContainer = findViewById(R.id.cloud_transfer_detail_container);
        // The container is padded by the top window inset, so content starts below the status
        // area.
        ViewMeasureHelper.applyWindowInsets(this, top ->
                mContainer.setPadding(0, top, 0, 0));

        mToolbar = (COUIToolbar) findViewById(R.id.toolbar);
        mBottomBtn = ((COUIButton) findViewById(R.id.bottom_menu_button));
        mBottomLinearLayout = ((ViewGroup) findViewById(R.id.bottom_layout));

        mBottomBtn.setOnClickListener(this);

        mItemListView = (SlideSelectListView) findViewById(R.id.item_listview);
        mItemListView.setCheckItemId(R.id.item_checkbox);
        mItemListView.setScrollMultiChoiceListener(this);
        // The footer is added before the adapter is set in refreshList.
        View detailFooterView = LayoutInflater.from(this).inflate(R.layout.cloud_transfer_detail_item_footer, null);
        mItemListView.addFooterView(detailFooterView);
        ViewCompat.setNestedScrollingEnabled(mItemListView, true);

        titleView = findViewById(R.id.detail_title_view);
        mAllCheckBox = (COUICheckBox) findViewById(R.id.detail_box);
        mAllCheckBox.setClickable(true);
        titleSummary = (TextView) findViewById(R.id.detail_summary);
        emptyView = findViewById(R.id.empty_view);
        noFileTipText = (TextView) findViewById(R.id.common_empty_view_content);
        noFileTipText.setText(getString(R.string.common_empty_content));
        noFileImage = (ImageView) findViewById(R.id.common_empty_view_img);
        // Only the "cloud_video" and "cloud_file" keys set a toolbar title; any other key leaves
        // the toolbar as it is.
        mAllCheckBox.setOnStateChangeListener(this);

        switch (typeFlag) {
            case "cloud_video":
                setSupportActionBar(mToolbar);
                getSupportActionBar().setTitle(getString(R.string.clear_cloud_transfer_video_title));
                break;
            case "cloud_file":
                setSupportActionBar(mToolbar);
                getSupportActionBar().setTitle(getString(R.string.clear_cloud_transfer_file_title));
                break;


            default:
                break;
        }

        // refreshList runs here before the options menu exists, so mTransferProvider may still be
        // null on this first call.
        refreshList();
        mExposureHelper = new ExposureHelper(this, mItemListView);
    }

    /**
     * The badge is refreshed only once the menu has created the provider; a negative count is
     * ignored.
     */
    private void updateTransferCount() {
        int transferCount = mTransferManager.getTransferCount();
        AppLogger.debug(TAG, "updateTransferNum: counts " + transferCount);
        if (transferCount >= 0 && mTransferProvider != null) {
            mTransferProvider.updateRedDot(transferCount);
        }
    }

    /**
     * Called on first layout and whenever the manager reports an update; it reloads the items,
     * recomputes the totals, keeps the selection by file id and then redraws.
     */
    public void refreshList() {
        updateTransferCount();

        AppLogger.debug(TAG, "onRefresh() before --- mCloudTransferWrapperList = " + mCloudTransferWrapperList.size());
        mCloudTransferWrapperList = sortByFileSize(CloudTransferManager.getInstance().getItems(typeFlag));
        AppLogger.debug(TAG, "onRefresh() after --- mCloudTransferWrapperList = " + mCloudTransferWrapperList.size());
        computeSizes();
        updateSelectedSet();
        // An empty list still passes to an existing adapter so no stale rows remain, then the list
        // and bottom bar are hidden and the empty view is shown.
        if (mCloudTransferWrapperList.size() == 0) {
            if (mAdapter != null) {
                mAdapter.updateItems(mCloudTransferWrapperList);
                mAdapter.notifyDataSetChanged();
            }
            mBottomLinearLayout.setVisibility(View.GONE);
            mItemListView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            mBottomLinearLayout.setVisibility(View.VISIBLE);
            mItemListView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // The adapter is created lazily on the first non-empty load and reused after that.
            if (mAdapter == null) {
                mAdapter = new CloudTransferAdapter(typeFlag, mCloudTransferWrapperList);
                mAdapter.setItemCheckListener(this);
                mItemListView.setAdapter(mAdapter);
            } else {
                mAdapter.updateItems(mCloudTransferWrapperList);
                mAdapter.notifyDataSetChanged();
            }
        }

        // The header hides when every item is zero bytes or the list is empty.
        titleView.setVisibility(mTotalSize > 0 ? View.VISIBLE : View.GONE);
        if (titleSummary != null) {
            titleSummary.setText(buildSummaryText(false));
        }

        // The header checkbox state, summary and button state are derived again, since the sizes
        // may have changed under the current selection.
        syncSelectAllState();
    }

    private long sumSize(Collection<CloudTransferItem> wrappers) {
        long size = 0;
        if (wrappers == null) {
            return 0;
        }
        for (CloudTransferItem wr : wrappers) {
            size += wr.getSize();
        }
        return size;
    }


    /**
     * The menu is inflated into the toolbar's own menu, and the action provider is kept so
     * updateTransferCount can update its badge.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        mToolbar.inflateMenu(R.menu.cloud_transfer_upload_menu);
        MenuItem item = mToolbar.getMenu().findItem(R.id.cloud_upload);
        MenuItemCompat.setActionProvider(item, new TransferActionProvider(this));
        mTransferProvider = (TransferActionProvider) MenuItemCompat.getActionProvider(item);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opening the upload page does not return, so this item also falls through to the
        // superclass handler.
        if (item.getItemId() == R.id.cloud_upload) {
            //跳转转存列表页
            CloudTransferNavigator.openUploadPage(this);
        }

        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onItemChecked(CloudTransferItem wrapper, boolean checked) {
        // The contains checks keep mSelectedSize from counting an item twice or subtracting one
        // that was never added.
        if (checked && !mSelectedSet.contains(wrapper)) { //select
            mSelectedSet.add(wrapper);
            mSelectedSize += wrapper.getSize();
        } else if (!checked && mSelectedSet.contains(wrapper)) { //deselect
            mSelectedSet.remove(wrapper);
            mSelectedSize -= wrapper.getSize();
            // Any manual deselect drops the cap flag, so the header checkbox can select all again.
            mbOverNumMarks = false;
        }
        syncSelectAllState();
    }

    /**
     * The listener is detached while the state is set, so the programmatic change does not reach
     * onStateChanged and start selectAllItems again.
     */
    private void syncSelectAllState() {
        if (mAllCheckBox != null) {
            mAllCheckBox.setOnStateChangeListener(null);
            mAllCheckBox.setState(computeCheckState());
            mAllCheckBox.setOnStateChangeListener(this);
        }
    }

    // 0: nothing selected, 1: partly selected, 2: all selected
    private int computeCheckState() {
        // Besides returning the state, this rewrites the summary text and the bottom button's
        // enabled flag on every call. Example with 500 current bytes: selecting 300 gives 1
        // (partial), selecting 300 and 200 gives 2, selecting none gives 0 and disables the
        // button.
        mBottomBtn.setOnClickListener(this);
        mBottomBtn.setEnabled(true);
        //当前没有有效文件时，或者已选择文件的大小为0时，指定选择状态为禁用
        if (mCurrentTotalSize == 0 || mSelectedSize == 0) {
            titleSummary.setText(buildSummaryText(false));
            mBottomBtn.setEnabled(false);
            return 0;
        }

        if (mSelectedSize == mCurrentTotalSize) {
            titleSummary.setText(buildSummaryText(true));
            return 2;
        }

        //有一部分选择状态
        titleSummary.setText(buildSummaryText(true));
        return 1;
    }

    /**
     * The chosen form shows the selection count and size; the other form shows the whole list's
     * count and mTotalSize, disabled items included.
     */
    private String buildSummaryText(boolean isChosen) {
        String summary;
        if (isChosen) {
            summary = getResources().getQuantityString(R.plurals.clear_photo_checkbox_chosen_title_summary,
                    mSelectedSet.size(),
                    mSelectedSet.size(),
                    SizeFormatter.formatSize(this, mSelectedSize));
        } else {
            summary = getResources().getQuantityString(R.plurals.clear_deep_category_title_summary,
                    mCloudTransferWrapperList.size(), mCloudTransferWrapperList.size(),
                    SizeFormatter.formatSize(this, mTotalSize));
        }
        return summary;
    }


    @Override
    public void onStateChanged(COUICheckBox view, int state) {
        // Any state other than 2, or a state of 2 while the cap flag is set, is treated as
        // deselect-all.
        boolean isChecked = (state == 2) && !mbOverNumMarks;
        selectAllItems(isChecked);
    }

    private void selectAllItems(boolean isChecked) {
        if (mCloudTransferWrapperList == null || mCloudTransferWrapperList.size() <= 0)
            return;

        // Before selecting all, the old selection is dropped, so the cap counts from zero and no
        // item is counted twice.
        if (isChecked) { //Cancel the list selected cache
            if (mSelectedSet.size() > 0) {
                for (CloudTransferItem wr : mSelectedSet) {
                    wr.setChecked(false);
                }
                mSelectedSet.clear();
                mSelectedSize = 0;
            }
        }
        mbOverNumMarks = false;
        int selectNum = 0;
        for (int i = 0; i < mCloudTransferWrapperList.size(); i++) {
            CloudTransferItem wrapper = mCloudTransferWrapperList.get(i);

            // Disabled items are never selected or deselected here, which keeps mSelectedSize
            // comparable with mCurrentTotalSize.
            if (wrapper.isDisabled()) {
                continue;
            }

            if (!(wrapper.isChecked() == isChecked)) {
                if (isChecked) {
                    // The list is sorted largest first, so at the cap the largest eligible items
                    // are the ones kept. Example: 1200 eligible items select the first 1000, then
                    // the toast shows and the loop stops at the 1001st.
                    if (selectNum < MAX_SELECTED_SIZE) {
                        mSelectedSet.add(wrapper);
                        mSelectedSize += wrapper.getSize();
                        wrapper.setChecked(isChecked);
                        selectNum++;
                    } else {
                        mbOverNumMarks = true;
                        Toast.makeText(this, getResources().getQuantityString(R.plurals.clear_cloud_transfer_toast_exceed_maximum_and_auto_selected, MAX_SELECTED_SIZE, MAX_SELECTED_SIZE), Toast.LENGTH_SHORT).show();
                        break;
                    }
                } else {
                    mSelectedSet.remove(wrapper);
                    mSelectedSize -= wrapper.getSize();
                    wrapper.setChecked(isChecked);
                }
            }
        }
        syncSelectAllState();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Applies slide selection to one row: nothing changes when the row already matches the state
     * the slide started with, and a check that would take the selection past the cap shows a toast
     * instead.
     */
    public void a(int position, View view) {
        if (view != null) {
            CheckBox cb = (CheckBox) view.findViewById(R.id.item_checkbox);
            if (cb != null && mItemListView != null) {
                if (cb.isChecked() == mItemListView.getSlideFirstState())
                    return;
                final boolean goalChecked = mItemListView.getSlideFirstState();
                if (goalChecked && mSelectedSet.size() + 1 > MAX_SELECTED_SIZE) {
                    Toast.makeText(this, getResources().getQuantityString(R.plurals.clear_cloud_transfer_toast_exceed_maximum, MAX_SELECTED_SIZE, MAX_SELECTED_SIZE), Toast.LENGTH_SHORT).show();
                } else {
                    cb.setChecked(goalChecked);
                }
            }
        }

    }

    public void onClick(View view) {
        if (view.getId() == R.id.bottom_menu_button) {
            startTransfer();
        }
    }

    private void checkNetwork() {
        if (!ContextStateChecker.isNetworkConnected(this)) {
            showToast(getString(R.string.clear_cloud_transfer_toast_network));
        }
    }

    private void startTransfer() {
        // The transfer runs off the main thread, because runTransferTask blocks for up to a second
        // waiting on the enqueue.
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                runTransferTask();
            }
        });
    }

    protected int q() {
        return -1;
    }

    /**
     * The receiver and manager listener are removed and pending handler work is dropped, so no
     * refresh, toast or dialog runs against a destroyed screen.
     */
    protected void onDestroy() {
        AppLogger.debug(TAG, "onDestroy: ");
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mTransferFinishReceiver);
        mCloudDiskCallback = null;
        mTransferManager.removeListener(mTransferListener);
        mTransferManager = null;
        mCloudTransferWrapperList.clear();
        mSelectedSet.clear();
        mHandler.removeCallbacksAndMessages(null);
        if (mAdapter != null) {
            mAdapter.release();
            mAdapter = null;
        }
        mExposureHelper.release();
    }

    private void runTransferTask() {
        AppLogger.debug(TAG, "startTransferTask: ");
        ArrayList<Uri> uriList = new ArrayList<>();
        // Items whose file id resolves to no URI, or to an empty one, are left out of the reported
        // list.
        for (CloudTransferItem wrapper : mSelectedSet) {
            Uri uri = MediaUriResolver.getUri(this, wrapper.getFileId());
            if (uri != null && !TextUtils.isEmpty(uri.toString())) {
                CloudTransferNavigator.prepareUri(this, uri);
                uriList.add(uri);
            }

        }

        // The upload is enqueued only with the callback; the screen updates later, when the
        // callback reports success.
        TransferTask task = new TransferTask(mCloudDiskCallback);
        FutureTask futureTask = new FutureTask(task);
        AsyncExecutor.submit(futureTask);

        //1s未返回视为请求超时
        try {
            // get throws a TimeoutException if the task has not finished within one second, and
            // the catch below shows the same timeout toast as a false result.
            boolean result = (boolean) futureTask.get(1, TimeUnit.SECONDS);
            if (result) {
                CloudTransferNavigator.reportTransfer(uriList, mSelectedSize, typeFlag);
                SceneCleanHelper sceneCleanHelper = SceneCleanHelper.getInstance(this);
                sceneCleanHelper.recordScene(this, "cloudtransfer");
             } else {
                // showToast posts to the main-thread handler, since this method runs on a
                // background thread.
                showToast(getString(R.string.clear_cloud_transfer_toast_timeout));
            }
        } catch (Exception e) {
            AppLogger.debug(TAG, "startTransferTask: Exception " + e);
            showToast(getString(R.string.clear_cloud_transfer_toast_timeout));
        }
    }

    /**
     * Runs on the main thread after the callback reports a successful enqueue; each selected item
     * becomes transferring and unchecked, and its size leaves mCurrentTotalSize so it no longer
     * counts toward a full selection.
     */
    private void onTransferEnqueued() {
        if (isFinishing()) {
            return;
        }
        for (CloudTransferItem w : mSelectedSet) {
            w.setTransferring(true);
            w.setChecked(false);
            mCurrentTotalSize -= w.getSize();
        }

        if (mTransferManager != null) {
            // The count is raised by the selection size before the set is cleared below, so the
            // badge includes the new uploads.
            mTransferManager.setTransferCount(mTransferManager.getTransferCount() + mSelectedSet.size());
            updateTransferCount();
        }

        mSelectedSet.clear();
        mbOverNumMarks = false;
        mSelectedSize = 0;
        syncSelectAllState();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        Toast.makeText(this, getString(R.string.clear_cloud_transfer_toast_start_transfer), Toast.LENGTH_SHORT).show();
    }

    private CloudTransferManager.CloudTransferListener mTransferListener = new CloudTransferManager.CloudTransferListener() {
        public void onUpdateStart() {
        }

        // Manager updates may arrive off the main thread, so the refresh is posted to mHandler,
        // which was created on the main thread in onCreate.
        public void onUpdateFinish() {
            AppLogger.debug(TAG, "onUpdateFinish: ");
            mHandler.post(new Runnable() {
                public void run() {
                    refreshList();

                }
            });
        }

        public void onUpdateError() {
        }
    };

    /**
     * Holds the activity weakly and only returns when it is gone; the activity uses it for post
     * calls and so it can clear pending work in onDestroy.
     */
    private static class ActivityHandler extends Handler {
        private WeakReference<CloudTransferDetailActivity> activityRef;

        public ActivityHandler(CloudTransferDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CloudTransferDetailActivity activity = (CloudTransferDetailActivity) activityRef.get();
            if (activity == null) return;

        }
    }

    /**
     * Returns false if the enqueue call throws, which runTransferTask reports with the timeout
     * toast.
     */
    private static class TransferTask implements Callable {
        com.heytap.sdk.clouddisk.b_2 callback = null;

        @Override
        public Object call() throws Exception {
            return enqueueTask();
        }

        TransferTask(com.heytap.sdk.clouddisk.b_2 callback) {
            this.callback = callback;
        }

        public Boolean enqueueTask() throws Exception {
            try {
                CloudTransferNavigator.enqueueUpload(callback);
            } catch (Exception e) {
                return false;
            }
            return true;
        }
    }

    /**
     * Holds the activity weakly, because the upload side may call it after the screen is closed.
     */
    private static class TransferCallback extends com.heytap.sdk.clouddisk.b_2.a_2 {
        private WeakReference<CloudTransferDetailActivity> activityRef;

        public TransferCallback(CloudTransferDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void a(boolean success, int errorCode) throws RemoteException {
            //添加到消息队列结果
            AppLogger.debug(TAG, "onEnqueueResult: success = " + success + "; size = " + errorCode);
            // The navigator is notified before the activity check, so it hears of the result even
            // if the screen is gone.
            CloudTransferNavigator.notifyEnqueueResult();
            CloudTransferDetailActivity activity = activityRef.get();
            if (activity == null) {
                AppLogger.warn(TAG, "activity is null ");
                return;
            }
            // The result is moved to the main thread, and the reference is read again there
            // because the activity may be collected between the two threads.
            Single.just(Boolean.valueOf(success)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(final Boolean success) throws Throwable {
                    AppLogger.info(TAG, "cloud enqueue " + success);
                    if (success && activityRef.get() != null) {
                        activityRef.get().onTransferEnqueued();
                    }
                }
            });

        }

        @Override
        public void a(Uri sourceFileUri, double progress) throws RemoteException {
            // This and the remaining callbacks only log the URI path of the file they report on.
            AppLogger.logFormat(TAG, "onProgress uri = %s progress = "+ progress, sourceFileUri.getPath(), 4);

        }

        @Override
        public void a(Uri sourceFileUri) throws RemoteException {
            AppLogger.logFormat(TAG, "onUploadSuccess uri = %s", sourceFileUri.getPath(), 4);
        }

        @Override
        public void a(Uri sourceFileUri, String errorMsg) throws RemoteException {
            AppLogger.logFormat(TAG, "onUploadFailed uri = %s", sourceFileUri.getPath(), 4);
        }

        @Override
        public void b(Uri sourceFileUri) throws RemoteException {
            AppLogger.logFormat(TAG, "onPause uri = %s", sourceFileUri.getPath(), 4);
        }

    }

    /**
     * Safe to call from any thread, since the toast is always shown from mHandler's thread.
     */
    public void showToast(String text) {
        mHandler.post(new Runnable() {
            public void run() {
                Toast.makeText(CloudTransferDetailActivity.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showTransferFinishDialog(int successNum, long successSize) {
        com.coui.appcompat.dialog.app.a_2.a_3 builder = new com.coui.appcompat.dialog.app.a_2.a_3(this);
        builder.f(0);
        String title = getResources().getString(R.string.clear_cloud_transfer_notification_finish_title);
        builder.a(title);
        String desc = getResources().getQuantityString(R.plurals.clear_cloud_transfer_notification_finish_description, successNum, successNum, SizeFormatter.formatSize(this, successSize));
        builder.b(desc);

        String view = getString(R.string.clear_cloud_transfer_notification_finish_view);
        builder.c(view, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                CloudTransferNavigator.openTransferList(CloudTransferDetailActivity.this);
            }
        });

        String confirm = getString(R.string.clear_cloud_transfer_notification_finish_confirm);
        builder.b(confirm, null);

        DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the key-up of Back closes an open dialog and consumes the event; other keys
                // are passed on.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mFinishedDlg != null && mFinishedDlg.isShowing()) {
                        mFinishedDlg.dismiss();
                        return true;
                    }
                }
                return false;
            }
        };
        builder.a(onKeyListener);
        mFinishedDlg = builder.a();
        mFinishedDlg.setCanceledOnTouchOutside(true);
        mFinishedDlg.show();
    }

    /**
     * Orders the manager's items by size, largest first, with null items last. Example: sizes 5, 1
     * and 3 MB give 5, 3, 1; equal sizes compare as 0, so their order is kept.
     */
    private List<CloudTransferItem> sortByFileSize(Map<Uri, CloudTransferItem> map) {
        //从map中构建一个list
        List<CloudTransferItem> list = new ArrayList<>(map.values());
        //使用Collections将list按value进行排序
        try {
            Collections.sort(list, new Comparator() {
                //重写compare方法，按value降序排列
                @Override
                public int compare(Object o1, Object o2) {
                    return compareItems((CloudTransferItem) o1, (CloudTransferItem) o2);
                }

                public int compareItems(CloudTransferItem o1, CloudTransferItem o2) {
                    if (o1 == null) {
                        return 1;
                    }

                    if (o2 == null) {
                        return -1;
                    }

                    if (o1.getSize() == o2.getSize()) {
                        return 0;
                    }

                    return o1.getSize() >= o2.getSize() ? -1 : 1;
                }
            });
        } catch (Exception e) {
            AppLogger.error(TAG, "convert2SortedList: exception : " + e);
        }
        return list;
    }


}
