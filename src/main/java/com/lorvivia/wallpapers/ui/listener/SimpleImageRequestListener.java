/*
 * Glide request listener for failed loads. It shows the fragment's network dialog when the
 * fragment is attached and has no connection, and otherwise logs the error through writeError.
 */
package com.lorvivia.wallpapers.ui.listener;

import com.bumptech.glide.request.target.Target;
import com.lorvivia.wallpapers.ui.fragment.BaseFragment;

/**
 * <p>
 * Simple image load request listener.
 * </p>
 */
public class SimpleImageRequestListener<T> extends LoggableImageRequestListener<T> {

    private BaseFragment mFragment;


    public SimpleImageRequestListener(BaseFragment fragment) {
        mFragment = fragment;
    }


    @Override
    public boolean onException(Exception e, String model, Target<T> target, boolean isFirstResource) {
        // A detached fragment can't host a dialog, so the error is only logged.
        if (!mFragment.isAdded()) {
            writeError(e, model);
        } else if (!mFragment.checkNetworkConnection()) {
            mFragment.showNetworkDialog();
        } else {
            writeError(e, model);
        }

        // Returning false means the event is not consumed, so Glide goes on with its default
        // handling of the target.
        return false;
    }

    @Override
    public boolean onResourceReady(T resource, String model, Target<T> target, boolean isFromMemoryCache, boolean isFirstResource) {
        return false;
    }

}
