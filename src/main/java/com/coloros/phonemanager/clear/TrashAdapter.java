/*
 * Feeds an expandable list from a TrashModel: groups are the model's TYPE_TRASH categories, and
 * children are the model's trash items for each category's type. The category list is cached and
 * refetched on every notifyDataSetChanged, while child counts and items are read from the model on
 * each call. A child click flips the item's selection in the model and refreshes the list.
 */
package com.coloros.phonemanager.clear;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.coloros.phonemanager.clear.cache.ClearCache;
import com.coloros.phonemanager.clear.model.TrashModel;
import com.coloros.phonemanager.clear.statistics.CloudTransferStats;
import com.coloros.phonemanager.clear.utils.SizeFormatter;
import com.coloros.phonemanager.safesdk.aidl.TrashClearCategory;
import com.coloros.phonemanager.safesdk.aidl.TrashInfo;

import java.io.File;
import java.util.List;

/**
 * The type 1 trash as groups (one per trash category, with its selected and total size) of
 * selectable items (the app or file and its size). Tapping an item turns its selection.
 */
public class TrashAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final TrashModel cleaner;
    private List<TrashClearCategory> categories;

    public TrashAdapter(Context context, TrashModel cleaner, CloudTransferStats.Stats stats) {
        this.context = context;
        this.cleaner = cleaner;
        // Categories are fetched here once, so group counts work before the first refresh.
        categories = cleaner.getDataSource().getCategories(TrashModel.TYPE_TRASH);
    }

    @Override
    public void notifyDataSetChanged() {
        // Refetching before the base call keeps group positions in step with the model when
        // categories come or go.
        categories = cleaner.getDataSource().getCategories(TrashModel.TYPE_TRASH);
        super.notifyDataSetChanged();
    }

    public boolean onChildClick(View view, int groupPosition, int childPosition) {
        TrashInfo info = getChild(groupPosition, childPosition);
        cleaner.select(info, !info.mSelected);
        notifyDataSetChanged();
        return true;
    }

    @Override
    public int getGroupCount() {
        return categories.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Children are looked up by the category's type, so two categories of the same type would
        // show the same items.
        return cleaner.getTrash(categories.get(groupPosition).mType).size();
    }

    @Override
    public TrashClearCategory getGroup(int groupPosition) {
        return categories.get(groupPosition);
    }

    @Override
    public TrashInfo getChild(int groupPosition, int childPosition) {
        return cleaner.getTrash(categories.get(groupPosition).mType).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which is why hasStableIds() reports false: they shift whenever
        // items are added or removed.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row is reused and every field below is rewritten, so no old values show
        // through.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.clear_advice_group_item, parent, false);
        TrashClearCategory category = getGroup(groupPosition);
        ((TextView) view.findViewById(R.id.title)).setText(category.mDesc);
        ((TextView) view.findViewById(R.id.summary)).setText(context.getString(R.string.clear_advice_group_size,
                SizeFormatter.format(context, category.mSelectedSize), SizeFormatter.format(context, category.mSize)));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.clear_advice_child_item, parent, false);
        TrashInfo info = getChild(groupPosition, childPosition);
        // App trash is named by its cached app label, other trash by the last part of its path:
        // /sdcard/x/log.txt shows as log.txt.
        String name = info.mPackageName != null ? ClearCache.getInstance().getLabel(context, info.mPackageName)
                : new File(info.mPath).getName();
        ((TextView) view.findViewById(R.id.title)).setText(name);
        ((TextView) view.findViewById(R.id.summary)).setText(SizeFormatter.format(context, info.mSize));
        ((CheckBox) view.findViewById(R.id.item_checkbox)).setChecked(info.mSelected);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child accepts clicks, which child taps need in order to be delivered at all.
        return true;
    }
}
