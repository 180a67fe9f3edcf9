// Stand-in for Anko (org.jetbrains.anko, anko-sdk27; not served by Maven Central), written from this project's
// callers: the text colour of a TextView as a property.
package org.jetbrains.anko

import android.widget.TextView

/**
 * Anko's getter throws; this returns currentTextColor.
 */
var TextView.textColor: Int
    get() = currentTextColor
    set(v) = setTextColor(v)
