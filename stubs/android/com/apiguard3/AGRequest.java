// Stand-in for the request-guard library's request, com.apiguard3.AGRequest (the library is not served here).
// It carries the outgoing request to the engine; getHeaders() holds the headers the engine adds
// (empty while it adds none) and is never null.
package com.apiguard3;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class AGRequest {
    private final String url;
    private final String method;
    private final byte[] body;
    private final Map<String, String> requestHeaders;
    private final Map<String, String> headers = new LinkedHashMap<>();

    private AGRequest(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.body = builder.body;
        this.requestHeaders = new HashMap<>(builder.headers);
    }

    /** The headers to add to the request: empty until the engine decorates it. */
    public Map<String, String> getHeaders() {
        return headers;
    }

    public static class Builder {
        private String url;
        private String method;
        private byte[] body;
        private final Map<String, String> headers = new HashMap<>();

        public Builder() {
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public Builder get() {
            return method("GET", null);
        }

        public Builder post(byte[] body) {
            return method("POST", body);
        }

        public Builder put(byte[] body) {
            return method("PUT", body);
        }

        public Builder delete() {
            return method("DELETE", null);
        }

        private Builder method(String method, byte[] body) {
            this.method = method;
            this.body = body;
            return this;
        }

        public AGRequest build() {
            return new AGRequest(this);
        }
    }
}
