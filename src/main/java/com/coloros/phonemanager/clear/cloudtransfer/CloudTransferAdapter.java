/*
 * Shows one category's CloudTransferItems in a ListView, taking the icon type from the category
 * key given at construction. Checking a box writes the flag into the item and then tells the
 * optional listener. A disabled item, one in transfer, shows a transferring text instead of its
 * size. updateItems and release swap the backing list, and release also drops the listener.
 */
package com.coloros.phonemanager.clear.cloudtransfer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.coloros.phonemanager.clear.R;
import com.coloros.phonemanager.clear.category.data.CategoryFormatter;
import com.coloros.phonemanager.clear.cloudtransfer.widget.CloudTransferItem;
import com.coloros.phonemanager.clear.utils.SizeFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The files of one category on the detail screen: icon, name, size and a check box. A file in
 * transfer shows so and cannot be checked.
 */
public class CloudTransferAdapter extends BaseAdapter {
    private final int fileType;
    private List<CloudTransferItem> items;
    private OnItemCheckListener itemCheckListener;

    public interface OnItemCheckListener {
        void onItemChecked(CloudTransferItem item, boolean checked);
    }

    public CloudTransferAdapter(String key, List<CloudTransferItem> items) {
        // Only KEY_VIDEO gives the video type; KEY_FILE and any other key give the document type.
        this.fileType = CloudTransferManager.KEY_VIDEO.equals(key)
                ? CategoryFormatter.TYPE_VIDEO : CategoryFormatter.TYPE_DOCUMENT;
        this.items = items;
    }

    public void setItemCheckListener(OnItemCheckListener listener) {
        itemCheckListener = listener;
    }

    /**
     * Only swaps the list; no change is signalled from here.
     */
    public void updateItems(List<CloudTransferItem> items) {
        this.items = items;
    }

    public void release() {
        // An empty list rather than null keeps getCount answering 0 after release.
        items = new ArrayList<>();
        itemCheckListener = null;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CloudTransferItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and every field below is set again, so nothing from
        // its previous item shows.
        View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cloud_transfer_detail_item, parent, false);
        // getFileId is a path, and the title shows its last part: /sdcard/Movies/a.mp4 gives
        // a.mp4.
        CloudTransferItem item = items.get(position);
        ((ImageView) view.findViewById(R.id.icon)).setImageResource(CategoryFormatter.format(fileType, false));
        ((TextView) view.findViewById(R.id.title)).setText(new File(item.getFileId()).getName());
        ((TextView) view.findViewById(R.id.summary)).setText(item.isDisabled()
                ? parent.getContext().getString(R.string.clear_cloud_transfer_transferring)
                : SizeFormatter.formatSize(parent.getContext(), item.getSize()));
        CheckBox checkBox = view.findViewById(R.id.item_checkbox);
        // The old listener belongs to the row's previous item; clearing it first keeps setChecked
        // from writing into that item.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.isChecked());
        checkBox.setEnabled(!item.isDisabled());
        checkBox.setOnCheckedChangeListener((button, checked) -> {
            item.setChecked(checked);
            if (itemCheckListener != null) {
                itemCheckListener.onItemChecked(item, checked);
            }
        });
        return view;
    }
}
