// Stand-in for the request-guard library's state type, com.apiguard3.AGState (the library is not served here).
package com.apiguard3;

public enum AGState {
    APIGuardStateNotReady,
    APIGuardStateInProgress,
    APIGuardStateReady,
    APIGuardStateFailed
}
