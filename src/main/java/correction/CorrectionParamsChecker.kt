package correction

import java.security.MessageDigest

/**
 * Checks the correction requests' parameters before ParentsearchV3CorrectInput builds them, and
 * works out the values that the request sends in another form than it holds them.
 */
object CorrectionParamsChecker {

    /** A submit carries the page's picture and its session; a page of several carries their batch id (a single page sends ""). */
    @JvmStatic
    fun checkSubmit(params: CorrectionManager.SubmitParams) {
        require(params.image.isNotEmpty()) { "image is empty" }
        require(params.sessionId.isNotBlank()) { "sessionId is blank" }
        require(params.multiCount == 0L || params.multiId.isNotBlank()) { "multiId is blank" }
    }

    /** A record asks for an earlier correction by its sid. */
    @JvmStatic
    fun checkRecord(params: CorrectionManager.RecordParams) {
        require(params.sid.isNotBlank()) { "sid is blank" }
    }

    /** The optional text fields that are empty are left out of the request. */
    @JvmStatic
    fun getExcludedKeys(params: CorrectionManager.SubmitParams): Set<String> = linkedMapOf(
        "sid" to params.sid,
        "upspeed" to params.upspeed,
        "dwspeed" to params.dwspeed,
        "guideImage" to params.guideImage,
        "metric" to params.metric,
        "coordinate" to params.coordinate,
        "preSid" to params.preSid
    ).filterValues { it.isEmpty() }.keys

    /** The picture's MD5 as 32 lower-case hex digits. */
    @JvmStatic
    fun md5Hex(image: ByteArray): String =
        MessageDigest.getInstance("MD5").digest(image).joinToString("") { "%02x".format(it) }

    @JvmStatic
    fun getImgCorrection(params: CorrectionManager.SubmitParams): Long = params.imgCorrection
}
