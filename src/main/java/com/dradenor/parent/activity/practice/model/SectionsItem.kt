/*
 * Holds one mutable, Serializable row of a practice section list. Only type lacks a default, and
 * the three nested ParentarithPracticeChapters objects default to null, so readers must null-check
 * them.
 */
package com.dradenor.parent.activity.practice.model

import com.dradenor.parent.common.net.model.v1.ParentarithPracticeChapters
import java.io.Serializable

/**
 * As a data class, its equals and copy cover every field, including both view flags.
 */
data class SectionsItem(
        var type: Int,
        var chapterName: String = "",
        var sectionId: String = "",
        var sectionName: String = "",
        var exampleStr: String = "",
        var amountOptions: ParentarithPracticeChapters.ChaptersItem.SubSectionsItem.AmountOptions? = null,
        var exerciseInfo: ParentarithPracticeChapters.ChaptersItem.SubSectionsItem.ExerciseInfo? = null,
        var exampleImage: ParentarithPracticeChapters.ChaptersItem.SubSectionsItem.ExampleImage? = null,
        var rankInfo: String = "",
        var bottomView: Boolean = false,
        var firstView:Boolean = false
) : Serializable
