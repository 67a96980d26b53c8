/*
 * Abstract base for the app's fragments that gets a Realm presenter through @InjectPresenter and
 * closes its Realm in onStop. It forwards dialogs, navigation, connectivity checks and
 * progress-bar styling to the host activity. onCreate hands subclasses either the saved state or
 * the arguments, never both, through two empty hooks they override. updateUiForError chooses
 * between the network dialog and the generic message dialog.
 */
package com.lorvivia.wallpapers.ui.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.widget.ProgressBar;

import com.arellomobile.mvp.MvpAppCompatFragment;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.lorvivia.wallpapers.presentation.presenter.SimpleRealmPresenter;
import com.lorvivia.wallpapers.presentation.view.RealmView;
import com.lorvivia.wallpapers.ui.activity.BaseActivity;
import com.lorvivia.wallpapers.ui.util.NavigationUtil;

public abstract class BaseFragment extends MvpAppCompatFragment implements RealmView {

    @InjectPresenter
    SimpleRealmPresenter mRealmPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When state was saved, the arguments are not passed to initArguments, so anything read
        // from them must also be kept in the saved bundle to survive recreation.
        if (savedInstanceState != null) {
            initSavedInstanceState(savedInstanceState);
        } else {
            initArguments(getArguments());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop, not only on destroy, so the presenter's Realm is closed whenever the
        // fragment stops.
        mRealmPresenter.closeRealm();
    }

    protected void initArguments(final @Nullable Bundle args) {
    }

    protected void initSavedInstanceState(final @Nullable Bundle savedInstanceState) {
    }

    public SharedPreferences getSharedPreferences(){
        return PreferenceManager.getDefaultSharedPreferences(getContext());
    }

    /**
     * These helpers cast the host activity to BaseActivity, so the fragment must be attached to a
     * BaseActivity when they are called.
     */
    public NavigationUtil getNavigator(){
        return ((BaseActivity)getActivity()).getNavigator();
    }

    public boolean checkNetworkConnection() {
        return ((BaseActivity)getActivity()).checkNetworkConnection();
    }

    public void showNetworkDialog(){
        ((BaseActivity) getActivity()).showNetworkDialog();
    }

    public void showMessageDialog(@StringRes int messageResId){
        ((BaseActivity) getActivity()).showMessageDialog(messageResId);
    }

    public void showMessageDialog(){
        ((BaseActivity) getActivity()).showMessageDialog();
    }

    public void setProgressBarColored(final ProgressBar progressBar){
        ((BaseActivity)getActivity()).setProgressBarColored(progressBar);
    }

    protected void updateUiForError(){
        // Does nothing while detached, which also keeps the BaseActivity casts below from running
        // without a host.
        if (this.isAdded()){
            if (!checkNetworkConnection()){
                showNetworkDialog();
            } else {
                showMessageDialog();
            }
        }
    }
}
