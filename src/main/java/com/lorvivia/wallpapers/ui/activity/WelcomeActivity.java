package com.lorvivia.wallpapers.ui.activity;

import android.os.Bundle;

import com.lorvivia.wallpapers.R;

/**
 * Launcher activity: hosts the welcome fragment, which accepts the agreement, loads the base data
 * and then hands over to {@link MainActivity}.
 */
public class WelcomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        // After recreation the fragment manager restores the welcome fragment itself.
        if (savedInstanceState == null) {
            getNavigator().openWelcomeFragment();
        }
    }

    @Override
    protected int getFragmentContainerResId() {
        return R.id.welcome_fragment_container;
    }
}
