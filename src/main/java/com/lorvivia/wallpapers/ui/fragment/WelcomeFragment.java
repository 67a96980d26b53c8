/*
 * Runs the start screen. It shows a scaled background image and a welcome line with the device
 * name and real screen resolution. If the user has not yet accepted the agreement, it shows a
 * start button and a description whose link opens the full terms. Loading proceeds as a chain of
 * callbacks. loadBaseData checks the network, then WelcomePresenter clears the data cache. On
 * success, ImageCheckerPresenter is given the real screen resolution, and onLoadSuccess opens the
 * main activity with all categories. Either error callback goes to updateUiForError.
 */
package com.lorvivia.wallpapers.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.bumptech.glide.Glide;
import com.lorvivia.api.network.WcApiService;
import com.lorvivia.wallpapers.R;
import com.lorvivia.wallpapers.model.Resolution;
import com.lorvivia.wallpapers.presentation.presenter.ImageCheckerPresenter;
import com.lorvivia.wallpapers.presentation.presenter.WelcomePresenter;
import com.lorvivia.wallpapers.presentation.view.ImageCheckerView;
import com.lorvivia.wallpapers.presentation.view.WelcomeView;
import com.lorvivia.wallpapers.ui.util.DeviceUtil;
import com.lorvivia.wallpapers.ui.util.DialogUtil;

/**
 * This fragment contains description of agreement,
 * and expanded terms in dialog.
 * <p>
 * This fragment implements view layer of Mvp pattern for
 * {@link com.lorvivia.wallpapers.presentation.presenter.WelcomePresenter}
 * and {@link com.lorvivia.wallpapers.presentation.presenter.ImageCheckerPresenter}.
 */
public class WelcomeFragment extends BaseFragment implements WelcomeView, ImageCheckerView {

    @InjectPresenter WelcomePresenter mWelcomePresenter;
    /**
     * Both presenters are set through the presenter binder using the provide methods below.
     */
    @InjectPresenter ImageCheckerPresenter mImageCheckerPresenter;

    @BindView(R.id.welcome_text_view) TextView mWelcomeTextView;
    @BindView(R.id.start_app_text_view) TextView mStartAppTextView;
    @BindView(R.id.start_app_button) Button mStartAppButton;
    @BindView(R.id.start_app_progress_bar) ProgressBar mStartAppProgressBar;
    @BindView(R.id.background_image_view) ImageView mBackgroundImageView;

    /**
     * Resolved from resources together with the views when the layout is bound.
     */
    @BindColor(R.color.hint_text) int mColorHintText;

    @BindString(R.string.start_app_agreement_span) String mAgreementSpan;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public WelcomeFragment() {
    }

    public static WelcomeFragment newInstance() {
        return new WelcomeFragment();
    }

    @ProvidePresenter WelcomePresenter provideWelcomePresenter() {
        return new WelcomePresenter(getSharedPreferences());
    }

