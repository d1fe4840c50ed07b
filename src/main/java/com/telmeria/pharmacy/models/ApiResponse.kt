package com.telmeria.pharmacy.models

/**
 * Envelope of every pharmacy service answer. Also read with Gson for login error bodies, so the
 * property names are the JSON keys.
 */
class ApiResponse<T> {
    var data: T? = null
    var error: ApiError? = null

    class ApiError {
        var type: String? = null
        var message: String? = null
    }
}
