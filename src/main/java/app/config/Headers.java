package app.config;

import java.util.Map;

/**
 * Header lookup for the engine's responses.
 */
public final class Headers {

    private Headers() { }

    /** The value of the named header, whatever its case, or null when there is none. */
    public static String getHeaderValue(Map<String, String> headers, String name) {
        if (headers == null || name == null) {
            return null;
        }
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (name.equalsIgnoreCase(header.getKey())) {
                return header.getValue();
            }
        }
        return null;
    }
}
