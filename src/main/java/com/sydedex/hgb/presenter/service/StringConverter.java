package com.sydedex.hgb.presenter.service;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson adapter for String that turns null into "" both ways. SmartResponseBodyConverter uses it
 * when it rebuilds an error reply without data, so msg arrives as "" rather than null.
 */
final class StringConverter extends TypeAdapter<String> {

    @Override
    public void write(JsonWriter out, String value) throws IOException {
        // Writing "" instead of a null value also keeps the field in the output when Gson would
        // otherwise drop null fields.
        out.value(value == null ? "" : value);
    }

    @Override
    public String read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            in.nextNull();
            return "";
        }
        // Numbers come back as their text from nextString; booleans need their own call.
        if (token == JsonToken.BOOLEAN) {
            return Boolean.toString(in.nextBoolean());
        }
        return in.nextString();
    }
}
