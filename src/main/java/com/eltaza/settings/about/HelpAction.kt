/*
 * Click handler that starts PermissionGuideActivity from the fragment's activity with no extras,
 * and logs no analytics event, unlike several sibling actions.
 */
package com.eltaza.settings.about

import org.jetbrains.anko.internals.AnkoInternals

class HelpAction(private val settings: SettingsFragment) : () -> Unit {
        override fun invoke() {
            AnkoInternals.internalStartActivity(
                settings.requireActivity(),
                PermissionGuideActivity::class.java,
                arrayOf()
            )
        }
    }
