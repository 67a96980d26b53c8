/*
 * A callback that does nothing with the outcome, yet still logs and retries through WcCallback
 * with the default three tries.
 */
package com.lorvivia.api.callback;

import com.lorvivia.api.response.WcResponse;

import retrofit2.Call;
import retrofit2.Response;

public class WcSimpleCallback<T extends WcResponse> extends WcCallback<T> {
    @Override
    public void onSuccess(Call<T> call, Response<T> response) {

    }

    @Override
    public void onError(Call<T> call) {

    }
}
