/*
 * Holds the data for one ad list entry as a mutable data class, so equals, hashCode and copy cover
 * every constructor property.
 */
package com.dradenor.parent.activity.adx

import com.dradenor.parent.common.net.model.v1.AdxAdExchange

/**
 * Every property has a default, so AdxListItem() works with no arguments: strings start empty,
 * ints at zero, lists as new ArrayLists, isFirstLoad as true and adxItem as null. Pairs such as
 * adTitle and adtitle are separate properties that nothing here keeps in step.
 */
data class AdxListItem(
  var dspname:String = "",
  var adurl:String = "",
  var customerid:Int = 0,
  var thirdclickurl:MutableList<String?> = ArrayList(),
  var opentype:Int = 0,
  var ahjsonmoduleid:String = "",
  var img:String = "",
  var psid:String = "",
  var rdposturl:MutableList<String?> = ArrayList(),
  var isFirstLoad:Boolean = true,

  var courseName:String = "",    //课程名称
  var adTitle:String = "",    //标题
  var finishTime:String = "",
  var adTitle2:String = "",    //课程标签
  var currentPrice:String = "",    //课程价格
  var buttonContent:String = "",    //按钮内容

  var tag1:String = "",    //内容标签
  var tag2:String = "",    //内容标签
  var tag3:String = "",    //内容标签

  var rightbottomimg:String = "",
  var rightimg:String = "",
  var img4:String = "",    //内容图
  var img3:String = "",    //内容图
  var img2:String = "",    //内容图

  var adtitle2:String = "",
  var adtitle3:String = "",
  var adtitle:String = "",
  var leftimg:String = "",
  var modulename:String = "",
  var adtitle4:String = "",
  var finishtime:String = "",
  var buttoncontent:String = "",
  var currentprice:String = "",

  var adxItem: AdxAdExchange.ListItem? = null,

){

}
