package com.base.core.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Shows one fragment full screen. The intent extra "fragment" holds the fragment's class name
 * and the optional extra "bundle" becomes its arguments.
 */
public class ContainerActivity extends SuperActivity {

    private static final String FRAGMENT = "fragment";
    private static final String BUNDLE = "bundle";

    private static final String FRAGMENT_TAG = "content_fragment_tag";

    private Fragment mFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        // After a re-creation the fragment manager has already restored the fragment into the
        // content view, so it is only looked up again.
        if (savedInstanceState != null) {
            mFragment = fm.findFragmentByTag(FRAGMENT_TAG);
        }
        if (mFragment == null) {
            mFragment = initFromIntent();
            fm.beginTransaction()
                    .replace(android.R.id.content, mFragment, FRAGMENT_TAG)
                    .commitNow();
        }
    }

    /**
     * The named class must be a Fragment with a public no-argument constructor; otherwise the
     * fragment factory throws.
     */
    private Fragment initFromIntent() {
        String name = getIntent().getStringExtra(FRAGMENT);
        Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                .instantiate(getClassLoader(), name);
        Bundle args = getIntent().getBundleExtra(BUNDLE);
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * A BaseFragment or BaseFragmentPro that handles the back key itself keeps the screen open.
     */
    @Override
    public void onBackPressed() {
        if (mFragment instanceof BaseFragment && ((BaseFragment) mFragment).isBackPressed()) {
            return;
        }
        if (mFragment instanceof BaseFragmentPro && ((BaseFragmentPro) mFragment).isBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
