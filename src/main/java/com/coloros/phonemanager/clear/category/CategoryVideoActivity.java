/*
 * Hosts the video category screen by adding a VideoCategoryFragment to the main frame, with an
 * argument bundle whose CATEGORY_TYPE is 4, but only when the activity is first created.
 */
package com.coloros.phonemanager.clear.category;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.coloros.phonemanager.clear.R;

public class CategoryVideoActivity extends CategoryBaseActivity {
    private VideoCategoryFragment videoFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment it already held, so adding
        // another here would stack a second copy in the frame.
        if (savedInstanceState == null) {
            showVideoFragment();
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    public void showVideoFragment() {
        if (videoFragment == null) {
            videoFragment = new VideoCategoryFragment();
        }
        // The class loader is set on the bundle so the fragment can read any Parcelable arguments
        // later placed in it.
        Bundle bundle = new Bundle();
        bundle.putInt("CATEGORY_TYPE", 4);
        bundle.setClassLoader(getClassLoader());
        videoFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.main_frame, videoFragment);
        transaction.show(videoFragment);
        transaction.commit();
    }
}
