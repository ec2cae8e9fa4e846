/*
 * Adapter for a grid of selected images followed by an add tile. setData replaces imageUris and
 * redraws every row. getItemCount adds one trailing add tile while fewer than five images are
 * held. getItemViewType maps positions inside imageUris to type 1 (image) and the rest to 0 (add).
 * onCreateViewHolder then builds a square cell of itemSize pixels for each type. Both holders pass
 * the adapter itself into their click listeners.
 */
package com.homework.alrato.view

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import clicklisteners.ImageClickListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.calrevan.correct.v3.ui.V3CorrectUiClickListener
import dimenUtils.DensityUtils
import feedback.DeviceIdProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

/**
 * itemSize is the width and height in pixels given to every cell.
 */
class SelectedImagesAdapter(@JvmField val itemSize: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Backing list for the image cells: positions 0 until size map one-to-one onto it, and the add
     * tile sits after the last image.
     */
    @JvmField
    val imageUris: ArrayList<Uri> = ArrayList()
    @JvmField
    var listener: DeviceIdProvider? = null

    /** Shows [uris] as the selected images. */
    fun setData(uris: List<android.net.Uri>) {
        // Clearing before adding replaces the list rather than appending to it. A list of more
        // than five is kept in full, and then no add tile is shown.
        imageUris.clear()
        imageUris.addAll(uris)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 4703, arrayOf<Class<*>>(), Integer.TYPE)
        if (result.isSupported) {
            return result.result as Int
        }
        // With 3 images the count is 4 (three images plus the add tile). With 5 images it is 5,
        // and the add tile disappears.
        return imageUris.size + if (imageUris.size < 5) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(position), this, changeQuickRedirect, false, 4700, arrayOf(Integer.TYPE), Integer.TYPE)
        if (result.isSupported) {
            return result.result as Int
        }
        // With 3 images, positions 0 to 2 give type 1 and position 3 gives type 0.
        return if (position < imageUris.size) 1 else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (PatchProxy.proxy(arrayOf(holder, position), this, changeQuickRedirect, false, 4702, arrayOf(RecyclerView.ViewHolder::class.java, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        when (holder) {
            is ImageViewHolder -> {
                // Only image holders index into imageUris; the add tile's position equals the list
                // size and would be out of range here.
                val uri = imageUris[position]
                holder.bind(uri, position)
            }
            is AddButtonViewHolder -> holder.bind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(parent, viewType), this, changeQuickRedirect, false, 4701, arrayOf(ViewGroup::class.java, Integer.TYPE), RecyclerView.ViewHolder::class.java)
        if (result.isSupported) {
            return result.result as RecyclerView.ViewHolder
        }
        val inflater = LayoutInflater.from(parent.context)
        val itemSize = itemSize
        return when (viewType) {
            0 -> {
                val view = inflater.inflate(R.layout.layout_upload_about_add_image, parent, false)
                // Overriding the inflated layout params makes each cell a square of itemSize
                // pixels, whatever the layout file declares.
                view.layoutParams.width = itemSize
                view.layoutParams.height = itemSize
                AddButtonViewHolder(view, this)
            }
            else -> {
                val view = inflater.inflate(R.layout.layout_upload_about_selected_image, parent, false)
                view.layoutParams.width = itemSize
                view.layoutParams.height = itemSize
                ImageViewHolder(view, this)
            }
        }
    }

    class AddButtonViewHolder(
        view: View,
        private val adapter: SelectedImagesAdapter
    ) : RecyclerView.ViewHolder(view) {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        @JvmField
        val addButton: View = view.findViewById(R.id.add_button)
        fun bind() {
            if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 4704, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            // The listener gets the adapter and the fixed value 12; a new listener replaces the
            // old one on each bind.
            addButton.setOnClickListener(V3CorrectUiClickListener(adapter, 12))

        }
    }

    class ImageViewHolder(
        view: View,
        private val adapter: SelectedImagesAdapter
    ) : RecyclerView.ViewHolder(view) {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        @JvmField
        val imageView: ImageView = view.findViewById(R.id.image_view_item)
        @JvmField
        val removeButton: ImageView = view.findViewById(R.id.remove_button)
        fun bind(uri: Uri, position: Int) {
            if (PatchProxy.proxy(arrayOf(uri, position), this, changeQuickRedirect, false, 4706, arrayOf(Uri::class.java, Integer.TYPE), Void.TYPE).isSupported) {
                return
            }
            try {
                // Loads the image center-cropped with 8 dp rounded corners. Any exception from
                // building the request is caught and ignored, so the remove button below is still
                // wired.
                val requestBuilder = Glide.with(itemView.context).load(uri).centerCrop()
                val roundedCorners = RoundedCorners(DensityUtils.dp2px(8.0f))
                requestBuilder.apply(RequestOptions().transform(roundedCorners)).into(imageView)
            } catch (e: Exception) {
            }
            // The listener captures the position as it was at bind time, together with the adapter
            // and the value 0.
            removeButton.setOnClickListener(ImageClickListener(adapter, position, 0))

        }
    }
}
