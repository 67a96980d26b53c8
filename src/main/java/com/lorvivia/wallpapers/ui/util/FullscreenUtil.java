/*
 * Switches a BaseActivity between a normal state and an immersive fullscreen state, and carries
 * that state across recreation through onSaveInstanceState and the constructor. toggle flips the
 * state and sync reapplies the stored one. Each switch changes part of the UI at once and posts
 * the rest 100 ms later on a Handler bound to the constructing thread's Looper, after cancelling
 * the opposite pending half. setFullscreenView must be called before sync or toggle, because both
 * paths set that view's system UI flags.
 */
package com.lorvivia.wallpapers.ui.util;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.view.View;

import com.lorvivia.wallpapers.ui.activity.BaseActivity;

/**
 * Fullscreen mode manager.
 * <p>
 * Controlling fullscreen {@link BaseActivity} implementations.
 * <p>
 */
public class FullscreenUtil {


    private static final String KEY_IS_FULLSCREEN_MODE = "is_fullscreen_mode";

    private static final int TOGGLE_ANIMATION_DELAY = 100;

    private BaseActivity mActivity;

    private final Handler mHideHandler = new Handler();

    /**
     * Second half of hiding: low profile, status and navigation bars hidden, and sticky immersive
     * mode so a swipe shows the bars only briefly. The layout-stable and hide-navigation layout
     * flags keep content from reflowing as the bars leave.
     */
    private final Runnable mHidePart2Runnable = () -> this.mFullscreenView
            .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

    /**
     * Second half of showing: the action bar and toggled views return after the system bars have
     * begun to reappear.
     */
    private final Runnable mShowPart2Runnable = () -> {

        ActionBar actionBar = mActivity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }

        showToggledViews();
    };

    private boolean mIsFullscreenMode = false;

    private View mFullscreenView;

    private OnToggleViewListener mToggleViewListener;


    /**
     * The saved flag is only read here, not applied; a later sync applies it.
     */
    public FullscreenUtil(BaseActivity activity, Bundle savedInstanceState) {
        mActivity = activity;

        initSavedInstanceState(savedInstanceState);
    }


    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(KEY_IS_FULLSCREEN_MODE, isFullscreenMode());
    }


    public void setFullscreenView(View fullscreenView) {
        mFullscreenView = fullscreenView;
    }

    public void setToggleViewListener(OnToggleViewListener toggleViewListener) {
        mToggleViewListener = toggleViewListener;
    }


    public boolean isFullscreenMode() {
        return mIsFullscreenMode;
    }

    public void sync() {
        if (mIsFullscreenMode) {
            hide();
        } else {
            show();
        }
    }

    public void toggle() {
        if (mIsFullscreenMode) {
            show();
        } else {
            hide();
        }
    }


    private void initSavedInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mIsFullscreenMode = savedInstanceState.getBoolean(KEY_IS_FULLSCREEN_MODE);
        }
    }

    private void hide() {
        ActionBar actionBar = mActivity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        hideToggledViews();

        // The flag is set before the delayed half runs, so a toggle within the 100 ms window calls
        // show, which cancels the pending hide.
        mIsFullscreenMode = true;

        // Delayed removal of status and navigation bar
        mHideHandler.removeCallbacks(mShowPart2Runnable);
        mHideHandler.postDelayed(mHidePart2Runnable, TOGGLE_ANIMATION_DELAY);
    }

    private void show() {
        // Bars return at once, but the layout flags keep content drawn behind them so it doesn't
        // jump.
        mFullscreenView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

        mIsFullscreenMode = false;

        // Delayed display of UI elements
        mHideHandler.removeCallbacks(mHidePart2Runnable);
        mHideHandler.postDelayed(mShowPart2Runnable, TOGGLE_ANIMATION_DELAY);
    }


    private void showToggledViews() {
        if (mToggleViewListener != null) {
            mToggleViewListener.onToggleView(true);
        }
    }

    private void hideToggledViews() {
        if (mToggleViewListener != null) {
            mToggleViewListener.onToggleView(false);
        }
    }


    /**
     * {@link FullscreenUtil} listener.
     */
    public interface OnToggleViewListener {
        /**
         * isShow is true when the views should appear and false when they should hide.
         */
        void onToggleView(boolean isShow);
    }

}
