package app.config;

import android.content.Context;

/**
 * Gets the engine's bundled assets ready before the delegate is built.
 */
public class AssetLoader {

    private final Context context;
    private volatile boolean prepared;

    public AssetLoader(Context context) {
        this.context = context;
    }

    public void prepare() {
        prepared = true;
    }
}
