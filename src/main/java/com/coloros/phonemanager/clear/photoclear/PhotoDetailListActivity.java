/*
 * Builds a plain text list for one photo category. It reads the category id from the intent,
 * fetches that category from PhotoCategoryManager, and shows one row per photo with its file name
 * and formatted size, flattening the groups one after another.
 */
package com.coloros.phonemanager.clear.photoclear;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.coloros.phonemanager.clear.utils.SizeFormatter;
import com.coloros.phonemanager.safesdk.aidl.PhotoCategoryInfo;
import com.coloros.phonemanager.safesdk.aidl.PhotoGroupInfo;
import com.coloros.phonemanager.safesdk.aidl.PhotoItemInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The photos of one photo-clean category (extra "category"), group after group.
 */
public class PhotoDetailListActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> rows = new ArrayList<>();
        PhotoCategoryInfo info = PhotoCategoryManager.getInstance()
                .getCategoryInfo(getIntent().getIntExtra("category", -1));
        if (info != null) {
            for (PhotoGroupInfo group : info.mGroupList) {
                for (PhotoItemInfo item : group.mItemList) {
                    // Only the last path segment is shown: a photo at /sdcard/DCIM/a.jpg appears
                    // as a.jpg, two spaces, then its size as SizeFormatter writes it.
                    rows.add(new File(item.mImagePath).getName() + "  " + SizeFormatter.format(this, item.mSize));
                }
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        setContentView(list);
    }
}
