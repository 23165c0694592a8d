package com.zalroria.cranepark.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

/**
 * JSON text to and from objects through fastjson. toJson(null) gives "null"; fromJson of empty
 * text or "null" gives null.
 */
public class FastjsonUtils {

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json) || "null".equals(json)) {
            return null;
        }
        return JSON.parseObject(json, clazz);
    }
}
