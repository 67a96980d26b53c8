/*
 * Binds a NetworkDialogFragment: the constructor finds the required body TextView and loads the
 * offline title, the message and both settings button labels from the view's resources, and unbind
 * clears the TextView again. Unbinding twice throws IllegalStateException.
 */
package com.lorvivia.wallpapers.ui.fragment.dialog;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvivia.wallpapers.R;

public class NetworkDialogFragment_ViewBinding<T extends NetworkDialogFragment> implements Unbinder {
    protected T target;

    @UiThread
    public NetworkDialogFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mBodyTextView = Utils.findRequiredViewAsType(source, R.id.body_text_view, "field 'mBodyTextView'", TextView.class);

        // The strings come from the source view's resources, so they follow that configuration,
        // including its locale.
        Resources res = source.getResources();
        target.mTitle = res.getString(R.string.network_not_connected_title);
        target.mMessage = res.getString(R.string.network_not_connected_message);
        target.mWifiSettings = res.getString(R.string.settings_wifi_network);
        target.mMobileSettings = res.getString(R.string.settings_mobile_network);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The four strings stay set after unbind.
        target.mBodyTextView = null;

        this.target = null;
    }
}
