// Stand-in for Anko (org.jetbrains.anko, anko-sdk27-coroutines; not served by Maven Central), written from this
// project's callers: a CompoundButton check listener whose handler runs as a coroutine on the main thread.
package org.jetbrains.anko.sdk27.coroutines

import android.widget.CompoundButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@OptIn(DelicateCoroutinesApi::class)
fun CompoundButton.onCheckedChange(
    handler: suspend CoroutineScope.(buttonView: CompoundButton?, isChecked: Boolean) -> Unit
) {
    // Always uses Main; Anko lets callers pass a context.
    setOnCheckedChangeListener { buttonView, isChecked ->
        GlobalScope.launch(Dispatchers.Main) {
            handler(buttonView, isChecked)
        }
    }
}
