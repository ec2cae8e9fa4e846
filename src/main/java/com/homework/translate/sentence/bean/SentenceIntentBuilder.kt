/*
 * Serializable holder for the sentence and the values sent with it, with from defaulting to "1".
 */
package com.homework.translate.sentence.bean

import com.baidu.homework.common.utils.INoProguard
import com.homework.translate.model.Sention
import java.io.Serializable

class SentenceIntentBuilder : Serializable, INoProguard {
    var sention: Sention? = null
    var sid: String? = ""
    var logExt: String? = ""
    var transFrom: String? = ""
    var from: String = "1"
        set(value) {
            field = value
        }
    var isTextbook: Boolean? = false
}
