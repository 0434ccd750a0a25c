/*
 * Shows one app's special clean and keeps it up to date. onCreate builds the views, asks the
 * subclass for the data set and the clean helper, shows the last stored size and starts a scan.
 * The helper calls back through the Listener methods: onScanFinished fills the shared categories
 * list, stores its total in SizeCache and redraws. Taps flip a category's selection. The button
 * hands the categories to the helper to clean, and onCleanFinished scans again so the screen shows
 * what is left.
 */
package com.coloros.phonemanager.clear.specialclear;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.coloros.phonemanager.clear.R;
import com.coloros.phonemanager.clear.specialclear.model.CleanerDataSet;
import com.coloros.phonemanager.clear.specialclear.qh.QHCleanHelper;
import com.coloros.phonemanager.clear.utils.SizeFormatter;
import com.coloros.phonemanager.common.statistics.StatisticsReporter;
import com.coloros.phonemanager.common.util.ViewMeasureHelper;
import com.coloros.phonemanager.common.widget.BaseActivity;
import com.coloros.phonemanager.safesdk.aidl.QHProfessionalCategory;
import com.coui.appcompat.widget.COUIButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A special clean of one app's files: the size found last time, then the app's file categories as
 * the scan finds them, each selectable, and a button that cleans the selected ones and scans again.
 */
public abstract class CleanerActivity extends BaseActivity implements QHCleanHelper.Listener {

    /** Records usage events of the special clean screens. */
    protected static class StatisticsHelper {
        /**
         * Every screen event goes into one fixed group with an empty map, so only eventId tells
         * events apart.
         */
        public void record(Context context, String eventId) {
            StatisticsReporter.report(context, "SafeCenter_QL", eventId, Collections.emptyMap());
        }
    }

    /** The size each special clean found last, by category key, kept in the app's preferences. */
    protected static class SizeCache {
        /**
         * The application context, not the activity, so a cache kept for longer does not hold on
         * to the activity.
         */
        private final Context context;

        SizeCache(Context context) {
            this.context = context.getApplicationContext();
        }

        /**
         * Returns 0 when nothing was stored under key yet, for example for an app that was never
         * scanned.
         */
        public long get(String key) {
            return context.getSharedPreferences("special_clear_size", MODE_PRIVATE).getLong(key, 0);
        }

        /**
         * apply updates the in-memory preferences at once and writes to disk in the background, so
         * a get right after this sees the new size.
         */
        void put(String key, long size) {
            context.getSharedPreferences("special_clear_size", MODE_PRIVATE).edit().putLong(key, size).apply();
        }
    }

    /**
     * Made by the subclass in createCleanHelper and null until then. startScan and the clean
     * button both rely on onCreate calling that method first.
     */
    protected QHCleanHelper cleanHelper;
    protected final StatisticsHelper statisticsHelper = new StatisticsHelper();
    protected SizeCache sizeCache;
    /**
     * Gives the title and the row names; it is set before the title is shown and before any row is
     * drawn.
     */
    private CleanerDataSet dataSet;
    /**
     * The categories with files from the last scan. The adapter draws these objects, taps flip
     * their mSelected, and the clean button passes them on, so all three work on the same objects.
     */
    private final List<QHProfessionalCategory> categories = new ArrayList<>();
    private TextView summaryView;
    private COUIButton cleanButton;
    private CategoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clear_cleaner_layout);
        sizeCache = new SizeCache(this);
        dataSet = createDataSet();
        setTitle(dataSet.getTitle());
        // The first lambda pads the content container's top by the height it is given; the second
        // finishes the activity.
        ViewMeasureHelper.setup(this, height -> findViewById(R.id.content_container).setPadding(0, height, 0, 0),
                v -> finish());
        summaryView = findViewById(R.id.summary);
        // Shows the size stored by the previous scan until this scan reports.
        summaryView.setText(getString(R.string.clear_special_last_size, SizeFormatter.format(this, getCachedSize())));
        adapter = new CategoryAdapter();
        ListView listView = findViewById(R.id.item_listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            statisticsHelper.record(this, getDetailEventId());
            // Flips the shared category object itself; refresh then recounts the button and
            // redraws the rows.
            categories.get(position).mSelected = !categories.get(position).mSelected;
            refresh();
        });
        cleanButton = findViewById(R.id.bottom_menu_button);
        cleanButton.setOnClickListener(v -> {
            // Stays disabled until the rescan after the clean reports; the refresh in
            // onScanFinished enables it again only if something is still selected.
            cleanButton.setEnabled(false);
            // Passes every category in a new list so later changes to categories do not reach the
            // helper; the helper keeps only the selected ones.
            cleanHelper.clean(new ArrayList<>(categories));
        });
        // Order matters here: the helper must exist before startScan, and refresh needs adapter
        // and cleanButton, which are both set above.
        createCleanHelper();
        refresh();
        startScan();
    }

    protected abstract void createCleanHelper();

    protected abstract CleanerDataSet createDataSet();

    protected void startScan() {
        // Replaces the last-size or found text while the scan runs.
        summaryView.setText(R.string.clear_special_scanning);
        cleanHelper.startScan();
    }

    protected abstract String getDetailEventId();

    protected abstract String getCategoryKey();

    protected abstract long getCachedSize();

    @Override
    public void onScanFinished(List<QHProfessionalCategory> found) {
        categories.clear();
        long total = 0;
        for (QHProfessionalCategory category : found) {
            // Categories with nothing in them are dropped. For example, sizes 0, 3000 and 5000
            // leave two rows and a total of 8000, which is stored as the next last size.
            if (category.mSize > 0) {
                categories.add(category);
                total += category.mSize;
            }
        }
        sizeCache.put(getCategoryKey(), total);
        summaryView.setText(getString(R.string.clear_special_found, SizeFormatter.format(this, total)));
        refresh();
    }

    @Override
    public void onCleanFinished(long size) {
        // The cleaned size is not shown; a fresh scan shows what is left instead.
        startScan();
    }

    /**
     * Sums the sizes of the selected categories. With 3000 and 5000 found and only the second
     * selected, the button shows 5000 bytes formatted and is enabled; with nothing selected it is
     * disabled.
     */
    private void refresh() {
        long selected = 0;
        for (QHProfessionalCategory category : categories) {
            selected += category.mSelected ? category.mSize : 0;
        }
        cleanButton.setText(getString(R.string.clear_menu_clearup, SizeFormatter.format(this, selected)));
        cleanButton.setEnabled(selected > 0);
        adapter.notifyDataSetChanged();
    }

    /**
     * Reads categories directly, so it only shows a change to the list or to a selection after
     * refresh notifies it.
     */
    private class CategoryAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public QHProfessionalCategory getItem(int position) {
            return categories.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the row view the list hands back and inflates a new one only when there is
            // none.
            View view = convertView != null ? convertView : LayoutInflater.from(CleanerActivity.this)
                    .inflate(R.layout.clear_advice_child_item, parent, false);
            QHProfessionalCategory category = getItem(position);
            ((TextView) view.findViewById(R.id.title)).setText(dataSet.getCategoryName(category.mCategoryID));
            ((TextView) view.findViewById(R.id.summary)).setText(SizeFormatter.format(CleanerActivity.this, category.mSize));
            ((CheckBox) view.findViewById(R.id.item_checkbox)).setChecked(category.mSelected);
            return view;
        }
    }
}
