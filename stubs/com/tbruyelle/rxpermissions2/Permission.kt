// Stand-in for RxPermissions (JCenter/JitPack only, not served by Maven Central),
// written from this project's callers: the combined result of one permission request.
package com.tbruyelle.rxpermissions2

/**
 * This stub lacks the library's shouldShowRequestPermissionRationale flag.
 */
class Permission(val name: String, val granted: Boolean)
