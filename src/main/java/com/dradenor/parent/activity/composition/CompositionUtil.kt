package com.dradenor.parent.activity.composition

import android.content.Context
import androidx.core.content.ContextCompat
import com.dradenor.parent.R
import com.dradenor.parent.activity.user.UserUtil

/**
 * The composition lists' label rules on an article's qualityFlag (one bit per marker) and the school stage
 * that the searches send.
 */
object CompositionUtil {
    /** The quality label (a fine article) in front of the title. */
    private const val FLAG_QUALITY = 1

    /** The hot-material marker, a second label of its own. */
    private const val FLAG_MATTER = 2

    /** The learning hint of English unit articles. */
    private const val FLAG_LEARNING = 4

    @JvmStatic
    fun isShowLabel(qualityFlag: Int): Boolean = qualityFlag and FLAG_QUALITY != 0

    @JvmStatic
    fun isShowLabel1(qualityFlag: Int): Boolean = qualityFlag and FLAG_MATTER != 0

    @JvmStatic
    fun isShowLearningLabel(qualityFlag: Int): Boolean = qualityFlag and FLAG_LEARNING != 0

    @JvmStatic
    fun getLabelBackground(qualityFlag: Int): Int = R.drawable.composition_label_bg

    @JvmStatic
    fun getLabelContent(context: Context, qualityFlag: Int): String = context.getString(R.string.composition_label_quality)

    @JvmStatic
    fun getLabelColor(context: Context, qualityFlag: Int): Int = ContextCompat.getColor(context, R.color.composition_label_text)

    /** The school stage (1 primary, 2 junior, 3 senior) of a grade id; 0 takes the user's own grade. */
    @JvmStatic
    @JvmOverloads
    fun getGradeParameter(gradeId: Int = 0): Int = UserUtil.getGradeStage(if (gradeId == 0) UserUtil.getGrade() else gradeId)
}
