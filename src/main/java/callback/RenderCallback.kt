package callback

import com.homework.fastad.common.model.RenderModel

/** Hears whether an ad's material could be rendered (the material loader answers it). */
interface RenderCallback {
    fun onRenderSuccess(renderModel: RenderModel)

    fun onRenderFail(code: Int, errorMsg: String?)
}
