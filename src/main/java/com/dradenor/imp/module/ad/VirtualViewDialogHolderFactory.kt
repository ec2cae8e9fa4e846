/*
 * Picks the virtual-view holder for a dialog by its id. "10696" and "13710" get a
 * VirtualView10696Holder, which also receives the login hook and the id. Every other id, including
 * null, gets a CommonVirtualViewHolder without login.
 */
package com.dradenor.imp.module.ad

import android.app.Activity
import android.widget.FrameLayout
import com.dradenor.imp.router.IMoFangDialogLogin2

object VirtualViewDialogHolderFactory {

    @JvmStatic
    fun create(
        id:String?,
        mContext: Activity,
        parentView: FrameLayout?,
        iLogin: IMoFangDialogLogin2?,
        iJumpCallback: AdUrlJumpCallback?
    ): BaseVirtualViewHolder{
        return when(id){
            "10696", "13710" -> VirtualView10696Holder(mContext, parentView, iJumpCallback, iLogin, id)
            else -> CommonVirtualViewHolder(mContext, parentView, iJumpCallback)
        }
    }
}
