package com.sydedex.hgb.network;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

/**
 * Request body that sends a JSON text as application/json in UTF-8.
 */
public class PostJsonBody extends RequestBody {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final byte[] content;

    private PostJsonBody(String json) {
        // The text is encoded once here, so contentLength and writeTo agree.
        this.content = json.getBytes(UTF_8);
    }

    public static PostJsonBody create(String json) {
        return new PostJsonBody(json);
    }

    @Override
    public MediaType contentType() {
        return JSON;
    }

    @Override
    public long contentLength() {
        return content.length;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.write(content);
    }
}
