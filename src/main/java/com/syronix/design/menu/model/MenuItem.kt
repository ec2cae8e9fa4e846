package com.syronix.design.menu.model

/**
 * An entry of the design library's menus and list dialogs: its id, the text shown for it, whether
 * it is selected, and the entries under it (null for a leaf).
 */
interface MenuItem {
    fun setItemSelected(itemSelected: Boolean)

    fun getItemSelected(): Boolean

    fun getItemText(): String

    fun getItemId(): Int

    fun getIItemData(): MutableList<out MenuItem>?
}
