/*
 * Holds loaded RxRequest lists keyed by string, plus load-failure and refresh flags that callers
 * set and read.
 */
package com.telmeria.pharmacy.managers

import com.telmeria.pharmacy.models.RxRequest

open class RxRequestManager
{
    var rxRequestManagerData: MutableMap<String, List<RxRequest>> = mutableMapOf()
    var failedToLoad: Boolean = false
    var refreshRequests: Boolean = false
}
