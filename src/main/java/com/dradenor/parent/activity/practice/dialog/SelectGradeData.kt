/*
 * Holds a three-level selection tree for the grade dialog. Each PrimaryData carries a list of
 * SecondaryData, and each of those carries a list of ThreeLevelData. Alongside the tree are a
 * title for each level and a DefaultData holding the ids and names preselected at every level.
 */
package com.dradenor.parent.activity.practice.dialog

import java.util.ArrayList

class SelectGradeData {

  var primaryTitle: String = ""
  var secondaryTitle: String = ""
  var threeLevelTitle: String = ""
  var isDisplayClose: String = ""
  var primaryDataList: List<PrimaryData> = ArrayList()  // 一级目录
  /**
   * This is declared val, so the object itself is fixed, but its fields stay writable.
   */
  val defaultData: DefaultData = DefaultData()

 class PrimaryData {
    var primaryId: Int = 0
    var primaryName: String = ""
    var isClickBehind: String = ""
    var secondaryList: List<SecondaryData> = ArrayList() // 一级目录的子项表

  }


  class SecondaryData {
    var secondaryId: Int = 0
    var secondaryName: String = ""
    var threeLevelList: List<ThreeLevelData> = ArrayList()

  }

  class ThreeLevelData {
    var threeLevelId: Int = 0
    var threeLevelName: String = ""

  }

  class DefaultData{
    var primaryId: Int = 0
    var secondaryId: Int = 0
    var threeLevelId: Int = 0
    var primaryName: String = ""
    var secondaryName: String = ""
    var threeLevelName: String = ""
    var isClickBehind: String = ""

  }


}
