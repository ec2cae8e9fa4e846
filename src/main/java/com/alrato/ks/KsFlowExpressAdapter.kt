package com.alrato.ks

import com.kwad.sdk.api.KsScene

/**
 * The KS express feed ad: holds the scene that the bidding-token request built, which
 * androidx.room.n (case 2) hands in.
 */
class KsFlowExpressAdapter {
    @JvmField
    var ksScene: KsScene? = null
}
