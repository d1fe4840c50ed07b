// Stand-in for the request-guard library's response, com.apiguard3.AGResponse (the library is not served here).
// It carries a response's headers to the engine.
package com.apiguard3;

import java.util.HashMap;
import java.util.Map;

public class AGResponse {
    private final Map<String, String> headers;

    private AGResponse(Builder builder) {
        this.headers = builder.headers;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public static class Builder {
        private Map<String, String> headers = new HashMap<>();

        public Builder() {
        }

        public Builder headers(Map<String, String> headers) {
            this.headers = headers == null ? new HashMap<String, String>() : new HashMap<>(headers);
            return this;
        }

        public AGResponse build() {
            return new AGResponse(this);
        }
    }
}
