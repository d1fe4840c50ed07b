package app.config;

/**
 * A mapping of code points into a smaller range and back.
 */
public abstract class CodePointBase {

    /** The largest code point of the range. */
    public abstract int getMaxCodePoint();

    public abstract boolean isValidCodePoint(int codePoint);

    /** Maps a code point into the range. */
    public abstract int expandCodePoint(int codePoint);

    /** Maps a code point of the range back. */
    public abstract int compressCodePoint(int codePoint);
}
