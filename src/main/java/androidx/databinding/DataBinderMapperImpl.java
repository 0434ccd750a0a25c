/*
 * Resolves data-binding lookups for one layout. getLayoutId turns the layout's root tag into its
 * layout id. getDataBinder builds the binding only when both the id and the view's tag match.
 * convertBrIdToString names the two binding variables, and every other input yields null or 0.
 */
package androidx.databinding;

import android.view.View;

import com.avast.android.sdk.antivirus.partner.obfuscated.v64;
import com.coloros.phonemanager.R;

/**
 * The app's binding mapper, in the form the data-binding compiler gives it: the one layout with
 * a binding, layout_app_manager_head, maps to its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final String TAG_HEAD = "layout/layout_app_manager_head_0";

    DataBinderMapperImpl() {
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Both must match, so a view under the same layout id whose root tag differs gets null.
        if (layoutId == R.layout.layout_app_manager_head && TAG_HEAD.equals(view.getTag())) {
            return new v64(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return TAG_HEAD.equals(tag) ? R.layout.layout_app_manager_head : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        switch (id) {
            case 2: return "viewModel";
            case 3: return "context";
            default: return null;
        }
    }
}
