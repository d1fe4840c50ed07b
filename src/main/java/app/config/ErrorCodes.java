/*
 * Groups the engine's message codes into enums by kind, each implementing Constants.ErrorCode so
 * that any of them can be passed where a code is expected. A constant's code text is its own name,
 * so renaming a constant changes the text that callers and log records see.
 */
package app.config;

/**
 * The engine's message codes. Each code's text is its constant's name.
 */
public final class ErrorCodes {

    private ErrorCodes() { }

    public enum ParseWarning implements Constants.ErrorCode {
        invalidWaitMode,
        threadStartFailed,
        postFailed,
        applicationRequired,
        callbackRequired,
        requestMissing,
        notReady,
        responseMissing,
        responseInvalid,
        defaultWarning,
        alternateWarning;

        @Override
        public String getCode() {
            // name() returns the constant exactly as declared, case included, so threadStartFailed
            // yields "threadStartFailed".
            return name();
        }
    }

    public enum ValueError implements Constants.ErrorCode {
        /**
         * ConfigLoader.load reports this code to its callback when it is handed a null stream.
         */
        streamMissing,
        failureC,
        VALUE_ERROR,
        VALUE_ERROR_FAILED,
        VALUE_ERROR_UNKNOWN,
        EXECUTION_FAILED,
        INTERRUPTED,
        TIMED_OUT,
        UNEXPECTED,
        RETRYING,
        UNKNOWN_OPERATOR,
        UNKNOWN_GROUP_TYPE;

        @Override
        public String getCode() {
            return name();
        }
    }

    public enum InfoMessages implements Constants.ErrorCode {
        messageA,
        messageB,
        messageC,
        messageD,
        infoPrimary,
        infoSecondary,
        infoLevel;

        @Override
        public String getCode() {
            return name();
        }
    }

    public enum Status implements Constants.ErrorCode {
        ok;

        @Override
        public String getCode() {
            return name();
        }
    }

    public enum Defaults implements Constants.ErrorCode {
        /** The code of an ErrorCodeException built without one. */
        defaultErrorCode;

        @Override
        public String getCode() {
            return name();
        }
    }
}
