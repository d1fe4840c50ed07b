package app.config;

/**
 * Stand-in for the decoder of the web view's hidden strings: it decodes nothing and returns each
 * text as it is given. The key characters are ignored.
 */
public final class StringCodec {

    private StringCodec() { }

    public static String decode(String text, char keyA, char keyB) {
        return text;
    }

    public static String decodeTriple(String text, char keyA, char keyB, char keyC) {
        return text;
    }
}
