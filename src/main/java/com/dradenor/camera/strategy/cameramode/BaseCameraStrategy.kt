/*
 * Base camera-mode strategy that the concrete modes extend. It holds the mode item and crop config
 * they configure. Its init writes the concrete class name and placeholder mode values onto a
 * default item, and subclasses such as the correct-all and AI-English strategies replace that item
 * in their own init. Capture and prepare only forward to the parent. Parceling keeps just the mode
 * item, and resolveFilePath turns a content URI into a file path through the media store, picking
 * a path-based or URI-based copy action.
 */
package com.dradenor.camera.strategy.cameramode

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore
import com.dradenor.camera.entity.cameramode.ModeItem
import com.dradenor.camera.entity.cropconfig.BaseCropConfig
import appcontext.AppContextHolder
import com.dradenor.camera.entity.TransferEntity
import action.ActionCallback

open class BaseCameraStrategy : AbsCameraStrategy(), Parcelable {
    /**
     * Subclasses reassign this in their init, after the base init below has run on the default
     * instance.
     */
    var modeItem: ModeItem = ModeItem()

    var cropConfig: BaseCropConfig = BaseCropConfig()

    /**
     * javaClass gives the runtime subclass, so each subclass's default item records its own class
     * name.
     */
    init {
        modeItem.strategyClassName = javaClass.name
        // Raw resource id used as the placeholder mode name; -1 marks type and code as unset.
        modeItem.modeName = AppContextHolder.application.getString(2131820633)
        modeItem.modeType = -1
        modeItem.modeCode = "-1"
    }

    override fun startCapture(thisActivity: Activity, transferEntity: TransferEntity, callBack: ActionCallback<String>) {
        super.startCapture(thisActivity, transferEntity, callBack)
    }

    override fun prepare(thisActivity: Activity, transferEntity: TransferEntity) {
        super.prepare(thisActivity, transferEntity)
    }

    /**
     * Base default is unavailable; subclasses override with their own check.
     */
    open fun isAvailable(): Boolean {
        return false
    }

    /**
     * Only the mode item is written; cropConfig and any subclass state are not parceled.
     */
    final override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(modeItem, flags)
    }

    final override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BaseCameraStrategy> {
            // Always rebuilds a plain BaseCameraStrategy whatever subclass was written, restoring
            // only the mode item and leaving cropConfig at its default.
            override fun createFromParcel(parcel: Parcel): BaseCameraStrategy {
                val strategy = BaseCameraStrategy()
                // A null read falls back to a fresh ModeItem, so modeItem is never null.
                strategy.modeItem = parcel.readParcelable(ModeItem::class.java.classLoader) ?: ModeItem()
                return strategy
            }

            override fun newArray(size: Int): Array<BaseCameraStrategy?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Calls exactly one of the two actions. A non-empty DATA path goes to copyPathToFileAction; a
     * null cursor, any throw, or an empty path goes to copyUriToFileAction.
     */
    fun resolveFilePath(
        uri: Uri,
        context: Context,
        copyUriToFileAction: () -> Unit,
        copyPathToFileAction: (path: String) -> Unit
    ) {
        val filePath = try {
            val proj = arrayOf(MediaStore.Images.Media.DATA)
            val cursor = context.contentResolver.query(uri, proj, null, null, null)
            if (cursor == null) {
                copyUriToFileAction()
                // Returns from resolveFilePath itself, not just the try expression, so the
                // fallback below does not run a second time.
                return
            }
            val column_index: Int = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            cursor.moveToFirst()
            // A null column value fails the non-null String assignment and throws, as do an empty
            // cursor and a missing column; the catch turns each into null, which selects the URI
            // copy.
            val path: String = cursor.getString(column_index)
            cursor.close()

            path
        } catch (t: Throwable) {
            null
        }

        if (filePath.isNullOrEmpty()) {
            copyUriToFileAction()
        } else {
            copyPathToFileAction(filePath)
        }
    }
}
