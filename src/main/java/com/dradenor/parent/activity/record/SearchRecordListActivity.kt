/*
 * Shows one of three record lists at a time in a single fragment container, with an edit mode
 * whose bottom bar picks all or deletes the picked records. The tab from the launching intent is
 * clamped into range and shown first, and switching tabs leaves editing first. setRightVisible,
 * setChoiceNum and modifyView are public entry points; they and the click handlers share current,
 * state and allPicked, and the right button's visibility and text are worked out again from these
 * after each change.
 */
package com.dradenor.parent.activity.record

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AbsListView
import android.widget.TextView
import com.dradenor.parent.R
import com.dradenor.parent.activity.base.TitleActivity

/**
 * The record lists: check records (0), practice records (1) and search records (2), one at a
 * time. The lists tell it whether there is anything to edit (setRightVisible), how many records
 * are picked (setChoiceNum) and when editing ends (modifyView(1000)); its right button enters and
 * leaves editing (state 1001), its bottom bar picks all or deletes the picked records.
 */
class SearchRecordListActivity : TitleActivity(), View.OnClickListener {

    companion object {
        private const val INPUT_TAB = "INPUT_TAB"
        private const val STATE_NORMAL = 1000
        private const val STATE_EDIT = 1001

        @JvmStatic
        fun createCalreVanIntent(context: Context?, tab: Int): Intent {
            val intent = Intent(context, SearchRecordListActivity::class.java)
            intent.putExtra(INPUT_TAB, tab)
            return intent
        }
    }

    /**
     * The three lists are made once per activity, and their order gives the tab index, matching
     * the order of the tabs array: 0 check, 1 practice, 2 search.
     */
    private val fragments = arrayOf(
        CalreVanRecordFragment.newInstance(),
        PracticeRecordFragment.newInstance(),
        SearchRecordFragment.newInstance()
    )
    /**
     * One flag per list, so the right button follows the list shown rather than the last list that
     * reported.
     */
    private val rightVisible = BooleanArray(fragments.size)
    private var current = 0
    private var state = STATE_NORMAL
    private var allPicked = false
    private lateinit var tabs: Array<TextView>
    private lateinit var editBar: View
    private lateinit var pickAllView: TextView
    private lateinit var deleteView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_record_list)
        setTitleText("记录")
        tabs = arrayOf(
            findViewById(R.id.record_tab_check),
            findViewById(R.id.record_tab_practice),
            findViewById(R.id.record_tab_search)
        )
        tabs.forEach { it.setOnClickListener(this) }
        editBar = findViewById(R.id.record_edit_bar)
        pickAllView = findViewById(R.id.record_pick_all)
        deleteView = findViewById(R.id.record_delete)
        pickAllView.setOnClickListener(this)
        deleteView.setOnClickListener(this)
        // A missing extra gives tab 0; out-of-range values are clamped, so 5 becomes 2 and -1
        // becomes 0.
        showTab(intent.getIntExtra(INPUT_TAB, 0).coerceIn(0, fragments.size - 1))
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.record_pick_all -> {
                // The flag flips on every tap; the practice list has no branch here, so on that
                // tab only the flag changes.
                allPicked = !allPicked
                when (val fragment = fragments[current]) {
                    is CalreVanRecordFragment -> fragment.setTotalSelection(allPicked)
                    is SearchRecordFragment -> fragment.setTotalSelection(allPicked)
                }
            }
            R.id.record_delete -> when (val fragment = fragments[current]) {
                is CalreVanRecordFragment -> fragment.deletePhotoSearchRecord()
                is PracticeRecordFragment -> fragment.deletePhotoSearchRecord()
                is SearchRecordFragment -> fragment.deletePhotoSearchRecord()
            }
            else -> {
                val index = tabs.indexOf(v)
                // Tapping the tab already shown does nothing; editing is left while current still
                // points at the old list, because modifyView acts on fragments[current].
                if (index >= 0 && index != current) {
                    modifyView(STATE_NORMAL)
                    showTab(index)
                }
            }
        }
    }

    override fun onRightButtonClicked(v: View?) {
        modifyView(if (state == STATE_NORMAL) STATE_EDIT else STATE_NORMAL)
    }

    private fun showTab(index: Int) {
        current = index
        tabs.forEachIndexed { i, tab -> tab.isSelected = i == index }
        // commitAllowingStateLoss lets the switch go through even after the activity's state has
        // been saved.
        supportFragmentManager.beginTransaction().replace(R.id.record_fragment_container, fragments[index]).commitAllowingStateLoss()
        updateRightButton()
    }

    /** Whether the list at index has records to edit; the right button follows the list shown. */
    fun setRightVisible(visible: Boolean, index: Int) {
        // An index outside 0..2 is ignored, but the button is still refreshed.
        if (index in rightVisible.indices) {
            rightVisible[index] = visible
        }
        updateRightButton()
    }

    /** How many records are picked for deleting. */
    fun setChoiceNum(num: Int) {
        // For example, 3 gives "删除(3)" and enables the button; 0 or less gives "删除" and disables
        // it.
        deleteView.text = if (num > 0) "删除($num)" else "删除"
        deleteView.isEnabled = num > 0
    }

    /** Enters (1001) or leaves (1000) editing of the list shown. */
    fun modifyView(state: Int) {
        this.state = state
        // Any mode change clears pick-all and, through setChoiceNum(0), the picked count.
        allPicked = false
        // Only a list that is attached to the activity is given the new state.
        when (val fragment = fragments[current]) {
            is CalreVanRecordFragment -> if (fragment.isAdded) fragment.setEditState(state)
            is PracticeRecordFragment -> if (fragment.isAdded) fragment.setEditState(state)
            is SearchRecordFragment -> if (fragment.isAdded) fragment.setEditState(state)
        }
        editBar.visibility = if (state == STATE_NORMAL) View.GONE else View.VISIBLE
        setChoiceNum(0)
        updateRightButton()
    }

    /** Scrolls the list back to its first record. */
    fun goTopListView(listView: AbsListView?) {
        listView?.setSelection(0)
    }

    private fun updateRightButton() {
        // Without a right button nothing is updated.
        val button = rightTextButton ?: return
        button.visibility = if (rightVisible[current]) View.VISIBLE else View.GONE
        button.text = if (state == STATE_NORMAL) "编辑" else "取消"
    }
}
