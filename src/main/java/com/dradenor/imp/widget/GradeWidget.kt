/*
 * Shows a set of grade choices in a RecyclerView grid and turns a tap on one grade into an action
 * event, an invoked action and a reported event. initData reads the component's description, sets
 * the grid's column count and background, and then picks one of two adapters. The plain adapter
 * binds the description's grade list as it is. The dialog adapter binds a list grouped under title
 * rows, with each group padded to a multiple of three, and runs a callback after a pick. Both
 * adapters bind grades through GradeViewHolder, which prepares its colours and rounded backgrounds
 * once and marks as selected the grade whose id matches gradeId.
 */
package com.dradenor.imp.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.graphics.toColorInt
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.imp.R
import com.dradenor.imp.constant.IMPConsts
import com.dradenor.imp.models.ComponentItem
import com.dradenor.imp.models.Description
import com.dradenor.imp.models.GradeItem
import com.dradenor.imp.models.KeyInfo
import com.dradenor.imp.module.action.ExtraActionParam
import com.dradenor.imp.module.action.ImpModuleActionManager
import app.util.PayFlowPondHelper
import com.dradenor.imp.widget.view.RoundRectDrawable
import com.dradenor.imp.util.ImpViewUtils
import app.util.StyleLayoutHelper
import kotlin.jvm.functions.Function0
import util.Logger2
import yp.dpToPx
import xw.hide
import app.util7.ViewUtils.floatToPx

/**
 * Inflates its own layout and hosts one RecyclerView, which gets no layout manager or adapter
 * until initData is called.
 */
class GradeWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    companion object {
        /**
         * This static redirect is handed to each PatchProxy.proxy call in the outer class,
         * including the one in the span lookup that initData creates; each such call returns early
         * with the proxy's result when that result is supported.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Found once in init, and every later use goes through a safe call.
     */
    private var gradeListView: RecyclerView? = null
    /**
     * Each initData call replaces only one of the two adapter fields; the other keeps whatever an
     * earlier call left in it.
     */
    private var gradeAdapter: GradeListAdapter? = null
    private var gradeDialogAdapter: GradeDialogListAdapter? = null
    // 初始化
    init {
        // Passing this as the root attaches the inflated layout as a child, which is why
        // grade_list can be found on the next line.
        inflate(context, R.layout.imp_module_grade_widget, this)

        gradeListView = findViewById(R.id.grade_list)
    }

    /**
     * Pads a group with placeholder items until its size is a multiple of three. A group of 4 has
     * remainder 1, so 2 placeholders are added and the result has 6 items. A group of 3 is
     * returned unchanged, as the same instance.
     */
    private fun completeListToMultipleOfThree(list: List<GradeItem>): List<GradeItem> {
        val result = PatchProxy.proxy(arrayOf<Any>(list), this, changeQuickRedirect, false, 17667, arrayOf(MutableList::class.java), MutableList::class.java)
        if (result.isSupported) {
            return result.result as List<GradeItem>
        }
        val remainder = list.size % 3
        val needToAdd = if (remainder == 0) 0 else (3 - remainder)
        if (needToAdd != 0) {
            // The padding goes into a copy, so the list the caller passed is never changed.
            val tempList = list.toMutableList()
            
            repeat(needToAdd) {
                tempList.add(GradeItem(isPlaceHolderData = true))
            }

            return tempList
        } else {
            return list
        }
    }

