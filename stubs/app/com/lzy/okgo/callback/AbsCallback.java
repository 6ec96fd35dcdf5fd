package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Stand-in for OkGo's request callback (OkGo is not served by any registry). convertSuccess runs
 * on the worker thread; onSuccess and onError run on the main looper.
 */
public abstract class AbsCallback<T> {

    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
    }
}
