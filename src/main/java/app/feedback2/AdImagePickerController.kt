/*
 * Manages up to five picked images for a feedback form. setup wires a horizontal list whose
 * adapter callbacks open a picker fragment, collect the returned URIs into selectedImages and
 * remove them by position. Every change goes through refreshView, which pushes the list to the
 * adapter and updates the count label. Without a FragmentActivity the add control is hidden and
 * nothing else is set up.
 */
package app.feedback2

import android.app.Activity
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import util.DensityUtils
import com.homework.alrato.view.ImagePickerFragment
import com.homework.alrato.view.SelectedImagesAdapter
import feedback.DeviceIdProvider

/**
 * 图片选择控制器
 * 负责图片选取与列表展示。
 */
class AdImagePickerController {
    companion object {
        /** the hot-patch hook that the split-out lambdas of this class check */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    var suffix: String = ""

    var imageAdapter: SelectedImagesAdapter? = null
    var countView: TextView? = null
    val selectedImages = ArrayList<android.net.Uri>()

    fun setup(
        activity: Activity,
        recyclerView: RecyclerView,
        addView: View,
        countView: TextView,
        suffix: String
    ) {
        if (activity !is androidx.fragment.app.FragmentActivity) {
            addView.visibility = View.GONE
            return
        }

        this.countView = countView
        this.suffix = suffix
        recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        // Five equal slots across the screen width minus 48dp; on a 1080 px screen at density 3
        // this is (1080 − 144) / 5 = 187 px each.
        val itemSize = (DensityUtils.getDisplayMetrics().widthPixels - DensityUtils.dp2px(48f)) / 5
        imageAdapter = SelectedImagesAdapter(itemSize).apply {
            listener = object : DeviceIdProvider() {
                var lastTriggerId = 0L

                // The add slot opens the picker at once: the system picker needs no storage
                // permission.
                override fun onAddClick() {
                    onStorageGranted(activity, System.currentTimeMillis())
                }

                override fun onStorageGranted(activity: androidx.fragment.app.FragmentActivity, triggerId: Long) {
                    try {
                        // Requests only the remaining capacity, 5 minus the current selection; the
                        // result callback appends whatever URIs come back and then refreshes the
                        // view.
                        val fragment = ImagePickerFragment.FACTORY.create(5 - selectedImages.size) { data: Any? ->
                            // The picker hands back its result Intent, or null when it failed.
                            (data as? android.content.Intent)?.getParcelableArrayListExtra<Uri>(com.zhihu.matisse.ui.MatisseActivity.EXTRA_RESULT_SELECTION)?.let { selectedImages.addAll(it) }
                            refreshView()
                        }
                        activity.supportFragmentManager.beginTransaction()
                            .add(fragment, "ImagePicker")
                            .commitAllowingStateLoss()
                        // A fragment transaction commit runs asynchronously, so the launch is
                        // deferred 100 ms to give the fragment time to attach.
                        Handler(Looper.getMainLooper()).postDelayed({ fragment.launchPicker() }, 100)
                        lastTriggerId = triggerId
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onRemove(uri: Uri, id: Int) {
                    try {
                        // id is used as a list position; an out-of-range index is caught and
                        // logged, and the view is refreshed either way.
                        selectedImages.removeAt(id)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    refreshView()
                }
            }
        }
        recyclerView.adapter = imageAdapter
    }

    fun refreshView() {
        imageAdapter?.setData(selectedImages)
        countView?.text = "图片上传（${selectedImages.size}/5）"+suffix
    }

}
