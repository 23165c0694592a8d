package com.zalroria.cranepark.okhttp;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads replies: a String return type gets the raw body text, any other type (BaseEntity) is read
 * by Gson. Request bodies are already encrypted RequestBody objects, which Retrofit sends as they
 * are, so no request converter is given here.
 */
public class MyGsonConverterFactory extends Converter.Factory {

    private final Gson gson;

    public static MyGsonConverterFactory create() {
        return new MyGsonConverterFactory(new Gson());
    }

    private MyGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type == String.class) {
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    try {
                        return value.string();
                    } finally {
                        value.close();
                    }
                }
            };
        }
        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                try {
                    return adapter.fromJson(value.charStream());
                } finally {
                    value.close();
                }
            }
        };
    }
}
