package app.config;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * The values of a loaded kernel configuration. The vendor's kernel file can't be had, so its format
 * is not known; this reads a JSON object whose keys are the names of the values.
 */
public class AppConfig {

    private final String apiKey;
    private final long refreshIntervalMs;
    private final String value;
    private volatile String baseUrl;

    public AppConfig(JSONObject json) {
        this.apiKey = json.optString("apiKey");
        this.refreshIntervalMs = json.optLong("refreshIntervalMs");
        this.value = json.optString("value");
        this.baseUrl = json.optString("baseUrl");
    }

    /** The name of the response header that carries a new base URL. */
    public String getApiKey() {
        return apiKey;
    }

    public long getRefreshIntervalMs() {
        return refreshIntervalMs;
    }

    /** The kernel page (HTML and script) the web view loads. */
    public String fetchValue() {
        return value;
    }

    /** Takes a new base URL; an empty one is refused. */
    public boolean setBaseUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        baseUrl = url;
        return true;
    }
}
