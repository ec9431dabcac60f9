/*
 * Turns a parsed HttpResponse into the value passed down an RxJava stream. It first logs the
 * response, and on success returns the data payload re-serialized as a JSON string with null
 * fields kept. Any other code ends the stream with a ServerException carrying the code, the
 * getErrors message and a desc that is never null.
 */
package com.vallania.yjwl.network.function;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.vallania.yjwl.network.exception.ServerException;
import com.vallania.yjwl.network.retrofit.HttpResponse;
import com.vallania.yjwl.network.uitl.LogUtils;
import com.vallania.yjwl.network.uitl.NullStringToEmptyAdapterFactory;

import io.reactivex.functions.Function;

public class ServerResultFunction implements Function<HttpResponse, Object> {
    @Override
    public Object apply(HttpResponse response) throws Exception {
        // toString also copies the reply's daytime into Utils.SEVERTODAYTIME, so this log call
        // updates that static field.
        LogUtils.e(response.toString());
        /**
         * 接口请求成功，返回正常的对象
         */
        if (response.isSuccess()) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<>());
            Gson gson = gsonBuilder.create();

            GsonBuilder gsonBuilder1 = new GsonBuilder();
            gsonBuilder1.serializeNulls();
            Gson gson1 = gsonBuilder1.create();

            // serializeNulls keeps null members, so {"a":null} stays {"a":null} rather than {}.
            String json = gson1.toJson(response.getResult());

            return json;
        }
        /**
         * ServerException --异常的返回
         */
        throw new ServerException(
                response.getCode(),
                response.getErrors(),
                response.getDesc() != null ? response.getDesc() : "");
    }
}
