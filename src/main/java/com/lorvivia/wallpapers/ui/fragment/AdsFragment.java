package com.lorvivia.wallpapers.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvivia.wallpapers.R;

/**
 * Stand-in for the ad banner: no ad SDK is used, so this shows a plain "Ad" banner in ads_view.
 */
public class AdsFragment extends Fragment {

    /**
     * The isSmartShow flag is meant for the ad service, so the plain banner has no use for it.
     */
    public static AdsFragment newInstance(boolean isSmartShow) {
        return new AdsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ads, container, false);
    }
}
