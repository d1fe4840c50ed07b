package com.telmeria.ciam.managers

/**
 * QA selects the qa hosts and keys; any other flavor uses production.
 */
enum class BuildFlavor {
    QA,
    RELEASE
}
