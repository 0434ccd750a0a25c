/*
 * Shows the trash found for scan type 1 as an expandable list, with a header of selected versus
 * total size and a button that cleans the selected items. initViews registers a CleanListener on
 * the trash model's cleaner and reads the current type-1 ClearResult before setupViews builds the
 * views from it. A clean disables the button, shows a non-cancelable dialog and calls
 * trashModel.clean. A later type-1 progress callback then refreshes the list and header after 500
 * ms and closes the dialog. onDestroy unregisters the listener, drops pending handler work,
 * reports the collected stats and clears ClearCache.
 */
package com.coloros.phonemanager.clear;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.coloros.phonemanager.clear.cache.ClearCache;
import com.coloros.phonemanager.clear.listener.CleanListener;
import com.coloros.phonemanager.clear.manager.CleanManager;
import com.coloros.phonemanager.clear.model.ClearConfig;
import com.coloros.phonemanager.clear.model.ClearResult;
import com.coloros.phonemanager.clear.model.TrashModel;
import com.coloros.phonemanager.clear.model.TrashSummary;
import com.coloros.phonemanager.clear.statistics.CloudTransferStats;
import com.coloros.phonemanager.clear.utils.SizeFormatter;
import com.coloros.phonemanager.clear.widget.SecurityExpandableListView;
import com.coloros.phonemanager.common.log.AppLogger;
import com.avast.android.sdk.antivirus.partner.obfuscated.DisplayUtils;
import com.coloros.phonemanager.common.util.TextViewUtils;
import com.coloros.phonemanager.common.util.ViewMeasureHelper;
import com.coloros.phonemanager.common.widget.BaseActivity;
import com.coloros.phonemanager.safesdk.aidl.TrashClearCategory;
import com.coui.appcompat.widget.COUIButton;

import java.util.List;

public class ClearAdviceActivity extends BaseActivity {

    private static final String TAG = "ClearAdviceActivity";

    private Context context;
    private TrashAdapter adapter;
    private SecurityExpandableListView listView;
    private ViewGroup bottomLayout;
    private Handler handler = new Handler();
    private TextView headerText;
    private ClearResult clearResult;
    private CleanManager cleanManager;
    private TrashModel trashModel;
    private View emptyView;
    private ImageView emptyImage;
    private COUIButton bottomMenuButton;
    private TextView supportText;
    /**
     * Counts back presses, home presses and cleanings, sums the size cleaned, and keeps the
     * initial total. It is reported once, from onDestroy.
     */
    private CloudTransferStats.Stats stats = new CloudTransferStats.Stats();
    private com.coui.appcompat.dialog.app.c_2 cleaningDialog;
    private View headerTipView;
    private int topPadding;

