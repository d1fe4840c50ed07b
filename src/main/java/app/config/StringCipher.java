package app.config;

/**
 * Stand-in for the decoder of the rule set's hidden strings: it decodes nothing and returns each
 * text as it is given. The key characters are ignored.
 */
public final class StringCipher {

    private StringCipher() { }

    public static String decode(String text, char keyA, char keyB) {
        return text;
    }
}
