package com.welvetix.evaluation.utils;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Builds the part map of a @Multipart request. A File becomes a file part: its key carries the
 * file name into the part's name="..." header.
 */
public class RetrofitParameterBuilder {

    private Map<String, RequestBody> params = new LinkedHashMap<>();

    public static RetrofitParameterBuilder newBuilder() {
        return new RetrofitParameterBuilder();
    }

    public RetrofitParameterBuilder addParameter(String key, Object value) {
        if (value instanceof File) {
            File file = (File) value;
            params.put(key + "\"; filename=\"" + file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
        } else if (value != null) {
            params.put(key, RequestBody.create(MediaType.parse("text/plain"), value.toString()));
        }
        return this;
    }

    public Map<String, RequestBody> bulider() {
        return params;
    }
}