    /**
     * autoRefresh starts true, turns false when a clean starts, and turns true again on type-1
     * progress. While it is false, onDataLoaded stores the new result but leaves the header alone,
     * so the delayed refresh redraws it instead.
     */
    private final CleanListener listener = new CleanListener() {
        private boolean autoRefresh = true;

        @Override
        public void onCleanStart(int scanType) {
            super.onCleanStart(scanType);
            autoRefresh = false;
        }

        @Override
        public void onCategoryChanged(int cleanType, boolean hasChild) {
            super.onCategoryChanged(cleanType, hasChild);
        }

        @Override
        public void onCategoryUpdated(int scanType, boolean hasChild) {
            super.onCategoryUpdated(scanType, hasChild);
        }

        @Override
        public void onCleanProgress(int cleanType, long size, boolean hasChild) {
            super.onCleanProgress(cleanType, size, hasChild);
            // Only type 1, the result this screen reads, schedules the refresh. Progress for other
            // types changes nothing here.
            if (cleanType == 1) {
                autoRefresh = true;
                refreshAfterDelay();
            }
        }

        @Override
        public void onDataLoaded(int scanType, ClearResult clearResult) {
            super.onDataLoaded(scanType, clearResult);
            // A null result is ignored, so clearResult keeps its previous value rather than
            // becoming null.
            if (scanType == 1 && clearResult != null) {
                ClearAdviceActivity.this.clearResult = clearResult;
                if (autoRefresh) {
                    refreshHeader();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clear_advice_layout);
        initViews();
        setupViews();
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops cleaner callbacks from scheduling refreshes. Clearing the
        // handler drops any refresh or header update still queued.
        unregisterListener();
        stats.report(this);
        ClearCache.getInstance().clear();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        try {
            // The press is counted before the dialog check, so a back press that is ignored during
            // cleaning still counts.
            stats.backCount++;
            // Back is ignored while the cleaning dialog is showing
            if (cleaningDialog != null && cleaningDialog.isShowing()) {
                return;
            }

            // Returns the cumulative size cleaned on this screen to the starting activity under
            // clearSize.
            Intent intent = new Intent();
            intent.putExtra("clearSize", stats.clearedSize);
            setResult(RESULT_OK, intent);
            super.onBackPressed();
        } catch (Exception e) {
            AppLogger.error(TAG, "exception : "+e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item other than home is reported as handled without doing anything.
        if (item.getItemId() != android.R.id.home) {
            return true;
        }

        stats.homeCount++;
        finish();
        return true;
    }

    @Override
    protected int getTitleType() {
        return -1;
    }

    private void initViews() {
        context = this;
        cleanManager = CleanManager.getInstance(this);
        trashModel = cleanManager.getTrashModel(this);
        trashModel.getCleaner().registerListener(listener);
        // getResult(1) is dereferenced without a check, so the data source must already hold a
        // type-1 result when this screen opens.
        clearResult = trashModel.getDataSource().getResult(1);
        stats.initialSize = clearResult.totalSize;
    }

    private void unregisterListener() {
        trashModel.getCleaner().unregisterListener(listener);
        handler.removeCallbacksAndMessages(null);
    }

    private void setupViews() {
        View contentContainer = findViewById(R.id.content_container);
        // The height callback pads the content container's top by the height the helper reports.
        // The click is routed through onBackPressed, so it is counted and returns the cleared size
        // like a back press.
        ViewMeasureHelper.setup(
                this,
                (height) -> setPaddingTop(contentContainer, height),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
        listView = findViewById(R.id.clear_advice_list_view);
        ViewCompat.setNestedScrollingEnabled(listView, true);

        emptyView = (View) findViewById(R.id.empty_view);
        emptyImage = (ImageView) findViewById(R.id.empty_view_img);
        initEmptyView();

        headerTipView = findViewById(R.id.header_tip_view);
        headerTipView.setPadding(0, topPadding, 0, 0);

        bottomMenuButton = (COUIButton) findViewById(R.id.bottom_menu_button);

        bottomLayout = (ViewGroup) findViewById(R.id.bottom_layout);

        supportText = (TextView) findViewById(R.id.clear_advice_support);

        // The initial enabled state comes from selectedSize. refreshHeader later sets it from
        // selectedCount.
        bottomMenuButton.setText(getString(R.string.clear_menu_clearup, SizeFormatter.format(context, clearResult.selectedSize)));
        bottomMenuButton.setEnabled(clearResult.selectedSize > 0);
        bottomMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.bottom_menu_button) {
                    ClearAdviceActivity.this.startClean();
                    // Adds the size selected at click time, not a size confirmed by the cleaner.
                    stats.clearedSize += clearResult.selectedSize;
                    stats.cleanCount++;
                }
            }
        });

        // foundSize chooses the initial layout. Any found trash shows the list with its adapter,
        // while zero shows the empty view and hides the list, header tip, bottom bar and support
        // text.
        if (clearResult.foundSize > 0) {
            emptyView.setVisibility(View.INVISIBLE);
            // Support text is shown for every scan type except 4. For type 4 it keeps whatever
            // visibility the layout gives it.
            if (ClearConfig.getScanType(context) != 4) {
                supportText.setVisibility(View.VISIBLE);
            }
            adapter = new TrashAdapter(
                    this, trashModel.getCleaner(), stats);
            listView.setAdapter(adapter);
            listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                            int childPosition, long id) {
                    // Child clicks are delegated to the adapter. With no adapter, as in the empty
                    // layout, the click is reported as unhandled.
                    return adapter != null ? adapter.onChildClick(v, groupPosition, childPosition) : false;
                }
            });
        } else {
            emptyView.setVisibility(View.VISIBLE);
            Drawable drawable = emptyImage.getDrawable();
            if (drawable instanceof AnimatedVectorDrawable) {
                ((AnimatedVectorDrawable) drawable).start();
            }
            listView.setVisibility(View.GONE);
            headerTipView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            supportText.setVisibility(View.GONE);
        }

        headerText = (TextView) findViewById(R.id.clear_header_text);
        refreshHeader();

        //获取支持本授权文本标签高度
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Runs after onCreate returns. Bottom padding is the navigation bar height plus
                // the support text's height measured at full screen width plus the common list
                // padding; for example 48 + 60 + 24 gives 132 px, so the last rows can scroll
                // clear of the support text.
                supportText.setText(TrashSummary.getSupportText(context));
                int measuredHeight =
                        TextViewUtils.measureHeight(supportText,
                                View.MeasureSpec.EXACTLY,
                                (int) DisplayUtils.getScreenWidth(context));
                listView.setPadding(0, 0, 0, DisplayUtils.getNavigationBarHeight(ClearAdviceActivity.this) + measuredHeight + getResources().getDimensionPixelOffset(R.dimen.common_list_padding_bottom));
                // Lets rows draw into the bottom padding while scrolling instead of being clipped
                // at its edge.
                listView.setClipToPadding(false);
            }
        });

        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView listView, View view, int groupPosition, long id) {

                // Returning true takes over group clicks, so groups expand without animation (the
                // false argument) instead of using the default toggle.
                if (listView.isGroupExpanded(groupPosition)) {
                    listView.collapseGroup(groupPosition);
                } else {
                    listView.expandGroup(groupPosition, false);
                }
                return true;
            }
        });
    }

    private static void setPaddingTop(View contentContainer, int height) {
        contentContainer.setPadding(0, height, 0, 0);
    }

    /**
     * Always posts its work, so listener callbacks and setupViews never change views within their
     * own call.
     */
    private void refreshHeader() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Empty categories switch the screen to the empty view, but the button and header
                // text are still rewritten afterwards from the same result.
                if (ClearAdviceActivity.this.clearResult != null) {
                    boolean needShowEmptyView = isEmptyResult();
                    if (needShowEmptyView) {
                        headerTipView.setVisibility(View.GONE);
                        listView.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.GONE);
                        supportText.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        Drawable drawable = emptyImage.getDrawable();
                        if(drawable instanceof AnimatedVectorDrawable){
                            ((AnimatedVectorDrawable)drawable).start();
                        }
                    }
                    if (bottomMenuButton != null) {
                        bottomMenuButton.setText(getString(R.string.clear_menu_clearup, SizeFormatter.format(context, clearResult.selectedSize)));
                        bottomMenuButton.setEnabled(clearResult.selectedCount > 0);
                    }
                    if (headerText != null) {
                        // Header reads as selected size out of total size, both formatted by
                        // SizeFormatter.
                        headerText.setText(getString(R.string.clear_advice_select_tip,
                                SizeFormatter.format(context, clearResult.selectedSize),
                                SizeFormatter.format(context, clearResult.totalSize)
                        )
                        );
                    }
                }
            }
        });
    }

    /**
     * A null category list counts as empty. Otherwise the result is empty only when no category
     * has a positive count: counts 0, 0, 3 give false, while an empty list gives true.
     */
    private boolean isEmptyResult() {
        List<TrashClearCategory> clearCategoryList = trashModel.getDataSource().getCategories(1);
        if (clearCategoryList == null) {
            return true;
        }
        for (TrashClearCategory category : clearCategoryList) {
            AppLogger.info(TAG, "needShowEmptyView: " + category.mType + " " + category.mCount);
            if (category.mCount > 0) {
                return false;
            }
        }
        return true;
    }

    private void startClean() {
        // Disabling first blocks a second tap from starting another clean. Only refreshHeader
        // re-enables the button, and only when selectedCount is above zero.
        bottomMenuButton.setEnabled(false);
        showCleaningDialog2();
        trashModel.clean(context, 1);
    }

    private void refreshAfterDelay() {
        // The dialog is dismissed only here, so it stays up until a type-1 progress callback
        // arrives. The 500 ms delay gives the list and header the data present at that moment.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                refreshHeader();
                dismissCleaningDialog();
            }
        }, 500);
    }

    private void showCleaningDialog2() {
        // A dialog already showing is kept, so repeated calls never stack dialogs.
        if (cleaningDialog != null && cleaningDialog.isShowing()) {
            return;
        }

        cleaningDialog = new com.coui.appcompat.dialog.app.c_2(this);

        cleaningDialog.setTitle(getString(R.string.clear_clean_up_is_going_list));
        // Together with the check in onBackPressed, the user cannot close the dialog while
        // cleaning runs.
        cleaningDialog.setCancelable(false);
        cleaningDialog.setCanceledOnTouchOutside(false);
        cleaningDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AppLogger.debug(TAG, "showCleaningDialog() onDismiss");
            }
        });

        cleaningDialog.show();
    }

    private void dismissCleaningDialog() {
        if (cleaningDialog != null && cleaningDialog.isShowing()) {
            cleaningDialog.dismiss();
        }
    }

    /**
     * The empty view shows only its content text. The recommendation text and button are hidden.
     */
    private void initEmptyView() {
        TextView emptyContentTxtView = (TextView) emptyView.findViewById(R.id.empty_text);
        emptyContentTxtView.setText(R.string.common_empty_content);

        TextView recommendTxtView = (TextView) emptyView.findViewById(R.id.recommend_text);
        Button emptyButton = (Button) emptyView.findViewById(R.id.recommend_button);
        recommendTxtView.setVisibility(View.GONE);
        emptyButton.setVisibility(View.GONE);
    }
}
