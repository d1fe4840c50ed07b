package app.config;

/**
 * Stand-in for the decoder of hidden method names: it decodes nothing and returns each name as it
 * is given. The key characters are ignored.
 */
public final class ReflectionNames {

    private ReflectionNames() { }

    public static String decodeName(String name, char keyA, char keyB) {
        return name;
    }
}
