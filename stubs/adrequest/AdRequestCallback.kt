/*
 * Part of the fastad API ad request stand-in (see AdRequester): the request's answer, the ad's
 * render model on success or an error code and message.
 */
package adrequest

import com.homework.fastad.common.model.RenderModel

interface AdRequestCallback {
    fun onSuccess(apiAdModel: RenderModel)

    fun onError(code: Int, message: String?)
}
