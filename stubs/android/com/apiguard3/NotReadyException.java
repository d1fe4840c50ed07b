// Stand-in for the request-guard library's com.apiguard3.NotReadyException (the library is not served here).
package com.apiguard3;

public class NotReadyException extends Exception {
    public NotReadyException(String message) {
        super(message);
    }
}