    // default: GridView 每行2列
    fun initData(item: ComponentItem, gradeId: String, actionManager: ImpModuleActionManager, keyInfo: KeyInfo?, dialog:Boolean = false, callback:(()->Unit) ? = null) {
        // The dialog flag reaches the proxy as the byte 1 or 0, while its declared parameter type
        // is the primitive boolean class.
        if (PatchProxy.proxy(arrayOf<Any?>(item, gradeId, actionManager, keyInfo, (if (dialog) 1 else 0).toByte(), callback), this, changeQuickRedirect, false, 17665, arrayOf(ComponentItem::class.java, String::class.java, ImpModuleActionManager::class.java, KeyInfo::class.java, Boolean::class.javaPrimitiveType!!, Function0::class.java), Void.TYPE).isSupported) {
            return
        }
        // If propsData or desc is null, nothing below runs and the list keeps whatever layout
        // manager and adapter it had before.
        item.propsData?.desc?.let { description ->
            val columns = description.showColumn ?: if (dialog) 3 else 2
            // A given showColumn always wins. Without one, dialog mode gets 3 columns and the
            // plain list gets 2.
            val gridLayoutManager = GridLayoutManager(context, columns)
            gradeListView?.layoutManager = gridLayoutManager

            // colorSetting[0] is the background of the whole list. A colour that won't parse, or a
            // list with no entries, is caught and only logged, so the earlier background stays.
            gradeListView?.let { listView ->
                runCatching { listView.setBackgroundColor(Color.parseColor(description.colorSetting[0])) }.onFailure {
                    Logger2.log("colorSetting parse error!")
                }
            }
            // The 15dp bottom margin is set only when the list's layout params are
            // MarginLayoutParams; otherwise the cast gives null and no margin is set.
            if (dialog) {
                (gradeListView?.layoutParams as? MarginLayoutParams)?.setMargins(0, 0, 0, 15.dpToPx())

                val tempList = ArrayList<GradeItem>()
                // groupBy keeps titles in the order they first appear. Grades with titles A, A, B,
                // B, B give A, two grades, one placeholder, B, then three grades, which is 8 rows.
                // If a group's title is null or empty, its title row is treated as a grade by both
                // the span lookup and the adapter.
                description.gradeList.groupBy { it.title }.forEach { (t, u) ->
                    tempList.add(GradeItem(showTitle = t))
                    tempList.addAll(completeListToMultipleOfThree(u))
                }
                Logger2.log("tempList:$tempList")

                // Title rows span the full column count so each title fills a whole row; the
                // padding matches the three-column grid only while showColumn is absent in dialog
                // mode, and with another column count the title and padding no longer align.
                gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // tempList is the same list the dialog adapter receives, so span sizes and
                    // view types are judged on the same positions.
                    override fun getSpanSize(position: Int): Int {
                        val result = PatchProxy.proxy(arrayOf<Any>(position), this, changeQuickRedirect, false, 17680, arrayOf(Int::class.javaPrimitiveType!!), Int::class.javaPrimitiveType!!)
                        if (result.isSupported) {
                            return result.result as Int
                        }
                        // 标题项占满一行
                        return if (tempList[position].showTitle.isNullOrEmpty() == false) columns else 1
                    }
                }
                // The callback reaches only the dialog adapter, so the plain list never calls it.
                gradeDialogAdapter = GradeDialogListAdapter(item, description, gradeId, actionManager, keyInfo,tempList, callback)
                gradeListView?.adapter = gradeDialogAdapter
            } else {
                // In the plain list every item takes one span, and the grades are shown without
                // titles or placeholders.
                gradeAdapter = GradeListAdapter(item, description, gradeId, actionManager, keyInfo)
                gradeListView?.adapter = gradeAdapter
            }
        }
    }
    // 年级组件
    class GradeListAdapter(val componentItem: ComponentItem, val description: Description, val gradeId: String, val actionManager: ImpModuleActionManager, val keyInfo: KeyInfo?): RecyclerView.Adapter<RecyclerView.ViewHolder>(){
        /**
         * Each nested class has its own redirect field, separate from the outer class's field.
         */
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * Read once, when the adapter is built.
         */
        private val gradeList: List<GradeItem> = description.gradeList
        /**
         * Chooses only the item layout in onCreateViewHolder; the column count itself was set by
         * initData.
         */
        private val showColumn = description.showColumn

        override fun getItemCount(): Int {
            val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 17675, arrayOfNulls<Class<*>?>(0), Int::class.javaPrimitiveType)
            if (result.isSupported) {
                return result.result as Int
            }
            return gradeList.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position:  Int) {
            if (PatchProxy.proxy(arrayOf<Any>(holder, position), this, changeQuickRedirect, false, 17678, arrayOf(RecyclerView.ViewHolder::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
                return
            }
            // The holder is cast to GradeViewHolder, which is the only type this adapter's
            // onCreateViewHolder creates.
            if (PatchProxy.proxy(arrayOf<Any>(holder as GradeViewHolder, position), this, changeQuickRedirect, false, 17674, arrayOf(GradeViewHolder::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
                return
            }
            // Bind compares gradeId with each item's id to decide which item is drawn as selected.
            holder.bind(position, gradeList[position], gradeId)
            // Each bind sets a new listener, which replaces the one from the holder's previous
            // position.
            holder.itemView.setOnClickListener {
                // 1. componentItem 获取 propsData.
                // 2. show = gradeList.find {it.id == gradeId}.value
                // 3. 创建 extraParam 上报 选中年级： {"show":gradeList.find {it.id == gradeId}.value, gradeId: gradeId, gradeList:componentItem.propsData.desc.gradeList} -> untilSelectGrade
                val extraParam = HashMap<String, Any>().apply {
                    // "show" is the value of the grade matching the current gradeId, not the value
                    // of the tapped grade, and it is empty when no grade matches.
                    this["show"] = gradeList.find { it.id.toString() == gradeId }?.value ?: ""
                    this["gradeId"] = gradeId ?: ""
                    this["gradeList"] = description.gradeList
                    // The index starts at 1, so the first cell reports 1.
                    this["index"] = position + 1
                    // Copies each pair from keyInfo.operationAddParam; a later pair overwrites an
                    // earlier one with the same key. The map is empty when keyInfo or its list is
                    // null.
                    this["addParam"] = HashMap<String, String>().also {map->
                        keyInfo?.operationAddParam?.forEach { map[it.first] = it.second }
                    }
                }
                // The event is sent first, then the action is invoked, then the report is made.
                ImpModuleActionManager.ActionEvent(componentItem, "grade_list")
                    .setEvent(IMPConsts.ClickEvent.SELECT, IMPConsts.Position.SCHOOL_POSITON).setAction(IMPConsts.Action.TO_IMPCOMPONENT)
                    .setExtra(extraParam).send(actionManager)
                // The picked grade's action is keyed "{uid}gradeId={id}", as registerAction stores it.
                val picked = gradeList[position]
                // The key joins uid and the tapped grade's id, so uid "c1" and id 5 give
                // "c1gradeId=5". The extra parameter carries the tapped id, not the current
                // gradeId.
                actionManager.invokeAction("${componentItem.uid}gradeId=${picked.id}", extraActionParam = ExtraActionParam(gradeId = picked.id.toString()))
                // After the event code and keyInfo, the arguments alternate between name and
                // value.
                PayFlowPondHelper.reportEvent("HTI_029", keyInfo, "gradeId", picked.id.toString(), "gradeName", picked.value ?: "",
                    "componentId", componentItem.uid ?: "", "componentName", componentItem.componentName)
            }
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val result = PatchProxy.proxy(arrayOf<Any>(parent, viewType), this, changeQuickRedirect, false, 17677, arrayOf(ViewGroup::class.java, Int::class.javaPrimitiveType), RecyclerView.ViewHolder::class.java)
            if (result.isSupported) {
                return result.result as RecyclerView.ViewHolder
            }
            val holderResult = PatchProxy.proxy(arrayOf<Any>(parent, viewType), this, changeQuickRedirect, false, 17673, arrayOf(ViewGroup::class.java, Int::class.javaPrimitiveType), GradeViewHolder::class.java)
            if (holderResult.isSupported) {
                return holderResult.result as GradeViewHolder
            }
            // A showColumn of 2 uses the _b layout. Any other value, null included, uses the same
            // layout id as the dialog's grade cells.
            val layoutId = when (showColumn) {
                2 -> R.layout.imp_module_grade_item_widget_b
                else -> 2131493472
            }
            val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
            // Every holder gets the description so that it can work out its own font size and
            // colours.
            return GradeViewHolder(view, description)
        }
    }

    /**
     * Backs the grouped list that initData builds. That list mixes title rows, real grades and
     * hidden placeholders, in the same order the span lookup reads.
     */
    class GradeDialogListAdapter(val componentItem: ComponentItem, val description: Description, val gradeId: String, val actionManager: ImpModuleActionManager, val keyInfo: KeyInfo?, val gradeList: ArrayList<GradeItem>, val callback:(()->Unit)?): RecyclerView.Adapter<RecyclerView.ViewHolder>(){
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * A row is a title when showTitle is non-empty, which is the same test getSpanSize uses to
         * give a row the full width.
         */
        private val TYPE_TITLE = 1
        private val TYPE_GRADE = 2

        override fun getItemCount(): Int {
            val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 17670, arrayOfNulls<Class<*>?>(0), Int::class.javaPrimitiveType)
            if (result.isSupported) {
                return result.result as Int
            }
            return gradeList.size
        }

        override fun getItemViewType(position: Int): Int {
            val result = PatchProxy.proxy(arrayOf<Any>(position), this, changeQuickRedirect, false, 17671, arrayOf(Int::class.javaPrimitiveType), Int::class.javaPrimitiveType)
            if (result.isSupported) {
                return result.result as Int
            }
            return if (gradeList[position].showTitle.isNullOrEmpty() == false) TYPE_TITLE else TYPE_GRADE
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val result = PatchProxy.proxy(arrayOf<Any>(parent, viewType), this, changeQuickRedirect, false, 17668, arrayOf(ViewGroup::class.java, Int::class.javaPrimitiveType), RecyclerView.ViewHolder::class.java)
            if (result.isSupported) {
                return result.result as RecyclerView.ViewHolder
            }
            return when (viewType) {
                // Title rows get the title layout. All other rows, placeholders included, get a
                // grade cell.
                TYPE_TITLE -> TitleViewHolder(LayoutInflater.from(parent.context).inflate(2131493473, parent, false))
                else -> GradeViewHolder(LayoutInflater.from(parent.context).inflate(2131493472, parent, false), description)
            }
        }
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (PatchProxy.proxy(arrayOf<Any>(holder, position), this, changeQuickRedirect, false, 17669, arrayOf(RecyclerView.ViewHolder::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
                return
            }
            val item = gradeList[position]
            when (holder) {
                is TitleViewHolder -> {
                    holder.titleText.text = item.showTitle
                }
                is GradeViewHolder -> {
                    // Comparing with == true makes a null placeholder flag count as a real grade.
                    if (item.isPlaceHolderData == true) {
                        // Holders are reused, so a hidden holder bound later to a real grade is
                        // made visible again by the other branch; bind only sets text, colours and
                        // background.
                        holder.itemView.hide()
                    } else {
                        holder.itemView.visibility = View.VISIBLE
                        holder.bind(position, item, gradeId)
                        holder.itemView.setOnClickListener {
                            val extraParam = HashMap<String, Any>().apply {
                                // Unlike the plain adapter, "show" and "gradeId" here come from
                                // the tapped row, the extra has no "gradeList", and the event is
                                // the literal "click".
                                this["show"] = gradeList[position].value ?: ""
                                this["gradeId"] = gradeList[position].id ?: ""
                                this["index"] = position + 1
                                this["addParam"] = HashMap<String, String>().also {map->
                                    keyInfo?.operationAddParam?.forEach { map[it.first] = it.second }
                                }
                            }
                            ImpModuleActionManager.ActionEvent(componentItem, "grade_list")
                                .setEvent("click", IMPConsts.Position.SCHOOL_POSITON).setAction(IMPConsts.Action.TO_IMPCOMPONENT)
                                .setExtra(extraParam).send(actionManager)
                            val picked = gradeList[position]
                            // This builds the same action key as the plain adapter does.
                            actionManager.invokeAction("${componentItem.uid}gradeId=${picked.id}", extraActionParam = ExtraActionParam(gradeId = picked.id.toString()))
                            PayFlowPondHelper.reportEvent("HTI_031", keyInfo, "gradeId", picked.id.toString(), "gradeName", picked.value ?: "",
                                "componentId", componentItem.uid ?: "", "componentName", componentItem.componentName)
                            // The callback runs last, and only after a real grade is tapped,
                            // because placeholders and title rows get no listener here.
                            callback?.let { it() }
                        }
                    }
                }
            }

        }
    }

    class TitleViewHolder(view: View)  : RecyclerView.ViewHolder(view){
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * Looked up once for each holder. The dialog adapter sets only its text.
         */
        val titleText: TextView = itemView.findViewById(R.id.grade_list_item_title)
    }
    /**
     * Works out its style once for each holder, so bind only switches between two prepared
     * colour-and-drawable pairs.
     */
    class GradeViewHolder(view: View, desc: Description) : RecyclerView.ViewHolder(view){
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * These four colours stay 0 only until init assigns them.
         */
        private var normalBackgroundColor: Int = 0
        private var normalTextColor: Int = 0
        private var selectedBackgroundColor: Int = 0
        private var selectedTextColor: Int = 0
        val gradeText: TextView = view.findViewById(R.id.grade_text)
        private val normalBackground: RoundRectDrawable
        private val selectedBackground: RoundRectDrawable

        init {
            StyleLayoutHelper.run {
                // The font size defaults to 28 when the description gives none, then is converted
                // as the text widget converts its own.
                gradeText.textSize = ImpViewUtils.getTextSize(desc.fontSize?.toFloat() ?: 28f)
            }
            // Entries 1 to 4 of colorSetting are the normal and selected colours. If any entry
            // fails to parse or is missing, all four fall back to the defaults. For example, if
            // entries 1 and 2 parse but entry 3 does not, the two colours already parsed are
            // overwritten too.
            runCatching {
                normalBackgroundColor = Color.parseColor(desc.colorSetting[1])
                normalTextColor = Color.parseColor(desc.colorSetting[2])
                selectedBackgroundColor = Color.parseColor(desc.colorSetting[3])
                selectedTextColor = Color.parseColor(desc.colorSetting[4])
            }.onFailure {
                normalBackgroundColor = "#F7F9FA".toColorInt()
                normalTextColor = "#666666".toColorInt()
                selectedBackgroundColor = "#FF7F0F".toColorInt()
                selectedTextColor = "#FFFFFF".toColorInt()
            }

            // A btnShape of 1 gives a radius of floatToPx(4f). Any other value, or null, gives
            // floatToPx(16f).
            val radius = desc.btnShape?.let {
                if (it == 1) desc.floatToPx(4f) else desc.floatToPx(16f)
            } ?: desc.floatToPx(16f)

            // Both drawables are created once and reused by every bind of this holder.
            normalBackground = RoundRectDrawable(normalBackgroundColor, radius.toFloat())
            selectedBackground = RoundRectDrawable(selectedBackgroundColor, radius.toFloat())
        }
        fun bind(position: Int, data: GradeItem, gradeId:String) {
            if (PatchProxy.proxy(arrayOf<Any>(position, data, gradeId), this, changeQuickRedirect, false, 17679, arrayOf(Int::class.javaPrimitiveType, GradeItem::class.java, String::class.java), Void.TYPE).isSupported) {
                return
            }
            gradeText.text = data.value
            // The match is on the id's string form, so a gradeId of "5" selects the item whose id
            // is 5. Every bind sets both the colour and the background, which clears the state a
            // reused holder had before.
            if (gradeId == data.id.toString()) {
                gradeText.setTextColor(selectedTextColor)
                gradeText.background = selectedBackground
            } else {
                gradeText.setTextColor(normalTextColor)
                gradeText.background = normalBackground
            }

        }
    }
}
