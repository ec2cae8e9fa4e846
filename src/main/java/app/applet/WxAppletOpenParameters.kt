/*
 * Bundles five read-only values into one data-class record with equality and copy.
 */
package app.applet

data class WxAppletOpenParameters(
    val userName: String,
    val path: String,
    val type: Int,
    val handlesURLScheme: Int,
    val flowPond: String
)
