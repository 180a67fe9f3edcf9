/*
 * Click handler for the settings screen that logs an analytics event, then starts AboutActivity
 * with no extras, using the fragment's hosting activity for both calls.
 */
package com.eltaza.settings.about

import com.umeng.analytics.MobclickAgent
import org.jetbrains.anko.internals.AnkoInternals

class AboutAction(private val settings: SettingsFragment) : () -> Unit {
        override fun invoke() {
            MobclickAgent.onEvent(
                settings.requireActivity(),
                "feedback"
            )
            AnkoInternals.internalStartActivity(
                settings.requireActivity(),
                AboutActivity::class.java,
                arrayOf()
            )
        }
    }
