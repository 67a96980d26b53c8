/*
 * Asks the remote API whether images exist for a screen resolution. When none exist, it retries
 * once with the service's default resolution. On a positive answer it stores the resolution taken
 * back from the request URL in preferences and reports success. Any other outcome reports a load
 * error. Successful responses are acted on only after setValidLoad(true), though network errors
 * always reach the view.
 */
package com.lorvivia.wallpapers.presentation.presenter;

import android.content.SharedPreferences;

import com.arellomobile.mvp.InjectViewState;
import com.lorvivia.api.callback.WcCallback;
import com.lorvivia.api.model.WcResolution;
import com.lorvivia.api.network.WcApiService;
import com.lorvivia.api.response.WcImageCheckerResponse;
import com.lorvivia.api.util.WcApiUtil;
import com.lorvivia.wallpapers.model.Resolution;
import com.lorvivia.wallpapers.presentation.view.ImageCheckerView;

import retrofit2.Call;
import retrofit2.Response;

@InjectViewState
public class ImageCheckerPresenter extends BasePresenter<ImageCheckerView> {

    private boolean mIsValidLoad = false;
    /**
     * Allows exactly one fallback request; it is cleared before the retry is sent, so a second
     * negative answer ends in an error.
     */
    private boolean mIsRetryCheck = true;

    public ImageCheckerPresenter(SharedPreferences preferences) {
        super(preferences);
    }

    public void setValidLoad(boolean isValidLoad) {
        mIsValidLoad = isValidLoad;
    }

    public void processRequest(WcResolution screenResolution) {
        WcApiService.isImagesExist(screenResolution, new ImageCheckerCallback());
    }

    private class ImageCheckerCallback extends WcCallback<WcImageCheckerResponse> {
        @Override
        public void onError(Call<WcImageCheckerResponse> call) {
            getViewState().onLoadError();
        }

        @Override
        public void onSuccess(Call<WcImageCheckerResponse> call, Response<WcImageCheckerResponse> response) {
            // The view is told the load is valid before the flag is checked, so this runs even
            // when the response is then ignored.
            getViewState().setIsValidLoad();
            if (mIsValidLoad) {
                WcImageCheckerResponse imageChecker = response.body();
                // Read from the request URL rather than a field, so after a fallback it is the
                // default resolution actually queried; a null result is reported as a load error.
                WcResolution requestScreenResolution = WcApiUtil.getScreenFromUrl(call.request().url());

                if (!imageChecker.isExist()) {
                    if (mIsRetryCheck) {
                        mIsRetryCheck = false;
                        processRequest(WcApiService.DEFAULT_SCREEN_RESOLUTION);
                    } else {
                        getViewState().onLoadError();
                    }
                } else {
                    if (requestScreenResolution == null) {
                        getViewState().onLoadError();
                    } else {
                        getPreferences().setAvailableScreenResolution(new Resolution(requestScreenResolution.getWidth(), requestScreenResolution.getHeight()));
                        getViewState().onLoadSuccess();
                    }
                }
            }
        }
    }
}
