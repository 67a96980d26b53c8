/*
 * Builds a screen from a shared frame layout whose app bar and content come from two ViewStubs,
 * filled with layouts the subclass names. It then binds views and hands the toolbar to the host
 * activity. onAttach requires the host to implement both ActionBarCallbacks and
 * OnBackPressedListener and keeps them until onDetach clears them. Title changes, menu marking and
 * back clicks are forwarded to those callbacks and skipped while they are null. Once the view is
 * created, the navigator is asked to open the ads fragment.
 */
package com.lorvivia.wallpapers.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvivia.wallpapers.R;

public abstract class BaseNavigationFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private ActionBarCallbacks mActionBarCallbacks;
    private OnBackPressedListener mOnBackPressedListener;

    /**
     * Implemented by the host activity, so a fragment can set up its toolbar, highlight the menu
     * entry for a category (null allowed) and change the title.
     */
    public interface ActionBarCallbacks {
        void initActionBar(Toolbar toolbar);
        void markCurrentMenuItem(@Nullable final Integer categoryId);
        void setTitle(final CharSequence title);
    }

    public interface OnBackPressedListener {
        void onBackButtonClick();
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Fails fast with a RuntimeException when the host lacks either interface, so attaching to
        // any other activity crashes at once.
        if (context instanceof ActionBarCallbacks) {
            this.mActionBarCallbacks = (ActionBarCallbacks) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement BaseNavigationFragment.ActionBarCallbacks");
        }
        if (context instanceof OnBackPressedListener) {
            this.mOnBackPressedListener = (OnBackPressedListener)context;
        } else {
            throw new RuntimeException(context.toString() + " must implement SearchResultsFragment.OnBackPressedListener");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // Both stubs are inflated before ButterKnife.bind so that views inside the inflated
        // layouts can be found. initActionBar runs after bind so that mToolbar is already set.
        View view = inflater.inflate(getContentViewRes(), container, false);
        initAppBar(view);
        initContent(view);
        ButterKnife.bind(this, view);
        initActionBar();
        return view;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        openAdsFragment();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host references after detach; the null checks in the forwarding methods turn
        // later calls into no-ops.
        mActionBarCallbacks = null;
        mOnBackPressedListener = null;
    }

    @LayoutRes
    protected int getContentViewRes(){
        return R.layout.fragment_base_navigation;
    }

    @LayoutRes
    protected abstract int getAppBarLayoutRes();

    @LayoutRes
    protected abstract int getContentLayoutRes();

    public boolean onBack(){
        return false;
    }

    public void onBackClick(){
        if (mOnBackPressedListener != null) {
            mOnBackPressedListener.onBackButtonClick();
        }
    }

    protected void setTitle(CharSequence title){
        if (mActionBarCallbacks != null) {
            mActionBarCallbacks.setTitle(title);
        }
    }

    protected void markCurrentMenuItem(@Nullable final Integer categoryId) {
        if (mActionBarCallbacks != null) {
            mActionBarCallbacks.markCurrentMenuItem(categoryId);
        }
    }

    protected void openAdsFragment() {
        // The no-argument form, called from onViewCreated, passes true.
        openAdsFragment(true);
    }

    protected void openAdsFragment(boolean isSmartShow) {
        getNavigator().openAdsFragment(isSmartShow);
    }

    private void initAppBar(View view) {
        // A ViewStub can be inflated only once, so this and initContent rely on each call working
        // on a freshly inflated view from onCreateView.
        ViewStub toolbarStub = ButterKnife.findById(view, R.id.layout_app_bar_stub);
        toolbarStub.setLayoutResource(getAppBarLayoutRes());
        toolbarStub.inflate();
    }

    private void initContent(View view) {
        ViewStub contentStub = ButterKnife.findById(view, R.id.layout_content_stub);
        contentStub.setLayoutResource(getContentLayoutRes());
        contentStub.inflate();
    }

    private void initActionBar() {
        if (mActionBarCallbacks != null) {
            mActionBarCallbacks.initActionBar(mToolbar);
        }
    }
}
