// Stand-in for Moxy: a small replacement of the MVP library API that this app's checked-in
// generated code is written for; not the real library.
package com.arellomobile.mvp;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Presenters are injected in onCreate and attached from onStart to onStop; a new view replays
 * everything. They are destroyed when the fragment (or a parent) is removed or the activity
 * finishes, and kept when the fragment is only recreated.
 */
public class MvpAppCompatFragment extends Fragment {
    private final MvpDelegate mMvpDelegate = new MvpDelegate(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMvpDelegate.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        mMvpDelegate.onAttach();
    }

    @Override
    public void onStop() {
        super.onStop();
        mMvpDelegate.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mMvpDelegate.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMvpDelegate.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        boolean removing = isRemoving();
        for (Fragment parent = getParentFragment(); parent != null && !removing; parent = parent.getParentFragment()) {
            removing = parent.isRemoving();
        }
        if (removing || getActivity().isFinishing()) {
            mMvpDelegate.onDestroy();
        }
    }
}
