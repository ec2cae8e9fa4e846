/*
 * Uses the base image-ad binding and click handling unchanged, with no overrides.
 */
package com.dradenor.imp.module.ad

import android.app.Activity
import android.widget.FrameLayout

class CommonVirtualViewHolder(mContext:Activity,nativeContainerView : FrameLayout?,iJumpCallback:AdUrlJumpCallback?) :BaseVirtualViewHolder(mContext,nativeContainerView,iJumpCallback) {


}
