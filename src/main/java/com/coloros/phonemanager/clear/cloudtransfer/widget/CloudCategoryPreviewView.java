/*
 * Shows a row of up to ten cloud file thumbnails, of which only the first spanCount tiles are
 * used. configure caps the column count, stores a layout adjuster and applies it at once.
 * setPreviewListImage resets every tile, sets the visibility of tiles 4 to 9 from spanCount,
 * applies the adjuster again, and then fills tiles in order from the file list; tiles 0 to 3 are
 * not switched by the visibility step. onMeasure then sets the row's height from the first tile's
 * measured width.
 */
package com.coloros.phonemanager.clear.cloudtransfer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.coloros.phonemanager.clear.R;
import com.coloros.phonemanager.clear.category.data.CategoryFormatter;
import com.coloros.phonemanager.clear.cloudtransfer.CloudCategoryInfo;
import com.coloros.phonemanager.clear.specialclear.widget.SpecialItemView;
import com.coloros.phonemanager.clear.widget.clear.IconItemView;
import com.coloros.phonemanager.common.layout.ItemLayoutAdjuster;
import com.coloros.phonemanager.common.log.AppLogger;

import java.util.ArrayList;

public class CloudCategoryPreviewView extends SpecialItemView {
    // 预览item
    private IconItemView previewIcon0;
    private IconItemView previewIcon1;
    private IconItemView previewIcon2;
    private IconItemView previewIcon3;
    private IconItemView previewIcon4;
    private IconItemView previewIcon5;
    private IconItemView previewIcon6;
    private IconItemView previewIcon7;

    /**
     * Tiles 8 and 9 are shown only when spanCount is 9 or 10.
     */
    private IconItemView previewIcon8;
    private IconItemView previewIcon9;

    /**
     * Holds the ten tiles in index order, so entry i of the file list lands on tile i; filled by
     * initViews.
     */
    private final ArrayList<IconItemView> previewIcons =
            new ArrayList<>();

    // 在折叠列表中图片展示数量
    private int spanCount = 4;

