/*
 * Gson-mapped envelope of a server reply, holding the code, an error list, desc, the data payload
 * and a daytime string. isSuccess treats only code "0000" as success. getErrors gives
 * ServerResultFunction its message. toString builds the log line and, as a side effect, stores
 * daytime into Utils.SEVERTODAYTIME.
 */
package com.vallania.yjwl.network.retrofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.vallania.yjwl.utils.Utils;

import java.util.List;

/**
 * 请求响应数据
 */
public class HttpResponse {
    @SerializedName("code")
    private String code;
    @SerializedName("errors")
    private List<ResponseError> errors;
    @SerializedName("desc")
    private String desc;
    @SerializedName("data")
    private Object data;
    @SerializedName("daytime")
    private String daytime = "";

    /**
     * 接口请求是否正常
     */
    public boolean isSuccess() {
        return code.equals("0000");
    }

    /**
     * 日志输出
     */
    @Override
    public String toString() {
        Utils.SEVERTODAYTIME = daytime;
        Gson gson = new GsonBuilder().serializeNulls().create();
        // When the list has entries, only the first entry's message is printed. Otherwise the list
        // itself is printed, as null or [].
        if (errors != null && errors.size() > 0) {
            return "[http response]{" +
                    "\"code\": " + code +
                    ",\"desc\":" + desc +
                    ",\"error\":" + errors.get(0).getMessage() +
                    ",\"data\":" + gson.toJson(data) +
                    '}';
        }
        return "[http response]{" +
                "\"code\": " + code +
                ",\"desc\":" + desc +
                ",\"error\":" + errors +
                ",\"data\":" + gson.toJson(data) +
                '}';

    }

    public String getErrors() {
        // Falls back to code when desc is null or empty. For example, desc "" with code "1001"
        // returns "1001".
        if (desc != null && !"".equals(desc)) {
            return desc;
        }
        return code;
    }

    public String getCode() {
        return code;
    }

    /**
     * 接口返回成功，返回的对象
     */
    public Object getResult() {
        return data;
    }

    public String getDesc() {
        return desc;
    }

    public String getDaytime() {
        return daytime;
    }
}
