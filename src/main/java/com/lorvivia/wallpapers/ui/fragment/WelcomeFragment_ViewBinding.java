/*
 * Connects WelcomeFragment's view fields, start-button click, hint color and agreement string to
 * the inflated layout, and undoes this on unbind. The constructor looks up each view by id and
 * fails if a view is missing or of the wrong type. The button's click is routed through a
 * debouncing listener to startApp. Resources are resolved with the context's theme. unbind nulls
 * the view fields and removes the click listener. It throws if called a second time, because
 * target has already been cleared.
 */
package com.lorvivia.wallpapers.ui.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvivia.wallpapers.R;

public class WelcomeFragment_ViewBinding<T extends WelcomeFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View startAppButtonView;

  @UiThread
  public WelcomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mWelcomeTextView = Utils.findRequiredViewAsType(source, R.id.welcome_text_view, "field 'mWelcomeTextView'", TextView.class);
    target.mStartAppTextView = Utils.findRequiredViewAsType(source, R.id.start_app_text_view, "field 'mStartAppTextView'", TextView.class);
    // The button is fetched once as a plain View so it can serve both the field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.start_app_button, "field 'mStartAppButton' and method 'startApp'");
    target.mStartAppButton = Utils.castView(view, R.id.start_app_button, "field 'mStartAppButton'", Button.class);
    startAppButtonView = view;
    // The debouncing listener filters out rapid repeat clicks before calling startApp.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startApp();
      }
    });
    target.mStartAppProgressBar = Utils.findRequiredViewAsType(source, R.id.start_app_progress_bar, "field 'mStartAppProgressBar'", ProgressBar.class);
    target.mBackgroundImageView = Utils.findRequiredViewAsType(source, R.id.background_image_view, "field 'mBackgroundImageView'", ImageView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    // The color is resolved against the current theme as well as the resources.
    target.mColorHintText = Utils.getColor(res, theme, R.color.hint_text);
    target.mAgreementSpan = res.getString(R.string.start_app_agreement_span);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWelcomeTextView = null;
    target.mStartAppTextView = null;
    target.mStartAppButton = null;
    target.mStartAppProgressBar = null;
    target.mBackgroundImageView = null;

    // Removing the listener drops its reference to the fragment.
    startAppButtonView.setOnClickListener(null);
    startAppButtonView = null;

    // Clearing target marks the bindings as released for the check above.
    this.target = null;
  }
}
