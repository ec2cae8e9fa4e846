package app.antispam

import popup.ResultCallback

/** Holds the popup panel controller that the start sets (ServerEnvInitTask). */
object NetworkRegistry {
    @JvmField
    var panelController: ResultCallback? = null
}
