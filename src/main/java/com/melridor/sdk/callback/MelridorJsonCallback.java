/*
 * Each subclass fixes T in its own declaration. The converter reads T back by reflection and
 * parses the whole response body with a new Gson instance.
 */
package com.melridor.sdk.callback;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * DESC:把服务器返回的JSON转换成类型参数T
 */
public abstract class MelridorJsonCallback<T> extends AbsCallback<T> {

    @Override
    public T convertSuccess(Response response) throws Exception {
        // The runtime class must directly extend this class with a concrete type argument, for
        // example new MelridorJsonCallback<MelridorUserInfo>(){}. Otherwise the cast fails.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // string() reads the entire body, and the body can be consumed only once.
        return new Gson().fromJson(response.body().string(), type);
    }
}
