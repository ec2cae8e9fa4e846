/*
 * Shows a grade label in an inflated selector layout and falls back to the prompt "选年级" when given
 * an empty string.
 */
package com.dradenor.imp.widget.view

import com.dradenor.imp.R
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dradenor.imp.module.IGrade

class GradeBtnView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), IGrade {

    init {
        inflate(context, R.layout.view_grade_select_layout, this)
    }

    /**
     * Declared after the init block, so findViewById runs once the layout has been inflated.
     */
    private val tvGrade: TextView = findViewById(R.id.tv_grade)

    fun setText(str: String = "") {
        tvGrade.text = if (str.isEmpty()) "选年级" else str
    }

    /**
     * Empty input is ignored, so an already shown grade is kept rather than reset to the prompt.
     */
    override fun refreshGradeInfo(gradeStr: String) {
        if (gradeStr.isNotEmpty()) {
            setText(gradeStr)
        }
    }
}
