package com.base.core.network.gsonconverter;

import com.base.core.network.bean.ErrorMsg;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converters on Gson. Request bodies are written as JSON. A response is read whole;
 * when its code is not 200 and its data does not fit the declared type (servers often send "" or
 * [] there), only code and msg are kept, so the caller still gets the envelope and checks the code
 * in onNext. HTTP error statuses never reach this converter: Retrofit raises them as
 * HttpException for the callers' OnErrorCallBack.
 */
public class MyGsonConverterFactory extends Converter.Factory {

    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    private final Gson gson;

    public static MyGsonConverterFactory create() {
        return new MyGsonConverterFactory(new Gson());
    }

    private MyGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new ResponseConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new RequestConverter<>(adapter);
    }

    private static final class RequestConverter<T> implements Converter<T, RequestBody> {
        private final TypeAdapter<T> adapter;

        RequestConverter(TypeAdapter<T> adapter) {
            this.adapter = adapter;
        }

        @Override
        public RequestBody convert(T value) throws IOException {
            return RequestBody.create(MEDIA_TYPE, adapter.toJson(value));
        }
    }

    private static final class ResponseConverter<T> implements Converter<ResponseBody, T> {
        private final Gson gson;
        private final TypeAdapter<T> adapter;

        ResponseConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            String response;
            try {
                response = value.string();
            } finally {
                value.close();
            }
            try {
                return adapter.fromJson(response);
            } catch (JsonSyntaxException | IllegalStateException e) {
                // A failed code with a payload of another shape keeps its code and msg; a
                // successful code whose payload does not parse is a real error and is thrown.
                JsonObject envelope = asObject(response);
                if (envelope == null || !envelope.has("code") || envelope.get("code").getAsInt() == 200) {
                    throw e;
                }
                ErrorMsg errorMsg = gson.fromJson(envelope, ErrorMsg.class);
                return adapter.fromJsonTree(gson.toJsonTree(errorMsg));
            }
        }

        private static JsonObject asObject(String response) {
            try {
                JsonElement element = JsonParser.parseString(response);
                return element.isJsonObject() ? element.getAsJsonObject() : null;
            } catch (RuntimeException e) {
                return null;
            }
        }
    }
}
