/*
 * Adapts Retrofit's two callbacks into a success/fail pair. An HTTP status below 400 counts as
 * success, while any higher status or any transport error is a failure with a code and message.
 * onAnyResult runs first on every outcome, before the specific handler.
 */
package net.brivorix.android.net;

import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class APICallback<T> implements Callback<T> {

    /**
     * Negative values cannot clash with real HTTP status codes.
     */
    public static final int TIMEOUT_CODE = -2;
    public static final int UNKNOWN_CODE = -1;

    public abstract void onSuccess(T data, ResponseBody errorBody);

    public abstract void onFail(Call<T> call, int code, String message);

    public void onAnyResult(Call<T> call) { }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        onAnyResult(call);
        // 3xx responses also reach onSuccess, where Retrofit gives a null body, so errorBody is
        // passed along for that case.
        if(response.code() < 400){
            onSuccess(response.body(), response.errorBody());
        } else {
            onFail(call, response.code(), response.message());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onAnyResult(call);
        // A throwable without a message reports UNKNOWN_CODE with a fixed text, even when it is a
        // timeout.
        if(t.getMessage() != null){
            if(t instanceof SocketTimeoutException){
                onFail(call, TIMEOUT_CODE, t.getMessage());
            } else {
                onFail(call, UNKNOWN_CODE, t.getMessage());
            }
        } else {
            onFail(call, UNKNOWN_CODE, "There is something wrong");
        }
        t.printStackTrace();
    }
}
