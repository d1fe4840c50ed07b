package app.config;

/**
 * Stand-in for the decoder of the package's hidden strings: it decodes nothing and returns each
 * text as it is given. The key characters are ignored.
 */
public final class StringDecoder {

    private StringDecoder() { }

    public static String decode(String text, char keyA, char keyB, char keyC) {
        return text;
    }

    public static String decodeA(String text, char keyA, char keyB) {
        return text;
    }

    public static String decodeB(String text, char keyA, char keyB, char keyC) {
        return text;
    }

    public static String decodeAlt(String text, char keyA, char keyB) {
        return text;
    }

    public static String decodeCompact(String text, char keyA, char keyB) {
        return text;
    }

    public static String decodeWithTwoKeys(String text, char keyA, char keyB) {
        return text;
    }

    public static String decodeWithThreeKeys(String text, char keyA, char keyB, char keyC) {
        return text;
    }
}
