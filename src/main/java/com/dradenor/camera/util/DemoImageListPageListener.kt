/*
 * Page listener for ViewPagerLayoutManager whose selection and scroll-state callbacks both do
 * nothing.
 */
package com.dradenor.camera.util

import com.dradenor.camera.view.ViewPagerLayoutManager.PageChangeListener

internal class DemoImageListPageListener : PageChangeListener {
    override fun onPageSelected(position: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {

    }
}