    @ProvidePresenter ImageCheckerPresenter provideImageCheckerPresenter() {
        return new ImageCheckerPresenter(getSharedPreferences());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_welcome, container, false);
        // Views must be bound before setBackgroundImage and the UI updates below touch them.
        ButterKnife.bind(this, view);
        setBackgroundImage();
        setProgressBarColored(mStartAppProgressBar);
        // Set to init state.
        updateApplyAgreementUi(true);
        // The text uses the device name and real resolution, so it is set once per view creation.
        initWelcomeText();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The visible controls are settled first, then loading starts, which may show a network
        // dialog instead.
        initApplyAgreement();
        loadBaseData();
    }

    /**
     * Accepting terms, that save it,
     * and starting data loading.
     */
    @OnClick(R.id.start_app_button)
    public void startApp() {
        // The flag is saved first because updateApplyAgreementUi reads isApplyAgreement to pick
        // the progress bar over the button.
        mWelcomePresenter.setApplyAgreement();
        updateApplyAgreementUi(false);
        loadBaseData();
    }

    @Override
    public void onClearDataCacheError() {
        updateUiForError();
    }

    @Override
    public void onClearDataCacheSuccess() {
        // The cache-clear result can arrive after the fragment has left its activity, and
        // getActivity would then return null.
        if (isAdded()) {
            Resolution realScreenResolution = DeviceUtil.getScreenRealResolution(getActivity());
            mImageCheckerPresenter.processRequest(realScreenResolution);
        }
    }

    @Override
    public void onLoadError() {
        updateUiForError();
    }

    @Override
    public void setIsValidLoad() {
        // Tells the presenter whether the fragment is still attached and a result can still be
        // shown.
        mImageCheckerPresenter.setValidLoad(isAdded());
    }

    @Override
    public void onLoadSuccess() {
        // Starting main activity.
        startMainActivity();
    }

    @Override
    protected void initArguments(@Nullable Bundle arguments) {
    }

    @Override
    protected void initSavedInstanceState(@Nullable Bundle savedInstanceState) {
    }

    @Override
    protected void updateUiForError() {
        // Skipped when detached. Otherwise the base error UI runs, and then the button, text and
        // progress bar are all hidden.
        if (isAdded()) {
            super.updateUiForError();
            updateApplyAgreementUi(true);
        }
    }

    private void setBackgroundImage() {
        // The drawable is requested at the real screen size and center-cropped to fill the view
        // without distortion.
        Resolution screenResolution = DeviceUtil.getScreenRealResolution(getActivity());
        Glide.with(getActivity())
                .load(R.drawable.background)
                .override(screenResolution.getWidth(), screenResolution.getHeight())
                .centerCrop()
                .into(mBackgroundImageView);
    }

    /**
     * Initialization welcome description text.
     */
    private void initWelcomeText() {
        String deviceName = DeviceUtil.getDeviceName(getActivity());
        String screenRealSize = DeviceUtil.getScreenRealResolutionString(getActivity());
        // The welcome_text_device format string receives the device name and the resolution string
        // as its two arguments.
        String welcomeText = getString(R.string.welcome_text_device, deviceName, screenRealSize);
        mWelcomeTextView.setText(welcomeText);
    }

    /**
     * Changing {@link ProgressBar},
     * {@link Button} and {@link TextView} view on layout.
     *
     * @param init must be true when
     *             on start work, it set start state,
     *             in other case must be false and depending
     *             on state of agreement will show dialog {@link TextView}
     *             with button and hide progress bar or will show
     *             progress bar and hide dialog view.
     */
    private void updateApplyAgreementUi(boolean init) {
        // The init state hides everything. Otherwise an accepted agreement shows only the progress
        // bar, and a pending one shows the button and description.
        if (init) {
            mStartAppProgressBar.setVisibility(View.GONE);
            mStartAppButton.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the text's space in the layout, so the other views
            // do not shift.
            mStartAppTextView.setVisibility(View.INVISIBLE);
        } else {
            if (mWelcomePresenter.isApplyAgreement()) {
                mStartAppProgressBar.setVisibility(View.VISIBLE);
                mStartAppButton.setVisibility(View.GONE);
                mStartAppTextView.setVisibility(View.INVISIBLE);
            } else {
                mStartAppProgressBar.setVisibility(View.GONE);
                mStartAppButton.setVisibility(View.VISIBLE);
                mStartAppTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Initialization "start app" agreement description
     * and start button, depends on agreement saved
     * state, will show progress bar instead of button.
     */
    private void initApplyAgreement() {
        updateApplyAgreementUi(false);
        // The description is built only when it will be visible, meaning the agreement is not yet
        // accepted.
        if (!mWelcomePresenter.isApplyAgreement()) {
            initStartAppDescriptionText();
        }
    }

    /**
     * Initialization text of agreement description,
     * and set listener for showing full terms in dialog window.
     */
    private void initStartAppDescriptionText() {
        String startAppDescription = getString(R.string.start_app_description, mAgreementSpan);
        SpannableString startAppSpan = SpannableString.valueOf(startAppDescription);
        // Returns -1 when the formatted description lacks the span text; then no spans are set and
        // the plain text is still shown. For example, a span text 5 characters long starting at
        // index 4 gives an exclusive end index of 9.
        int spanStartIndex = startAppDescription.indexOf(mAgreementSpan);
        int spanEndIndex = spanStartIndex + mAgreementSpan.length();
        if (spanStartIndex != -1) {
            startAppSpan.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    // The click opens the full terms in a dialog through the fragment manager.
                    DialogUtil.showAgreementDialog(getFragmentManager());
                }
            }, spanStartIndex, spanEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Colors the same range as the clickable span so the link text stands out.
            startAppSpan.setSpan(new ForegroundColorSpan(mColorHintText), spanStartIndex, spanEndIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mStartAppTextView.setText(startAppSpan);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        mStartAppTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Must check network connection,
     * and try to load base data or
     * rise dialog window with error.
     */
    private void loadBaseData() {
        if (!checkNetworkConnection()) {
            // With no connection only the dialog is shown, and the cache is left untouched.
            showNetworkDialog();
        } else {
            // Clearing the cache is the first step of loading; its success callback starts the
            // image check.
            mWelcomePresenter.clearDataCache();
        }
    }

    private void startMainActivity() {
        // The main screen opens on all categories.
        getNavigator().openMainActivity(WcApiService.CATEGORY_ID_ALL);
    }

}
