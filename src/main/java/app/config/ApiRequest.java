package app.config;

/**
 * A request handed to the loaded configuration through ApiGuardInitializer.forwardRequest.
 */
public class ApiRequest {
}
