package app.config;

import com.apiguard3.AGRequest;

import android.content.Context;

import java.util.concurrent.Future;

/**
 * Runs the loaded kernel in the hidden web view and applies it to outgoing requests.
 */
public class ActivityDelegate {

    private final ConfigLoader loader;
    private final AssetLoader assets;
    private final Context context;
    private Future<JsBridgeWebView.JsResult> readyFuture;

    public ActivityDelegate(ConfigLoader loader, AssetLoader assets, Context context) {
        this.loader = loader;
        this.assets = assets;
        this.context = context;
    }

    /**
     * Reports whether a configuration is loaded. The headers themselves come from the vendor's
     * kernel, which can't be had, so none are added to the request.
     */
    public boolean processRequest(AGRequest request) {
        return loader.isLoaded();
    }

    /** The key the engine was started with. */
    public String getKey() {
        return loader.getKey();
    }

    /** Loads the kernel page into the hidden web view on the first call; the future tells how it went. */
    public synchronized Future<JsBridgeWebView.JsResult> getReadyFuture() {
        if (readyFuture == null) {
            readyFuture = new JsBridgeWebView(context, loader.getConfig2(), loader).start();
        }
        return readyFuture;
    }
}
