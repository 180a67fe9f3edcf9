package com.data.bean

/**
 * mustUpdate is nullable, so a missing value is null, distinct from false.
 */
data class VersionInfo(
    val versionId: String? = null,
    val versionBody: String? = null,
    val downloadUrl: String? = null,
    val mustUpdate: Boolean? = null
)
