/*
 * Shows the current ViewPager page as text such as "2/5" and passes the pager's page-change
 * callbacks on to one optional outside listener. setViewPager must be given a pager that already
 * has an adapter. It records the page count and registers a nested listener that holds this view
 * weakly. On each callback that listener looks the view up, updates the text when a page is
 * selected, and forwards the event to the listener set through setOnPageChangeListener. Every
 * method first asks the Robust patch proxy and returns at once if the proxy reports the call as
 * handled.
 */
package com.dradenor.parent.widget

import android.content.Context
import android.util.AttributeSet

public class IndicatorTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet?=null, defStyle:Int=0): com.dradenor.parent.widget.SecureTextView(context, attrs, defStyle) {
     companion object {
          @JvmField
          var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect?  = null
     }
     /**
      * Assigned in setViewPager and read by the nested listener. The listener treats it as
      * non-null because it is only registered after this field is set.
      */
     internal var mViewPager: androidx.viewpager.widget.ViewPager?=null
     
     /**
      * The page count is read once from the adapter in setViewPager. Later adapter changes do not
      * update it, so the shown total keeps the value from that call.
      */
     private var mCount:Int =  0
     
     /**
      * Optional outside listener that receives the forwarded callbacks. It is read on every event,
      * so it can be set before or after setViewPager.
      */
     internal var pageChangeListener: androidx.viewpager.widget.ViewPager.OnPageChangeListener?=null
     
     /**
      * Created on the first setViewPager call and reused on every later call.
      */
     private var mInnerPageChangeListener:com.dradenor.parent.widget.IndicatorTextView.PageChangeListener?=null
     public fun setOnPageChangeListener(pageChangeListener:androidx.viewpager.widget.ViewPager.OnPageChangeListener) {
if(com.meituan.robust.PatchProxy.proxy(arrayOf<Any?>(pageChangeListener), this, com.dradenor.parent.widget.IndicatorTextView.changeQuickRedirect, false,32345,arrayOf<Class<*>>(androidx.viewpager.widget.ViewPager.OnPageChangeListener::class.java), java.lang.Void.TYPE).isSupported) {
    return
}
         this.pageChangeListener  =  pageChangeListener
     }
     public fun setViewPager(viewPager:androidx.viewpager.widget.ViewPager) {
if(com.meituan.robust.PatchProxy.proxy(arrayOf<Any?>(viewPager), this, com.dradenor.parent.widget.IndicatorTextView.changeQuickRedirect, false,32344,arrayOf<Class<*>>(androidx.viewpager.widget.ViewPager::class.java), java.lang.Void.TYPE).isSupported) {
    return
}
         this.mViewPager  =  viewPager
         // This throws after mViewPager has already been replaced but before any listener is
         // registered.
         if(viewPager.adapter==null) {
             throw  NullPointerException("The adapter of viewpager must not be nul1")
         }else {
             this.mCount  =  this.mViewPager!!.adapter?.getCount() ?: 0
         }
         // Removing the existing inner listener before adding it again keeps it from being
         // registered twice on the same pager.
         if(this.mInnerPageChangeListener!=null) {
             this.mViewPager?.removeOnPageChangeListener(this.mInnerPageChangeListener!!)
         }else {
             this.mInnerPageChangeListener  =  com.dradenor.parent.widget.IndicatorTextView.PageChangeListener(this)
         }
         this.mViewPager?.addOnPageChangeListener(this.mInnerPageChangeListener!!)
     }

     /**
      * Holds the view through a WeakReference, so the pager's listener list does not keep the view
      * alive. Once the view is collected, every callback does nothing.
      */
     public class PageChangeListener: androidx.viewpager.widget.ViewPager.OnPageChangeListener {
          companion object {
               @JvmField
               var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect?  = null
          }
          @JvmField
          val viewRef: java.lang.ref.WeakReference<com.dradenor.parent.widget.IndicatorTextView>?
          public constructor(view:com.dradenor.parent.widget.IndicatorTextView) {
               this.viewRef  =  java.lang.ref.WeakReference<com.dradenor.parent.widget.IndicatorTextView>(view)
          }
          public override fun onPageScrolled(position:Int, positionOffset:Float, positionOffsetPixels:Int) {
if(com.meituan.robust.PatchProxy.proxy(arrayOf<Any?>(position, positionOffset, positionOffsetPixels), this, com.dradenor.parent.widget.IndicatorTextView.PageChangeListener.changeQuickRedirect, false,32346,arrayOf<Class<*>>(java.lang.Integer.TYPE, java.lang.Float.TYPE, java.lang.Integer.TYPE), java.lang.Void.TYPE).isSupported) {
    return
}
              var indicatorTextView = this.viewRef?.get()
              // With 4 pages, a scroll at position 3 with any positive offset returns early. A
              // scroll at position 2 moving toward 3 is still forwarded.
              if (indicatorTextView != null) {
                  // Scrolling past the last page is not forwarded
                  if (position == indicatorTextView.mViewPager!!.adapter!!.getCount() - 1 && positionOffset > 0.0f) {
                      return
                  }
                  if (indicatorTextView.pageChangeListener != null) {
                      indicatorTextView.pageChangeListener!!.onPageScrolled(position, positionOffset, positionOffsetPixels)
                  }
              }
          }
          public override fun onPageSelected(position:Int) {
if(com.meituan.robust.PatchProxy.proxy(arrayOf<Any?>(position), this, com.dradenor.parent.widget.IndicatorTextView.PageChangeListener.changeQuickRedirect, false,32347,arrayOf<Class<*>>(java.lang.Integer.TYPE), java.lang.Void.TYPE).isSupported) {
    return
}
                  var indicatorTextView = this.viewRef?.get()
                  if(indicatorTextView!=null) {
                      // Pages are shown 1-based, so selecting position 0 of 5 pages sets "1/5".
                      // The text changes only here, not in setViewPager.
                      indicatorTextView.setText((position+1).toString() +  "/" +  indicatorTextView.mCount)
                  }
                  // Without the view there is no outside listener to reach, so nothing is
                  // forwarded.
                  if(indicatorTextView==null) {
                      return
                  }
                  if(indicatorTextView.pageChangeListener!=null) {
                      indicatorTextView.pageChangeListener!!.onPageSelected(position)
                  }
          }
          public override fun onPageScrollStateChanged(position:Int) {
if(com.meituan.robust.PatchProxy.proxy(arrayOf<Any?>(position), this, com.dradenor.parent.widget.IndicatorTextView.PageChangeListener.changeQuickRedirect, false,32348,arrayOf<Class<*>>(java.lang.Integer.TYPE), java.lang.Void.TYPE).isSupported) {
    return
}
              var indicatorTextView = this.viewRef?.get()
              if (indicatorTextView != null) {
                  if (indicatorTextView.pageChangeListener != null) {
                      indicatorTextView.pageChangeListener!!.onPageScrollStateChanged(position)
                  }
              }
          }
     }
}
