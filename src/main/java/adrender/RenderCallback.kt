package adrender

import com.homework.fastad.common.model.RenderModel

/** The render model of a network's ad, once its material is read, or why it couldn't be. */
interface RenderCallback {
    fun onRenderSuccess(renderModel: RenderModel)

    fun onRenderFail(code: Int, msg: String?)
}
