package app.camera.callback

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dradenor.camera.activity.PhotoCropSDKActivity
import com.dradenor.camera.entity.PhotoId
import com.dradenor.camera.entity.cropconfig.BaseCropConfig

/**
 * Builds the intent that opens a mode's crop screen on a photo: the photo and where it came from
 * (the extras PhotoCropSDKActivity reads), and the mode's crop settings, which go along as
 * extras for the host's crop screens.
 */
class CropIntentBuilder(context: Context, cropActivity: Class<out Activity>) {

    val intent: Intent = Intent(context, cropActivity)

    fun setImagePath(imagePath: String): CropIntentBuilder = apply {
        intent.putExtra(PhotoCropSDKActivity.INPUT_IMAGE_PATH, imagePath)
    }

    fun setFromCamera(isCamera: Boolean): CropIntentBuilder = apply {
        intent.putExtra(PhotoCropSDKActivity.INPUT_IS_CAMERA, isCamera)
    }

    /** The kind of photo file the crop screen writes (a PhotoId name). */
    fun setPhotoId(photoId: String): CropIntentBuilder = apply {
        intent.putExtra(PhotoCropSDKActivity.INPUT_PHOTO_ID, PhotoId.valueOf(photoId) as android.os.Parcelable)
    }

    /** The crop settings; a later call replaces an earlier one. */
    fun setCropConfig(cropConfig: BaseCropConfig): CropIntentBuilder = apply {
        intent.putExtra(INPUT_CROP_CONFIG, cropConfig)
    }

    fun setCropOption(cropOption: Int): CropIntentBuilder = apply { intent.putExtra(INPUT_CROP_OPTION, cropOption) }

    fun setCropStyle(cropStyle: Int): CropIntentBuilder = apply { intent.putExtra(INPUT_CROP_STYLE, cropStyle) }

    /** The crop settings every mode starts from: cropping on, with the default crop settings. */
    fun applyDefaults(): CropIntentBuilder = apply {
        setNeedCrop(true)
        setCropConfig(BaseCropConfig())
    }

    fun setNeedCrop(needCrop: Boolean): CropIntentBuilder = apply { intent.putExtra(INPUT_NEED_CROP, needCrop) }

    fun setModeKey(modeKey: String): CropIntentBuilder = apply { intent.putExtra(INPUT_MODE_KEY, modeKey) }

    fun setModeName(modeName: String): CropIntentBuilder = apply { intent.putExtra(INPUT_MODE_NAME, modeName) }

    fun setModeExtra(modeExtra: String): CropIntentBuilder = apply { intent.putExtra(INPUT_MODE_EXTRA, modeExtra) }

    /** How far (degrees) the photo is turned. */
    fun setRotation(rotation: Int): CropIntentBuilder = apply { intent.putExtra(INPUT_ROTATION, rotation) }

    /** How far (degrees) the photo was turned when it was taken. */
    fun setDegree(degree: Int): CropIntentBuilder = apply { intent.putExtra(INPUT_DEGREE, degree) }

    /** Where the photo came from: "pictureTaken" or "gallery". */
    fun setCropFrom(cropFrom: String): CropIntentBuilder = apply { intent.putExtra(INPUT_CROP_FROM, cropFrom) }

    /** When the shutter was pressed (ms). */
    fun setTakePictureTime(time: Long): CropIntentBuilder = apply { intent.putExtra(INPUT_TAKE_PICTURE_TIME, time) }

    /** Pass-through text of the host, handed back with the result. */
    fun setExtraInfo(extraInfo: String): CropIntentBuilder = apply { intent.putExtra(INPUT_EXTRA_INFO, extraInfo) }

    fun setHintText(hintText: String): CropIntentBuilder = apply { intent.putExtra(INPUT_HINT_TEXT, hintText) }

    /** Pictures blurrier than this are sent back to be taken again. */
    fun setBlurMin(blurMin: Int): CropIntentBuilder = apply { intent.putExtra(INPUT_BLUR_MIN, blurMin) }

    /** Where the picture came from (TransferEntity.source). */
    fun setSource(source: Int): CropIntentBuilder = apply { intent.putExtra(INPUT_SOURCE, source) }

    /** Whether the crop frame keeps its aspect ratio (a CameraExtras crop mode). */
    fun setCropMode(cropMode: Int): CropIntentBuilder = apply { intent.putExtra(INPUT_CROP_MODE, cropMode) }

    fun setAutoCrop(autoCrop: Boolean): CropIntentBuilder = apply { intent.putExtra(INPUT_AUTO_CROP, autoCrop) }

    /** How the crop frame's corners are drawn (a ModeItem.CornerStyle name). */
    fun setCornerStyle(cornerStyle: String): CropIntentBuilder = apply { intent.putExtra(INPUT_CORNER_STYLE, cornerStyle) }

    /** The crop screen's title. */
    fun setTitle(title: String): CropIntentBuilder = apply { intent.putExtra(INPUT_TITLE, title) }

    /** The page that opened the camera. */
    fun setRefer(refer: String): CropIntentBuilder = apply { intent.putExtra(INPUT_REFER, refer) }

    companion object {
        const val INPUT_SOURCE = "INPUT_SOURCE"
        const val INPUT_CROP_MODE = "INPUT_CROP_MODE"
        const val INPUT_AUTO_CROP = "INPUT_AUTO_CROP"
        const val INPUT_CORNER_STYLE = "INPUT_CORNER_STYLE"
        const val INPUT_TITLE = "INPUT_TITLE"
        const val INPUT_REFER = "INPUT_REFER"
        const val INPUT_CROP_CONFIG = "INPUT_CROP_CONFIG"
        const val INPUT_CROP_OPTION = "INPUT_CROP_OPTION"
        const val INPUT_CROP_STYLE = "INPUT_CROP_STYLE"
        const val INPUT_NEED_CROP = "INPUT_NEED_CROP"
        const val INPUT_MODE_KEY = "INPUT_MODE_KEY"
        const val INPUT_MODE_NAME = "INPUT_MODE_NAME"
        const val INPUT_MODE_EXTRA = "INPUT_MODE_EXTRA"
        const val INPUT_ROTATION = "INPUT_ROTATION"
        const val INPUT_DEGREE = "INPUT_DEGREE"
        const val INPUT_CROP_FROM = "INPUT_CROP_FROM"
        const val INPUT_TAKE_PICTURE_TIME = "INPUT_TAKE_PICTURE_TIME"
        const val INPUT_EXTRA_INFO = "INPUT_EXTRA_INFO"
        const val INPUT_HINT_TEXT = "INPUT_HINT_TEXT"
        const val INPUT_BLUR_MIN = "INPUT_BLUR_MIN"
    }
}
