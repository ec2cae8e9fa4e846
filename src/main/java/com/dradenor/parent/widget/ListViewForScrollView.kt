/*
 * A ListView that reports a height covering all its rows instead of a scrolling window. This lets
 * it sit inside a ScrollView that does the scrolling.
 */
package com.dradenor.parent.widget

public class ListViewForScrollView @JvmOverloads constructor(context: android.content.Context , attrs: android.util.AttributeSet ? = null, defStyle: Int = 0): android.widget.ListView(context, attrs, defStyle) {
     companion object {
          @JvmField
          var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect?  = null
     }
     /**
      * The incoming height spec is ignored and the width spec is passed through unchanged. The
      * AT_MOST bound lets ListView size itself to its rows.
      */
     public override fun onMeasure(widthMeasureSpec:Int, heightMeasureSpec:Int) {
if(com.meituan.robust.PatchProxy.proxy(arrayOf<Any?>(widthMeasureSpec, heightMeasureSpec), this, com.dradenor.parent.widget.ListViewForScrollView.changeQuickRedirect, false,32370,arrayOf<Class<*>>(java.lang.Integer.TYPE, java.lang.Integer.TYPE), java.lang.Void.TYPE).isSupported) {
    return
}
         // Measure with the largest AT_MOST height so every row is laid out inside a ScrollView
         super.onMeasure(widthMeasureSpec, android.view.View.MeasureSpec.makeMeasureSpec(536870911, android.view.View.MeasureSpec.AT_MOST))
     }
}
