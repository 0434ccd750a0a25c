/*
 * Builds one photo category row: a header with a title, a result label, a spinning loading icon
 * and a jump arrow, and below it a thumbnail preview that stays hidden until showPreview. The
 * spinner starts on construction, and setResultLabel replaces it with the label and the arrow. The
 * row is clickable only while its preview is shown, and a click opens PhotoDetailListActivity for
 * categoryId. Photo count, size and preview paths are read from PhotoCategoryManager by
 * categoryId, so setCategoryId has to be called before them; until then the id is -1.
 */
package com.coloros.phonemanager.clear.photoclear;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.coloros.phonemanager.clear.R;
import com.coloros.phonemanager.clear.specialclear.widget.SpecialItemPreviewView;
import com.coloros.phonemanager.common.layout.ItemLayoutAdjuster;
import com.coloros.phonemanager.common.log.AppLogger;
import com.coloros.phonemanager.common.log.LogSanitizer;
import com.coloros.phonemanager.safesdk.aidl.PhotoCategoryInfo;
import com.coloros.phonemanager.safesdk.aidl.PhotoGroupInfo;
import com.coloros.phonemanager.safesdk.aidl.PhotoItemInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class PhotoClearCategory extends LinearLayout {

    /**
     * Key for the PhotoCategoryManager lookups and for the extra passed to the detail page.
     */
    protected int categoryId;
    private TextView titleView;
    private TextView resultLabelView;
    private ImageView loadingView;
    private ImageView jumpView;
    private Animation spinAnimation;
    private PhotoPreviewView previewView;
    /**
     * Registered in initView; it fires only while the row is clickable.
     */
    private View.OnClickListener clickListener =
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDetailPage();
                }
            };
    /**
     * Hides the preview once the collapse animation ends, because that animation stops shrinking
     * before the height reaches zero.
     */
    private Animation.AnimationListener animationListener
            =
            new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    previewView.setVisibility(GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            };

    public PhotoClearCategory(Context context) {
        this(context, null);
    }

    public PhotoClearCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
        categoryId = -1;
        setOrientation(VERTICAL);
        // The animation has to exist before initView, which starts it on the loading icon.
        initAnimation();
        initView(context);
    }

    private void initAnimation() {
        // One full turn about the icon's own center; linear interpolation keeps the speed even,
        // and with INFINITE repeats it turns once every 500 ms until stopLoading clears it.
        spinAnimation =
                new RotateAnimation(
                        0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                        0.5f);
        LinearInterpolator lir = new LinearInterpolator();
        spinAnimation.setInterpolator(lir);
        spinAnimation.setDuration(500);
        spinAnimation.setRepeatCount(Animation.INFINITE);
        spinAnimation.setFillAfter(true);
        spinAnimation.setStartOffset(10);
    }

    protected void startLoading() {
        // Does nothing if the layout supplied no loading view.
        if (loadingView != null) {
            loadingView.startAnimation(spinAnimation);
        }
    }

    protected void stopLoading() {
        if (loadingView != null) {
            loadingView.clearAnimation();
        }
    }

    private void initView(Context context) {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        final View view =
                LayoutInflater.from(context).inflate(R.layout.clear_photo_category_view, this, false);
        titleView = (TextView) view.findViewById(R.id.title);
        resultLabelView = (TextView) view.findViewById(R.id.result_label);
        loadingView = (ImageView) view.findViewById(R.id.loading_view);
        jumpView = (ImageView) view.findViewById(R.id.cleaner_preview_jump);

        startLoading();

        previewView = new PhotoPreviewView(context);
        previewView.setVisibility(GONE);
        // setOnClickListener makes a view clickable, so clickability is turned off again right
        // after; showPreview turns it back on.
        setOnClickListener(clickListener);
        setClickable(false);
        addView(view);
        addView(previewView);
    }

    public void configurePreview(int spanCount, ItemLayoutAdjuster itemAdjuster) {
        // Passes the column count and adjuster to the preview, then resets this row to full width
        // and content height and asks for a new layout so the preview's new size is used.
        if (previewView != null) {
            previewView.configure(spanCount, itemAdjuster);
            previewView.requestLayout();
        }
        setLayoutParams(
                new LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        requestLayout();
    }

    public int getSpanCount() {
        // Falls back to 4, the preview's default column count, when there is no preview.
        return previewView != null ? previewView.getSpanCount() : 4;
    }

    public void setCategoryId(int separateCategoryId) {
        this.categoryId = separateCategoryId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setTitle(int title) {
        titleView.setText(title);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setResultLabel(int text) {
        // Resolves the string resource and hands it to the String overload.
        final String resultText = getContext().getString(text);
        setResultLabel(resultText);
    }

    public void setResultLabel(String text) {
        // Moves from the loading state to the result state: the spinner is stopped and hidden, and
        // the label and jump arrow appear.
        stopLoading();
        loadingView.setVisibility(GONE);
        jumpView.setVisibility(VISIBLE);
        resultLabelView.setVisibility(VISIBLE);
        resultLabelView.setText(text);
    }

    public void showPreview(boolean animation) {
        // Without animation the preview simply appears at its layout height.
        previewView.setVisibility(VISIBLE);
        if (animation) {
            previewView.expandWithAnimation(null);
        }
        setClickable(true);
    }

    public void collapsePreview() {
        // Clickability is dropped at once, while the preview is hidden only when the animation
        // ends.
        previewView.collapseWithAnimation(animationListener);
        setClickable(false);
    }

    public void setEnabledState(boolean enabled) {
        if (enabled) {
            titleView.setTextColor(getResources().getColor(R.color.common_C20, getContext().getTheme()));
            resultLabelView.setTextColor(
                    getResources().getColor(R.color.common_grey_text_color, getContext().getTheme()));
        } else {
            // The disabled state uses one color for both the title and the label.
            int disabledColor =
                    getResources()
                            .getColor(R.color.coui_preference_secondary_text_color_disabled, getContext()
                                    .getTheme());
            titleView.setTextColor(disabledColor);
            resultLabelView.setTextColor(disabledColor);
        }
        jumpView.setEnabled(enabled);
    }

    public boolean isPreviewShown() {
        // isShown is true only when the preview and every ancestor are visible, so it is false
        // while this row or a parent is hidden.
        return previewView.isShown();
    }

    protected void openDetailPage() {
        Intent intent = new Intent(getContext(), PhotoDetailListActivity.class);
        intent.putExtra("category", categoryId);
        // A missing activity is logged with a sanitized message instead of being thrown.
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppLogger.e("PhotoClearCategory", "exception : " + LogSanitizer.sanitize(e.toString()));
        }
    }

    public void setPreviewListImage(HashSet<String> file) {
        previewView.setPreviewListImage(file);
    }

    /**
     * 获取扫描到的照片数量
     *
     * @return 照片数量
     */
    public int getPhotoCount() {
        PhotoCategoryInfo photoCategoryInfo =
                PhotoCategoryManager.getInstance().getCategoryInfo(categoryId);
        // Returns 0 when the manager has no info for this id.
        if (photoCategoryInfo == null) {
            return 0;
        }
        return photoCategoryInfo.mCount;
    }

    /**
     * 获取扫描到的照片大小
     *
     * @return 照片大小
     */
    public long getPhotoSize() {
        long totalSize = 0;
        PhotoCategoryInfo photoCategoryInfo =
                PhotoCategoryManager.getInstance().getCategoryInfo(categoryId);
        // Returns 0 when the manager has no info for this id.
        if (photoCategoryInfo == null) {
            return totalSize;
        }
        return photoCategoryInfo.getTotalSize();
    }

    /**
     * 获取清理细节预览图片路径列表
     *
     * @return 清理细节的预览展示的列表
     */
    public List<String> getPreviewPaths() {
        // No photos gives null, while missing info or a missing group list gives an empty list, so
        // callers have to handle both.
        if (getPhotoCount() <= 0) {
            return null;
        }

        List<String> detailPreviewPaths = new ArrayList<>();
        PhotoCategoryInfo photoCategoryInfo =
                PhotoCategoryManager.getInstance().getCategoryInfo(categoryId);
        if (photoCategoryInfo == null) {
            return detailPreviewPaths;
        }

        List<PhotoGroupInfo> groupList = photoCategoryInfo.mGroupList;
        if (groupList == null) {
            return detailPreviewPaths;
        }

        // Collects paths across groups in order and stops at 10. Example: groups of 6 and 7 photos
        // give all 6 from the first and 4 from the second; the inner break ends that group, and
        // the outer check skips the remaining groups.
        for (PhotoGroupInfo photoGroupInfo : groupList) {
            List<PhotoItemInfo> childList = photoGroupInfo.mItemList;
            if (childList != null && !childList.isEmpty()) {
                for (PhotoItemInfo childInfo : childList) {
                    // detailPreviewPaths只放10条数据
                    detailPreviewPaths.add(childInfo.mImagePath);
                    if (detailPreviewPaths.size() >= 10) {
                        break;
                    }
                }
            }
            if (detailPreviewPaths.size() >= 10) {
                break;
            }
        }
        return detailPreviewPaths;
    }

    // 分类下的图片预览view
    private static class PhotoPreviewView extends SpecialItemPreviewView {
        public PhotoPreviewView(Context context) {
            super(context);
            // Lets the item layout size to its content, so the measurement in getItemHeight gives
            // its natural height; the M5 bottom padding adds space under the thumbnails.
            findViewById(R.id.clear_detail_item_layout)
                    .getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

            int bottomPadding = getResources().getDimensionPixelSize(R.dimen.M5);
            setPadding(getPaddingStart(), getPaddingTop(), getPaddingEnd(), bottomPadding);
        }

        @Override
        protected int getItemHeight() {
            // Measures with unspecified width and height, so the result is the height the content
            // wants with no limit from the parent.
            final int wSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            final int hSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            measure(wSpec, hSpec);
            return getMeasuredHeight();
        }

        public void collapseWithAnimation(Animation.AnimationListener listener) {
            // The start height is captured once and pinned in the layout params, so every frame
            // shrinks from the same value.
            final int height = getItemHeight();
            getLayoutParams().height = height;

            final Animation animation =
                    new Animation() {

                        @Override
                        protected void applyTransformation(float interpolatedTime, Transformation t) {
                            // Example: a start height of 300 at interpolated time 0.5 gives 150;
                            // near the end the value drops below 1 and the frame is skipped,
                            // leaving a small height for the end listener to hide.
                            int newHeight = (int) (height * (1 - interpolatedTime));

                            if (newHeight < 1) {
                                return;
                            }

                            getLayoutParams().height = newHeight;
                            requestLayout();
                        }

                        @Override
                        public boolean willChangeBounds() {
                            // Tells the animation framework that this animation changes the view's
                            // bounds.
                            return true;
                        }
                    };

            if (listener != null) {
                animation.setAnimationListener(listener);
            }
            animation.setDuration(250);
            startAnimation(animation);
        }
    }
}
