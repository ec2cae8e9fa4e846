/*
 * Origins of a snapshot, each with a short string label.
 */
package com.syronix.router

enum class SnapshotSource(val from: String) {
    TAR("tar"),
    FOLDER("folder"),
    P_TAR("pre_so"),
    NOT_HIT("noHit")
}
