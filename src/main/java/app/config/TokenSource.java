package app.config;

/**
 * Something that holds the engine's token.
 */
public interface TokenSource {
    String getToken();
}
