/*
 * Backs a list of SynModel rows, each showing a module name and a dot, with the row whose module
 * name matches the selected model drawn highlighted. Callers replace the selection and the list
 * together through upDateData, which triggers a rebind; getCount and getItem read mModelData, and
 * bindView styles each row against mSelectModel. Every method and setter first asks the Robust
 * PatchProxy whether a patch handles the call; when isSupported is true the call returns the
 * patch's result, or just returns, without running its body.
 */
package com.dradenor.parent.activity.cyladex.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.baidu.homework.base.HolderAdapter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.R
import com.dradenor.parent.activity.cyladex.model.SynModel

class CylaDexModelAdapter(context: Context, mSelectModel: SynModel, mModelData: List<SynModel>) :
    HolderAdapter<SynModel, CylaDexModelAdapter.ModelHolder>(context, R.layout.adapter_book_name_item) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The currently chosen model; rows are compared with it by moduleName only, not by identity.
     */
    public var mSelectModel: SynModel = mSelectModel
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 24210, arrayOf<Class<*>>(SynModel::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    public var mModelData: List<SynModel> = mModelData
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 24211, arrayOf<Class<*>>(List::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Both fields are swapped before notifying, so the rebind sees the new selection and list
     * together; setting the properties alone does not refresh the rows.
     */
    fun upDateData(selectModel: SynModel, modelData: List<SynModel>) {
        if (PatchProxy.proxy(arrayOf<Any?>(selectModel, modelData), this, changeQuickRedirect, false, 24212, arrayOf<Class<*>>(SynModel::class.java, List::class.java), Void.TYPE).isSupported) {
            return
        }
        this.mSelectModel = selectModel
        this.mModelData = modelData
        notifyDataSetChanged()
    }

    public override fun getCount(): Int {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 24213, arrayOf(), Integer.TYPE)
        return if (proxy.isSupported) {
            proxy.result as Int
        } else mModelData.size
    }

    /**
     * Returns null rather than throwing for a position outside mModelData, e.g. position 3 of a
     * 3-item list.
     */
    public override fun getItem(position: Int): SynModel? {
        val proxy = PatchProxy.proxy(
            arrayOf<Any?>(Integer(position)),
            this,
            changeQuickRedirect,
            false,
            24214,
            arrayOf<Class<*>>(Integer.TYPE),
            SynModel::class.java
        )
        return if (proxy.isSupported) {
            proxy.result as SynModel?
        } else if (position in mModelData.indices) {
            mModelData[position]
        } else {
            null
        }
    }

    override fun bindView(position: Int, viewHolder: ModelHolder?, item: SynModel?) {
        // The row is left as previously bound when a patch handles the call, the position is out
        // of range, or the holder or item is null.
        if (PatchProxy.proxy(
                arrayOf<Any?>(Integer(position), viewHolder, item),
                this,
                changeQuickRedirect,
                false,
                24215,
                arrayOf<Class<*>>(Integer.TYPE, ModelHolder::class.java, SynModel::class.java),
                Void.TYPE
            ).isSupported || position !in mModelData.indices || viewHolder == null || item == null) {
            return
        }

        viewHolder.modelName?.text = item.moduleName
        // The dot reads the list entry at position rather than item, and shows only when
        // isEngRead() is true.
        viewHolder.modelRedDot?.visibility =
            if (!mModelData[position].isEngRead()) View.GONE else View.VISIBLE

        // Every row whose moduleName equals the selected one's gets the highlight colors, so two
        // models sharing a name are both highlighted; the else branch resets reused views to the
        // normal style.
        if (item.moduleName == mSelectModel.moduleName) {
            viewHolder.modelName?.setTextColor(ContextCompat.getColor(context, R.color.blue_4F98F2))
            viewHolder.modelName?.setBackgroundResource(R.drawable.shape_00bfb3_select_5dp_bg)
        } else {
            viewHolder.modelName?.setTextColor(ContextCompat.getColor(context, R.color.black_666666))
            viewHolder.modelName?.setBackgroundResource(R.drawable.selector_mode_bg)
        }
    }

    override fun onCreateViewHolder(convertView: View?, viewType: Int): ModelHolder? {
        val proxy = PatchProxy.proxy(
            arrayOf(convertView, Integer(viewType)),
            this,
            changeQuickRedirect,
            false,
            24216,
            arrayOf<Class<*>>(View::class.java, Integer.TYPE),
            ModelHolder::class.java
        )
        return if (proxy.isSupported) {
            proxy.result as ModelHolder?
        } else ModelHolder().apply {
            // With a null convertView both views stay null, and the safe calls in bindView then
            // leave the row unstyled.
            modelName = convertView?.findViewById(R.id.tv)
            modelRedDot = convertView?.findViewById(R.id.tv_dot)
        }
    }

    /**
     * Holds the row's name and dot views, looked up once in onCreateViewHolder.
     */
    public class ModelHolder : HolderAdapter.ViewHolder {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        var modelName: TextView? = null
        var modelRedDot: TextView? = null
    }
}
