package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for OkGo's form POST (OkGo is not served by any registry). The call runs on okhttp's
 * worker thread and is retried OkGo's retry count times when it fails to connect; the reply is
 * converted there, and onSuccess or onError run on the main looper.
 */
public class PostRequest<T> {

    private final String url;
    private Object tag;
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostRequest<T> params(Map<String, String> params) {
        this.params.putAll(params);
        return this;
    }

    public void execute(final AbsCallback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        HttpUrl original = HttpUrl.get(url);
        HttpUrl target = original;
        String server = System.getProperty(OkGo.SERVER);
        // Only the scheme, host and port are replaced, and the path and query stay as in url.
        if (server != null) {
            HttpUrl to = HttpUrl.get(server);
            target = original.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        Request.Builder builder = new Request.Builder().url(target).post(form.build()).tag(tag);
        List<Cookie> cookies = okGo.getCookieJar().loadForRequest(original);
        if (!cookies.isEmpty()) {
            StringBuilder header = new StringBuilder();
            for (Cookie cookie : cookies) {
                if (header.length() > 0) {
                    header.append("; ");
                }
                header.append(cookie.name()).append('=').append(cookie.value());
            }
            builder.header("Cookie", header.toString());
        }
        if (okGo.getDebugTag() != null) {
            Log.i(okGo.getDebugTag(), "POST " + url + " " + params);
        }
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        final Request request = builder.build();
        okGo.getOkHttpClient().newCall(request).enqueue(new Callback() {
            private int retries;

            @Override
            public void onFailure(final Call call, final IOException e) {
                if (retries < okGo.getRetryCount()) {
                    retries++;
                    call.clone().enqueue(this);
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, null, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + url);
                    }
                    final T result = callback.convertSuccess(response);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result, call, response);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, response, e);
                        }
                    });
                } finally {
                    response.close();
                }
            }
        });
    }
}
