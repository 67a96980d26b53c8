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
 * The isSmartShow flag is only kept in the arguments bundle.
 */
public class AdsFragment extends Fragment {

    private static final String ARG_IS_SMART_SHOW = "is_smart_show";

    public static AdsFragment newInstance(boolean isSmartShow) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_SMART_SHOW, isSmartShow);
        AdsFragment fragment = new AdsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ads, container, false);
    }
}
