/*
 * Base for the app's activities: it holds three injected presenters and ties them to the
 * lifecycle, hosts fragments in a container id given by each subclass, and offers shared helpers
 * for dialogs, system bar sizes, network checks and the keyboard. onCreate builds the navigator
 * and routes either the saved state or the launch intent to subclass hooks. The rate timer runs
 * only between onResume and onPause, and onDestroy closes Realm and clears the image cache.
 * Fragment methods keep one back stack whose entries are named by fragment class.
 */
package com.lorvivia.wallpapers.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import com.arellomobile.mvp.MvpAppCompatActivity;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.bumptech.glide.Glide;
import com.lorvivia.wallpapers.R;
import com.lorvivia.wallpapers.presentation.presenter.ClearImagesCachePresenter;
import com.lorvivia.wallpapers.presentation.presenter.RateTimerPresenter;
import com.lorvivia.wallpapers.presentation.presenter.SimpleRealmPresenter;
import com.lorvivia.wallpapers.presentation.view.ClearImagesCacheView;
import com.lorvivia.wallpapers.presentation.view.RateTimerView;
import com.lorvivia.wallpapers.presentation.view.RealmView;
import com.lorvivia.wallpapers.ui.fragment.AdsFragment;
import com.lorvivia.wallpapers.ui.fragment.BaseFragment;
import com.lorvivia.wallpapers.ui.util.DialogUtil;
import com.lorvivia.wallpapers.ui.util.NavigationUtil;
import com.lorvivia.wallpapers.ui.util.ProgressBarUtil;
import com.lorvivia.wallpapers.util.NetworkUtil;

@SuppressWarnings("NullableProblems")
public abstract class BaseActivity extends MvpAppCompatActivity implements RateTimerView,
        ClearImagesCacheView, RealmView {

    @InjectPresenter
    SimpleRealmPresenter mRealmPresenter;

    @InjectPresenter
    RateTimerPresenter mRateTimerPresenter;

    /**
     * Builds the rate timer presenter from the default shared preferences; the binder calls this
     * instead of creating the presenter itself.
     */
    @ProvidePresenter
    RateTimerPresenter provideRateTimerPresenter() {
        return new RateTimerPresenter(getSharedPreferences());
    }

    @InjectPresenter
    ClearImagesCachePresenter mClearImagesCachePresenter;

    @ProvidePresenter
    ClearImagesCachePresenter provideClearImagesCachePresenter() {
        return new ClearImagesCachePresenter(Glide.get(this));
    }

    private NavigationUtil mNavigator;

    @IdRes
    protected abstract int getFragmentContainerResId();

    /**
     * Hook for a fresh start, called with the launch intent only when there is no saved state.
     */
    protected void initExtra(@Nullable Intent intent) {
        // ignored
    }

    /**
     * Hook for recreation, called instead of initExtra, so extras are not read again after a
     * restore.
     */
    protected void initSavedInstanceState(@Nullable Bundle savedInstanceState) {
        // ignored
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mNavigator = new NavigationUtil(this);

        if (savedInstanceState != null) {
            initSavedInstanceState(savedInstanceState);
        } else {
            initExtra(getIntent());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Paired with stopRateTimer in onPause, so the timer counts only while the activity is in
        // the foreground.
        mRateTimerPresenter.startRateTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();

        mRateTimerPresenter.stopRateTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Runs on every destroy, so Realm and the Glide image cache are released even when the
        // activity is only being recreated.
        mRealmPresenter.closeRealm();
        mClearImagesCachePresenter.clearImagesCache();
    }

    @Override
    public void showRateDialog() {
        DialogUtil.showRateDialog(getSupportFragmentManager());
    }

    /**
     * This is not the framework's two-argument method; it returns the default preferences for this
     * context.
     */
    public SharedPreferences getSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    @SuppressWarnings("SameParameterValue")
    private int getSystemResourceValue(String identifier) {
        // getIdentifier returns 0 when the system has no dimension by that name, so a missing name
        // yields a height of 0 instead of an exception.
        int id = getResources().getIdentifier(identifier, "dimen", "android");

        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    public int getStatusBarHeight() {
        return getSystemResourceValue("status_bar_height");
    }

    public int getNavigationBarHeight() {
        return getSystemResourceValue("navigation_bar_height");
    }

    public NavigationUtil getNavigator() {
        return mNavigator;
    }

    public boolean checkNetworkConnection() {
        return NetworkUtil.isNetworkConnected(this);
    }

    public void showNetworkDialog() {
        DialogUtil.showNetworkDialog(getSupportFragmentManager());
    }

    public void showMessageDialog(@StringRes int messageResId) {
        DialogUtil.showMessageDialog(getSupportFragmentManager(), messageResId);
    }

    public void showMessageDialog() {
        showMessageDialog(R.string.server_error);
    }

    public void setProgressBarColored(ProgressBar progressBar) {
        ProgressBarUtil.setProgressBarColored(progressBar, getResources());
    }

    public void openRootFragment(BaseFragment fragment) {
        // Clearing the back stack first and leaving this transaction off it makes the new fragment
        // the root, so isRootFragment is true afterwards.
        backToRoot();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(getFragmentContainerResId(), fragment, fragment.getClass().getName())
                .commit();
    }

    public void openFragment(BaseFragment fragment) {
        // Each fragment is tagged and stacked by its class name, so Back returns to the fragment
        // it replaced.
        getSupportFragmentManager()
                .beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(getFragmentContainerResId(), fragment, fragment.getClass().getName())
                .addToBackStack(fragment.getClass().getName())
                .commit();
    }

    public void openAdsFragment(AdsFragment fragment) {
        // Ads live in their own container and are never put on the back stack.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.ads_view, fragment, fragment.getClass().getName())
                .commit();
    }

    public void backToRoot() {
        // A null name with the inclusive flag pops every entry, and the pop is queued rather than
        // immediate.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void popBackStack() {
        getSupportFragmentManager().popBackStack();
    }

    public boolean isRootFragment() {
        // Zero entries means no fragment opened by openFragment is showing.
        return getSupportFragmentManager().getBackStackEntryCount() <= 0;
    }

    @Nullable
    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(getFragmentContainerResId());
    }

    public void hideSoftKeyboard() {
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    protected void updateUiForError() {
        // Skips dialogs once the activity is destroyed; otherwise a lost connection gets the
        // network dialog and any other error gets the server error message.
        if (!isDestroyed()) {
            if (!checkNetworkConnection()) {
                showNetworkDialog();
            } else {
                showMessageDialog();
            }
        }
    }
}
