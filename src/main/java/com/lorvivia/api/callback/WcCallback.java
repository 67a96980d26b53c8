/*
 * Wraps Retrofit's asynchronous callback so that a failed or unsuccessful request is logged and,
 * within a try limit, sent again before the subclass hears of it. onResponse and onFailure both
 * raise a try counter. A reply that is successful and has a body goes to onSuccess; anything else
 * goes to processTryCount, which either enqueues a clone of the call with this same callback or
 * gives up through onError. Because retries reuse this instance, the counter adds up across all
 * attempts of one request, and 4xx replies are never retried.
 */
package com.lorvivia.api.callback;

import android.support.annotation.Nullable;
import android.util.Log;

import com.lorvivia.api.model.WcError;
import com.lorvivia.api.network.WcApiService;
import com.lorvivia.api.response.WcErrorResponse;
import com.lorvivia.api.response.WcResponse;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Arrays;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

public abstract class WcCallback<T extends WcResponse> implements Callback<T> {
    /**
     * Three attempts in total: with this default, the first two failures are retried and the third
     * ends in onError.
     */
    private static final int DEFAULT_MAX_TRY_COUNT = 3;
    private static final int MIN_TRY_COUNT = 1;

    private int mMaxTryCount;
    /**
     * Counts the attempts made so far, including the one just answered, because it is raised
     * before any decision is made.
     */
    private int mTryCount = 0;


    /**
     * Rejects a limit below one: for example, 0 throws IllegalArgumentException, since the first
     * attempt is always made.
     */
    public WcCallback(int maxTryCount) {
        if (maxTryCount < MIN_TRY_COUNT) {
            String message = "maxTryCount should not be less than " + Integer.toString(MIN_TRY_COUNT);
            throw new IllegalArgumentException(message);
        }
        mMaxTryCount = maxTryCount;
    }

    public WcCallback() {
        this(DEFAULT_MAX_TRY_COUNT);
    }

    /**
     * Decodes a failed reply's error body into the API's error object, using the converter from
     * the shared Retrofit instance. If there is no body, or decoding throws, an empty
     * WcErrorResponse is used instead, so callers check the result for null, as loggingError does.
     */
    public static <T> WcError convertResponseToError(Response<T> response) {
        Converter<ResponseBody, WcErrorResponse> errorConverter = WcApiService.getRetrofitInstance()
                                                                              .responseBodyConverter(
                                                                                      WcErrorResponse.class,
                                                                                      new Annotation[0]
                                                                              );
        WcErrorResponse errorResponse;
        try {
            // A successful response without a body, such as 204, has no error body either.
            ResponseBody errorBody = response.errorBody();
            errorResponse = errorBody != null ? errorConverter.convert(errorBody) : new WcErrorResponse();
        } catch (IOException e) {
            errorResponse = new WcErrorResponse();
        }

        return errorResponse.getError();
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        incrementTryCount();
        // A 2xx reply with a null body is not treated as success: it is logged and counted as a
        // failed try, like an error code.
        if (response.isSuccessful() && response.body() != null) {
            onSuccess(call, response);
        } else {
            loggingError(call, response);
            processTryCount(call, response);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        incrementTryCount();
        String errorString = "Request Failure!"
                + "\nError: " + t.getMessage()
                + "\nTrace: " + Arrays.toString(t.getStackTrace())
                + getRequestUriString(call);
        Log.e(WcApiService.TAG, errorString);
        // A transport failure has no response, so only the try limit decides whether to retry.
        processTryCount(call);
    }

    public abstract void onSuccess(Call<T> call, Response<T> response);

    public abstract void onError(Call<T> call);

    /**
     * Example with the default limit of 3: a 500 after the first try gives 1 < 3, so it retries;
     * after the third try, 3 < 3 is false, so it stops. A 404 returns false at once, whatever the
     * count.
     */
    public boolean checkTryCount(@Nullable Response<T> response) {
        return !(response != null && isResponseClientError(response)) && mTryCount < mMaxTryCount;
    }

    private boolean isResponseClientError(Response<T> response) {
        int code = response.code();
        return code >= 400 && code < 500;
    }

    private void incrementTryCount() {
        mTryCount += 1;
    }

    private void processTryCount(Call<T> call, Response<T> response) {
        if (checkTryCount(response)) {
            retry(call);
        } else {
            if (mMaxTryCount > MIN_TRY_COUNT) {
                String errorString = "Exhausted all attempts execute the request!"
                        + "\nThe number of attempts: " + mTryCount
                        + getRequestUriString(call);
                Log.e(WcApiService.TAG, errorString);
            }
            onError(call);
        }
    }

    private void processTryCount(Call<T> call) {
        processTryCount(call, null);
    }

    private void retry(Call<T> call) {
        // A Retrofit Call can run only once, so a fresh clone is enqueued; passing this keeps the
        // shared try count.
        call.clone().enqueue(this);
    }

    private void loggingError(Call<T> call, Response<T> response) {
        String baseError = "Request error!"
                + "\nCode: " + response.code() + " " + response.message();
        StringBuilder errorBuilder = new StringBuilder(baseError);

        WcError error = WcCallback.convertResponseToError(response);
        if (error != null) {
            errorBuilder
                    .append("\nType: ").append(error.getType())
                    .append("\nMessage: ").append(error.getMessage());
        } else if (response.errorBody() != null) {
            try {
                errorBuilder.append(response.errorBody().string());
            } catch (IOException e) {
                Log.w(WcApiService.TAG, "loggingError: ", e);
            }
        }

        errorBuilder.append(getRequestUriString(call));

        Log.e(WcApiService.TAG, errorBuilder.toString());
    }

    private String getRequestUriString(Call<T> call) {
        String uri = call.request().url().toString();
        return "\nRequest URI: " + uri;
    }
}
