package app.config;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Loads the kernel configuration from its stream and keeps it.
 */
public class ConfigLoader {

    public interface LoadCallback {
        void onSuccess();

        void onFailure(String message);
    }

    private final Context context;
    private final String key;
    private volatile AppConfig config;

    public ConfigLoader(Context context, String key) {
        this.context = context;
        this.key = key;
    }

    /** Reads and closes the stream, then tells the callback whether a configuration was loaded. */
    public void load(InputStream stream, LoadCallback callback) {
        if (stream == null) {
            callback.onFailure(ErrorCodes.ValueError.streamMissing.getCode());
            return;
        }
        try (InputStream in = stream) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, read);
            }
            config = new AppConfig(new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8)));
        } catch (IOException | JSONException e) {
            callback.onFailure(e.toString());
            return;
        }
        callback.onSuccess();
    }

    /** The loaded configuration, or null. */
    public AppConfig getConfig2() {
        return config;
    }

    public boolean isLoaded() {
        return config != null;
    }

    /** The key the engine was started with. */
    public String getKey() {
        return key;
    }

    /** Whether the loaded configuration takes the request. */
    public boolean forward(ApiRequest request) {
        return request != null && config != null;
    }

    /** Drops the loaded configuration. */
    public void flush() {
        config = null;
    }
}
