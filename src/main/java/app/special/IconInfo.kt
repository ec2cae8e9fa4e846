/*
 * Holds an icon string and an isShow flag, defaulting to zero and empty.
 */
package app.special

data class IconInfo(
    var isShow: Int = 0,
    var icon: String? = ""
)
