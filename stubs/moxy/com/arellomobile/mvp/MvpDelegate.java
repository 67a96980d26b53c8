// Stand-in for Moxy: a small replacement of the MVP library API that this app's checked-in
// generated code is written for; not the real library.
package com.arellomobile.mvp;

import android.os.Bundle;

import com.arellomobile.mvp.presenter.PresenterField;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Gives one activity or fragment its presenters. They are kept in a static store under a tag that
 * is saved in the instance state, so the recreated activity or fragment gets the same presenters.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
class MvpDelegate {
    private static final String KEY_TAG = "com.arellomobile.mvp.MvpDelegate.TAG";

    /**
     * Presenters by delegate tag, then by field binder class name (unique per field, also when
     * several fields in one class hierarchy have no tag).
     */
    private static final Map<String, Map<String, MvpPresenter>> sPresenters = new HashMap<>();

    private final Object mDelegated;
    private String mTag;
    private Collection<MvpPresenter> mPresenters;

    MvpDelegate(Object delegated) {
        mDelegated = delegated;
    }

    /**
     * Fills the @InjectPresenter fields of the class and its superclasses, through each class'
     * {@code $$PresentersBinder}; presenters are created only if the store has none for the tag.
     */
    void onCreate(Bundle savedInstanceState) {
        mTag = savedInstanceState == null ? null : savedInstanceState.getString(KEY_TAG);
        if (mTag == null) {
            mTag = mDelegated.getClass().getName() + "$" + UUID.randomUUID();
        }
        Map<String, MvpPresenter> presenters = sPresenters.get(mTag);
        if (presenters == null) {
            presenters = new LinkedHashMap<>();
            sPresenters.put(mTag, presenters);
        }
        for (Class<?> c = mDelegated.getClass(); c != null; c = c.getSuperclass()) {
            PresenterBinder binder;
            try {
                binder = (PresenterBinder) Class.forName(c.getName() + "$$PresentersBinder", true,
                        c.getClassLoader()).newInstance();
            } catch (ClassNotFoundException e) {
                continue;
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException("Cannot create the binder of " + c, e);
            }
            binder.mTarget = mDelegated;
            for (Object item : binder.getPresenterFields()) {
                PresenterField field = (PresenterField) item;
                String key = field.getClass().getName();
                MvpPresenter presenter = presenters.get(key);
                if (presenter == null) {
                    presenter = field.providePresenter();
                    presenters.put(key, presenter);
                }
                field.setValue(presenter);
            }
        }
        mPresenters = presenters.values();
    }

    void onSaveInstanceState(Bundle outState) {
        outState.putString(KEY_TAG, mTag);
    }

    /**
     * Attaches the owner as the presenters' view; they replay what it has not received.
     */
    void onAttach() {
        for (MvpPresenter presenter : mPresenters) {
            presenter.attachView((MvpView) mDelegated);
        }
    }

    void onDetach() {
        for (MvpPresenter presenter : mPresenters) {
            presenter.detachView((MvpView) mDelegated);
        }
    }

    /**
     * The owner's widgets are gone: its next attach gets every recorded call.
     */
    void onDestroyView() {
        for (MvpPresenter presenter : mPresenters) {
            presenter.destroyView((MvpView) mDelegated);
        }
    }

    /**
     * The owner is gone for good: its presenters leave the store and are destroyed.
     */
    void onDestroy() {
        sPresenters.remove(mTag);
        for (MvpPresenter presenter : mPresenters) {
            presenter.onDestroy();
        }
    }
}
