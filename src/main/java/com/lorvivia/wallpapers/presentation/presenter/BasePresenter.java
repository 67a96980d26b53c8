/*
 * Root presenter that wraps the given SharedPreferences in a Preference object, which subclasses
 * reach through getPreferences. The no-argument constructor leaves that object null until
 * setPreference is called.
 */
package com.lorvivia.wallpapers.presentation.presenter;

import android.content.SharedPreferences;

import com.arellomobile.mvp.MvpPresenter;
import com.lorvivia.wallpapers.model.Preference;
import com.lorvivia.wallpapers.presentation.view.BaseView;

public abstract class BasePresenter<T extends BaseView> extends MvpPresenter<T> {
    private Preference mPreference;

    public BasePresenter() {
    }

    public BasePresenter(SharedPreferences preferences) {
        setPreference(preferences);
    }

    public void setPreference(SharedPreferences preferences) {
        mPreference = new Preference(preferences);
    }

    public Preference getPreferences() {
        return mPreference;
    }
}