    /**
     * Null until configure is called; while it is null, applyItemAdjuster does nothing.
     */
    private ItemLayoutAdjuster itemAdjuster;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public CloudCategoryPreviewView(Context context) {
        super(context);
        // Inflation and tile lookup have to run before any other method, since setPreviewListImage
        // and onMeasure use the tile fields directly.
        initViews(context);
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param attrs   属性
     */
    public CloudCategoryPreviewView(
            Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * 配置网格跨度与布局适配器
     */
    public void configure(int spanCount, ItemLayoutAdjuster adjuster) {
        // Capped at 10 because only ten tiles exist; any value below 5 falls to the default case,
        // which hides tiles 4 to 9, so 3 fills tiles 0 to 2 and a negative value fills none.
        this.spanCount = Math.min(spanCount, 10);
        this.itemAdjuster = adjuster;
        // Applied right away so a new adjuster takes effect without waiting for new images.
        applyItemAdjuster();
    }

    public int getSpanCount() {
        return spanCount;
    }

    @Override
    protected int getItemHeight() {
        return 0;
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 强制高度与宽度相等（正方形）
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
        // The row becomes as tall as one tile is wide; the cast requires the parent to give this
        // view LinearLayout params, otherwise it throws ClassCastException.
        lp.height = previewIcon0.getMeasuredWidth();
        setLayoutParams(lp);
    }

    // 初始化图片预览
    private void initViews(Context context) {
        // Inflated with this view as root, so the ten tiles become its children.
        LayoutInflater.from(context).inflate(R.layout.cloud_transfer_category_preview, this);
        previewIcon0 = findViewById(R.id.preview_icon_layout0);
        previewIcon1 = findViewById(R.id.preview_icon_layout1);
        previewIcon2 = findViewById(R.id.preview_icon_layout2);
        previewIcon3 = findViewById(R.id.preview_icon_layout3);
        previewIcon4 = findViewById(R.id.preview_icon_layout4);
        previewIcon5 = findViewById(R.id.preview_icon_layout5);
        previewIcon6 = findViewById(R.id.preview_icon_layout6);
        previewIcon7 = findViewById(R.id.preview_icon_layout7);
        previewIcon8 = findViewById(R.id.preview_icon_layout8);
        previewIcon9 = findViewById(R.id.preview_icon_layout9);

        // Cleared first so the list holds exactly the ten tiles in order.
        previewIcons.clear();
        previewIcons.add(previewIcon0);
        previewIcons.add(previewIcon1);
        previewIcons.add(previewIcon2);
        previewIcons.add(previewIcon3);
        previewIcons.add(previewIcon4);
        previewIcons.add(previewIcon5);
        previewIcons.add(previewIcon6);
        previewIcons.add(previewIcon7);
        previewIcons.add(previewIcon8);
        previewIcons.add(previewIcon9);
    }

    /**
     * 设置列表预览图片
     */
    public void setPreviewListImage(ArrayList<CloudCategoryInfo.CloudFileInfo> fileInfos) {
        // Every tile, hidden ones included, is reset before the new visibility and images are
        // applied.
        for (int i = 0; i < previewIcons.size(); i++) {
            previewIcons.get(i).resetIcon();
        }
        AppLogger.i(
                "CloudCategoryPreviewView", "setPreviewListImage mSpanCount= " + spanCount);
        // Only tiles 4 to 9 are switched here: spanCount n shows tiles 4 up to n-1 and hides the
        // rest, so 7 shows tiles 4, 5 and 6 and hides 7 to 9.
        switch (spanCount) {
            case 5:
                previewIcon4.setVisibility(VISIBLE);
                previewIcon5.setVisibility(GONE);
                previewIcon6.setVisibility(GONE);
                previewIcon7.setVisibility(GONE);
                previewIcon8.setVisibility(GONE);
                previewIcon9.setVisibility(GONE);
                break;
            case 6:
                previewIcon4.setVisibility(VISIBLE);
                previewIcon5.setVisibility(VISIBLE);
                previewIcon6.setVisibility(GONE);
                previewIcon7.setVisibility(GONE);
                previewIcon8.setVisibility(GONE);
                previewIcon9.setVisibility(GONE);
                break;
            case 7:
                previewIcon4.setVisibility(VISIBLE);
                previewIcon5.setVisibility(VISIBLE);
                previewIcon6.setVisibility(VISIBLE);
                previewIcon7.setVisibility(GONE);
                previewIcon8.setVisibility(GONE);
                previewIcon9.setVisibility(GONE);
                break;
            case 8:
                previewIcon4.setVisibility(VISIBLE);
                previewIcon5.setVisibility(VISIBLE);
                previewIcon6.setVisibility(VISIBLE);
                previewIcon7.setVisibility(VISIBLE);
                previewIcon8.setVisibility(GONE);
                previewIcon9.setVisibility(GONE);
                break;
            case 9:
                previewIcon4.setVisibility(VISIBLE);
                previewIcon5.setVisibility(VISIBLE);
                previewIcon6.setVisibility(VISIBLE);
                previewIcon7.setVisibility(VISIBLE);
                previewIcon8.setVisibility(VISIBLE);
                previewIcon9.setVisibility(GONE);
                break;
            case 10:
                previewIcon4.setVisibility(VISIBLE);
                previewIcon5.setVisibility(VISIBLE);
                previewIcon6.setVisibility(VISIBLE);
                previewIcon7.setVisibility(VISIBLE);
                previewIcon8.setVisibility(VISIBLE);
                previewIcon9.setVisibility(VISIBLE);
                break;
            default:
                previewIcon4.setVisibility(GONE);
                previewIcon5.setVisibility(GONE);
                previewIcon6.setVisibility(GONE);
                previewIcon7.setVisibility(GONE);
                previewIcon8.setVisibility(GONE);
                previewIcon9.setVisibility(GONE);
                break;
        }
        // Applied again after the visibility changes, to all ten tiles.
        applyItemAdjuster();

        // With a null or empty list, tiles keep only the reset and the visibility set above, and
        // none is made INVISIBLE.
        if (fileInfos != null && !fileInfos.isEmpty()) {
            ArrayList<CloudCategoryInfo.CloudFileInfo> detailItemPreviewFile =
                    (ArrayList<CloudCategoryInfo.CloudFileInfo>) fileInfos.clone();
            int fileSize = detailItemPreviewFile.size();
            // Example: spanCount 6 with three files fills tiles 0 to 2 and makes tiles 3, 4 and 5
            // INVISIBLE; tiles 6 to 9 stay GONE.
            for (int i = 0; i < spanCount; i++) {
                CloudCategoryInfo.CloudFileInfo fileInfo = null;
                if (i < fileSize) {
                    fileInfo = detailItemPreviewFile.get(i);
                }
                if (fileInfo != null) {
                    previewIcons.get(i)
                            .setIcon(
                                    fileInfo.path, CategoryFormatter.format(fileInfo.fileType, false));
                } else {
                    // Tiles that are already GONE stay GONE; INVISIBLE keeps the tile's layout
                    // space, so empty slots still take up their column.
                    if (previewIcons.get(i).getVisibility() != GONE) {
                        previewIcons.get(i).setVisibility(INVISIBLE);
                    }
                }
            }
        }
    }

    private void applyItemAdjuster() {
        // Returns early when the tiles are not looked up yet or configure has not supplied an
        // adjuster.
        if (previewIcon0 == null || itemAdjuster == null) {
            return;
        }
        // Every tile gets the same spacing, taken from the common list item right margin.
        int spacing = getResources().getDimensionPixelSize(R.dimen.common_list_item_margin_right);
        for (int i = 0; i < previewIcons.size(); i++) {
            itemAdjuster.adjust(previewIcons.get(i), spacing);
        }
    }
}
