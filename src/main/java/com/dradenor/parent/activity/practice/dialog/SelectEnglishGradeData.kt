/*
 * Holds the data for a three-level picker: each PrimaryData holds a secondaryList of
 * SecondaryData, each holding a threeLevelList of ThreeLevelData, and the three title strings
 * label those levels. DefaultData stores one id and name per level in flat form, describing a
 * single chosen path through that tree. The JvmName annotations fix the accessor names Java
 * callers see.
 */
package com.dradenor.parent.activity.practice.dialog

import java.util.ArrayList

class SelectEnglishGradeData {
    @get:JvmName("getPrimaryTitle")
    @set:JvmName("setPrimaryTitle")
    var primaryTitle = ""

    @get:JvmName("getSecondaryTitle")
    @set:JvmName("setSecondaryTitle")
    var secondaryTitle = ""

    @get:JvmName("getThreeLevelTitle")
    @set:JvmName("setThreeLevelTitle")
    var threeLevelTitle = ""

    /**
     * Despite the is prefix this is a String; nothing here parses it, so any text, empty included,
     * is accepted.
     */
    @get:JvmName("isDisplayClose")
    @set:JvmName("setDisplayClose")
    var isDisplayClose = ""

    /**
     * Starts as an empty list; assigning stores the caller's list reference, so later changes to
     * that list show up here.
     */
    @get:JvmName("getPrimaryDataList")
    @set:JvmName("setPrimaryDataList")
    var primaryDataList: List<PrimaryData> = ArrayList()

    /**
     * Declared val, so the DefaultData instance is fixed for this object's life, but all its
     * fields stay mutable and are edited in place.
     */
    val defaultData = DefaultData()

    class DefaultData {
        @get:JvmName("getPrimaryId")
        @set:JvmName("setPrimaryId")
        var primaryId = 0

        @get:JvmName("getPrimaryName")
        @set:JvmName("setPrimaryName")
        var primaryName = ""

        @get:JvmName("getSecondaryId")
        @set:JvmName("setSecondaryId")
        var secondaryId = 0

        @get:JvmName("getSecondaryName")
        @set:JvmName("setSecondaryName")
        var secondaryName = ""

        @get:JvmName("getThreeLevelId")
        @set:JvmName("setThreeLevelId")
        var threeLevelId = 0

        @get:JvmName("getThreeLevelName")
        @set:JvmName("setThreeLevelName")
        var threeLevelName = ""

        @get:JvmName("getThreeLevelShortName")
        @set:JvmName("setThreeLevelShortName")
        var threeLevelShortName = ""

        @get:JvmName("getThreeLevelBookCover")
        @set:JvmName("setThreeLevelBookCover")
        var threeLevelBookCover = ""

        // Ids in this class default to 0 and names to empty, so an untouched DefaultData cannot be
        // told apart from a real entry whose id is 0.
        @get:JvmName("isClickBehind")
        @set:JvmName("setClickBehind")
        var isClickBehind = ""
    }


    class PrimaryData{
        @get:JvmName("getPrimaryId")
        @set:JvmName("setPrimaryId")
        var primaryId = 0

        @get:JvmName("getPrimaryName")
        @set:JvmName("setPrimaryName")
        var primaryName: String = ""

        @get:JvmName("isClickBehind")
        @set:JvmName("setClickBehind")
        var isClickBehind = ""

        @get:JvmName("getSecondaryList")
        @set:JvmName("setSecondaryList")
        var secondaryList: List<SecondaryData> = ArrayList()
    }

    /**
     * SelectEnglishSemesterAdapter renders lists of these and finds the selected one by
     * secondaryName.
     */
    class SecondaryData{
        @get:JvmName("getSecondaryId")
        @set:JvmName("setSecondaryId")
        var secondaryId = 0

        @get:JvmName("getSecondaryName")
        @set:JvmName("setSecondaryName")
        var secondaryName = ""

        @get:JvmName("getThreeLevelList")
        @set:JvmName("setThreeLevelList")
        var threeLevelList: List<ThreeLevelData> = ArrayList()
    }


    class ThreeLevelData{
        @get:JvmName("getThreeLevelId")
        @set:JvmName("setThreeLevelId")
        var threeLevelId = 0

        @get:JvmName("getThreeLevelName")
        @set:JvmName("setThreeLevelName")
        var threeLevelName = ""

        @get:JvmName("getThreeLevelShortName")
        @set:JvmName("setThreeLevelShortName")
        var threeLevelShortName = ""

        @get:JvmName("getThreeLevelBookCover")
        @set:JvmName("setThreeLevelBookCover")
        var threeLevelBookCover = ""
    }

}
