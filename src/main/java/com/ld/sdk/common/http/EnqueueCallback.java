/*
 * A Retrofit Callback typed by response body that restates both methods, so implementers handle
 * failure and response alike.
 */
package com.ld.sdk.common.http;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public interface EnqueueCallback<T> extends Callback<T> {

    @Override
   void onFailure(Call<T> call, Throwable t);

    @Override
   void onResponse(Call<T> call, Response<T> response);
}
