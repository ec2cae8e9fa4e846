/*
 * Carries a downloaded patch's path to the patch loader through a local broadcast.
 * PatchBroadcastSender sends the HOTFIX_MAIN_FILTER intent with the load command and the path, and
 * onReceive passes a non-empty path to HotFixManager2's loader.
 */
package com.dradenor.parent.common.hotfix

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class HotFixMainBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if ("HOTFIX_MAIN_FILTER" == intent.action) {
            val inputCommand = intent.getStringExtra("INPUT_COMMAND")
            if (TextUtils.equals("COMMAND_LOAD_PATCH", inputCommand)) {
                // A missing path becomes empty and is then skipped, so startPatch is only ever
                // given a non-empty path.
                val path = intent.getStringExtra("INPUT_PATCH_PATH") ?: ""
                HotFixManager.helper.log("Receiver Path: " + path)
                if (!TextUtils.isEmpty(path)) {
                    HotFixManager2.loader.startPatch(context, path)
                }
            }
        }
    }

    class PatchBroadcastSender {

        fun sendLoadPatch(context: Context?, path: String?) {
            // With no context there is no LocalBroadcastManager to get, so the load request is
            // silently dropped.
            if (context == null) {
                return
            }
            val manager = LocalBroadcastManager.getInstance(context)
            val intent = Intent("HOTFIX_MAIN_FILTER")
            intent.putExtra("INPUT_COMMAND", "COMMAND_LOAD_PATCH")
            intent.putExtra("INPUT_PATCH_PATH", path)
            manager.sendBroadcast(intent)
        }

    }

    companion object {
        val broadcastSender = PatchBroadcastSender()
    }

}
