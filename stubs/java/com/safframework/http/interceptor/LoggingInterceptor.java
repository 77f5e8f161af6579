// Stand-in for the safframework http LoggingInterceptor (not served here): an OkHttp interceptor that writes each
// request and response (line, headers, text body) to android.util.Log under the configured tags.
package com.safframework.http.interceptor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

public class LoggingInterceptor implements Interceptor {

    private static final int MAX_LOG_CHARS = 4000;

    private final Builder builder;

    private LoggingInterceptor(Builder builder) {
        this.builder = builder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!builder.loggable) {
            return chain.proceed(request);
        }
        if (builder.logRequest) {
            StringBuilder text = new StringBuilder();
            line(text, request.method() + " " + request.url());
            line(text, request.headers().toString().trim());
            RequestBody body = request.body();
            if (body != null && isText(body.contentType())) {
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                line(text, buffer.readUtf8());
            }
            log(builder.requestTag, text.toString());
        }
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        if (builder.logResponse) {
            long tookMs = (System.nanoTime() - start) / 1000000;
            StringBuilder text = new StringBuilder();
            line(text, response.code() + " " + response.message() + " " + response.request().url()
                    + " (" + tookMs + "ms)");
            line(text, response.headers().toString().trim());
            if (response.body() != null && isText(response.body().contentType())) {
                line(text, response.peekBody(Long.MAX_VALUE).string());
            }
            log(builder.responseTag, text.toString());
        }
        return response;
    }

    private static boolean isText(MediaType type) {
        if (type == null) {
            return false;
        }
        String subtype = type.subtype().toLowerCase();
        return "text".equals(type.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("x-www-form-urlencoded");
    }

    private void line(StringBuilder text, String content) {
        if (content.isEmpty()) {
            return;
        }
        for (String line : content.split("\n")) {
            text.append(builder.verticalLine ? "│ " : "").append(line).append('\n');
        }
    }

    /** Log drops what is past about 4 KB, so long text goes out in pieces. */
    private static void log(String tag, String text) {
        for (int i = 0; i < text.length(); i += MAX_LOG_CHARS) {
            Log.i(tag, text.substring(i, Math.min(text.length(), i + MAX_LOG_CHARS)));
        }
    }

    public static class Builder {

        private boolean loggable;
        private boolean logRequest;
        private boolean logResponse;
        private String requestTag = "LoggingI";
        private String responseTag = "LoggingI";
        private boolean verticalLine = true;

        public Builder loggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        /** Log requests. */
        public Builder request() {
            logRequest = true;
            return this;
        }

        public Builder requestTag(String tag) {
            requestTag = tag;
            return this;
        }

        /** Log responses. */
        public Builder response() {
            logResponse = true;
            return this;
        }

        public Builder responseTag(String tag) {
            responseTag = tag;
            return this;
        }

        /** No "│" border in front of the logged lines. */
        public Builder hideVerticalLine() {
            verticalLine = false;
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
