// Stand-in for Anko (org.jetbrains.anko, anko-commons; not served by Maven Central), written from this project's
// callers: start an Activity by its type, with optional extras.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import org.jetbrains.anko.internals.AnkoInternals

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivity(this, T::class.java, params)
