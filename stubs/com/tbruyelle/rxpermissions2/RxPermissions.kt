// Stand-in for RxPermissions (JCenter/JitPack only, not served by Maven Central),
// written from this project's callers: requestEachCombined asks the user through a headless Fragment of the activity
// and emits one Permission, granted only when every asked permission is granted.
package com.tbruyelle.rxpermissions2

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable

class RxPermissions(private val activity: FragmentActivity) {

    fun requestEachCombined(vararg permissions: String): Observable<Permission> {
        val name = permissions.joinToString(", ")
        return Observable.create { emitter ->
            val missing = permissions.filter {
                ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
            }
            if (missing.isEmpty()) {
                emitter.onNext(Permission(name, true))
                emitter.onComplete()
            } else {
                requestFragment().request(missing.toTypedArray()) { granted ->
                    emitter.onNext(Permission(name, granted))
                    emitter.onComplete()
                }
            }
        }
    }

    private fun requestFragment(): RxPermissionsFragment {
        val fragmentManager = activity.supportFragmentManager
        val found = fragmentManager.findFragmentByTag(TAG) as RxPermissionsFragment?
        if (found != null) return found
        val fragment = RxPermissionsFragment()
        fragmentManager.beginTransaction().add(fragment, TAG).commitNow()
        return fragment
    }

    companion object {
        private const val TAG = "RxPermissions"
    }
}

// Headless fragment: its requestPermissions goes through the activity (ActivityCompat.requestPermissions) and the
// answer comes back to its onRequestPermissionsResult.
@Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
class RxPermissionsFragment : Fragment() {
    private val pending = HashMap<Int, (Boolean) -> Unit>()
    private var nextCode = 1

    fun request(permissions: Array<String>, result: (Boolean) -> Unit) {
        val code = nextCode++
        pending[code] = result
        requestPermissions(permissions, code)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val result = pending.remove(requestCode) ?: return
        result(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
    }
}
