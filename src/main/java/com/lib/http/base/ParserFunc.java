package com.lib.http.base;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lib.common.log.LogUtils;
import com.lib.http.bean.ApiResult;
import com.lib.http.callback.HttpCallback;

import io.reactivex.functions.Function;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * ResponseBody to ApiResult. The data of an ok answer is read as the callback's own type
 * argument (HttpCallback&lt;X&gt;, SimpleHttpCallback&lt;X&gt;, ...), X = String included: a
 * string stays itself, any other JSON value gives its JSON text.
 */
public class ParserFunc<T> implements Function<ResponseBody, ApiResult<T>> {
    private static final String TAG = "ParserFunc";
    private static final Gson GSON = new Gson();
    private final Type mDataType;

    public ParserFunc(HttpCallback callBack) {
        mDataType = dataType(callBack);
    }

    @SuppressWarnings("unchecked")
    @Override
    public ApiResult<T> apply(ResponseBody responseBody) throws Exception {
        String json = responseBody.string();
        LogUtils.e(TAG, json);
        JsonObject body = new JsonParser().parse(json).getAsJsonObject();
        int code = body.get("code").getAsInt();
        JsonElement msg = body.get("msg");
        JsonElement data = body.get("data");
        T value = null;
        if (code == ApiResult.CODE_SUCCESS && data != null && !data.isJsonNull()) {
            if (mDataType == String.class) {
                value = (T) (data.isJsonPrimitive() ? data.getAsString() : data.toString());
            } else {
                value = GSON.fromJson(data, mDataType);
            }
        }
        return new ApiResult<>(code, msg == null || msg.isJsonNull() ? null : msg.getAsString(), value);
    }

    /**
     * The type argument the callback's class gives HttpCallback (through any subclass), or Object.
     */
    private static Type dataType(HttpCallback callBack) {
        Class<?> c = callBack == null ? Object.class : callBack.getClass();
        while (c != Object.class) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && HttpCallback.class.isAssignableFrom((Class<?>) ((ParameterizedType) superType).getRawType())) {
                return ((ParameterizedType) superType).getActualTypeArguments()[0];
            }
            c = c.getSuperclass();
        }
        return Object.class;
    }
}
