package app.config;

/**
 * the Class ErrorCodeException.
 */
public class ErrorCodeException
        extends Exception {

    /**
     * the Error code.
     */
    public final Constants.ErrorCode errorCode;

    public ErrorCodeException(final String p_str_message) {
        super(p_str_message);
        this.errorCode = ErrorCodes.Defaults.defaultErrorCode;
    }

    public ErrorCodeException(final String p_str_message, final Constants.ErrorCode p_enum_errorCode) {
        super(p_str_message);

        this.errorCode = p_enum_errorCode == null ? ErrorCodes.Defaults.defaultErrorCode : p_enum_errorCode;
    }

    public ErrorCodeException(final Constants.ErrorCode p_enum_errorCode) {
        super(p_enum_errorCode.getCode());

        VersionCheck.checkNotNull(p_enum_errorCode, StringDecoder.decodeA("\u0004(!\"!/]\"/%'", '7', '\u0004'));
        this.errorCode = p_enum_errorCode;
    }

    public static int one() {
        return 1;
    }

    public static int two() {
        return 2;
    }

    public static int zero() {
        return 0;
    }

    public static int four() {
        return 4;
    }

    public Constants.ErrorCode getErrorCode() {
        return this.errorCode;
    }
}
