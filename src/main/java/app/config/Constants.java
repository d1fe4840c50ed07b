package app.config;

/**
 * Log levels and the error-code type of the engine.
 */
public final class Constants {

    private Constants() { }

    /**
     * Log levels, most severe first. Logger keeps a record when its level does not come after the
     * current threshold.
     */
    public enum Defaults {
        FATAL,
        ERROR,
        WARNING,
        INFO,
        TRACE;

        /** Console errors of the kernel page. */
        public static final Defaults TAG = ERROR;
        /** Console warnings of the kernel page. */
        public static final Defaults WARNING_TAG = WARNING;
        /** Other console messages of the kernel page. */
        public static final Defaults INFO_TAG = INFO;
        public static final Defaults failureTag = ERROR;
        public static final Defaults defaultTag = WARNING;
        public static final Defaults infoTag = INFO;
        /** The most detailed level; task timings are logged at it. */
        public static final Defaults minimumLevel = TRACE;
        /** Logger's threshold until setLevel changes it. */
        public static final Defaults defaultLevel = WARNING;
    }

    /** A code that names a message; its text is the code itself. */
    public interface ErrorCode {
        String getCode();
    }
}
