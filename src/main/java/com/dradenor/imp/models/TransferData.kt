package com.dradenor.imp.models

import java.io.Serializable

/**
 * What opens an IMP native page, handed on in its Intent ("key_transfer_data"): the page content (encoded as the
 * link gives it, or already decoded for a jump inside the pages, innerJump), the flow and source fields of the
 * link (flowPond, prov, lastfrom, extdata), the H5 page to fall back to, the grade, the page version and the
 * retention ad's id.
 */
data class TransferData(
    var pageContent: String? = null,
    var flowPond: String? = null,
    var prov: String? = null,
    var lastFrom: String? = null,
    var h5Url: String? = null,
    var extData: String? = null,
    var gradeId: String = "",
    var pageVersion: String? = null,
    var adId: String? = null,
    var innerJump: Boolean = false
) : Serializable
