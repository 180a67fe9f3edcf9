/*
 * Mutable holder for a named group with its content, an isShow flag and TitledText items.
 */
package com.eltaza.emergency

class MenuGroup(var name: String, var content: String, var isShow:Boolean, var menuItem: List<TitledText>) {
}
