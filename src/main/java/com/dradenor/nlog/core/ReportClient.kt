/*
 * Acts as a Function0 factory that builds a fresh OkHttpClient on each invoke. It takes the
 * builder from d.a().b() and passes 20000 ms to both c and b. Below Android 7.0 it adds one more
 * setting, then calls builder.a() to produce the client.
 */
package com.dradenor.nlog.core

import android.os.Build
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.net.d
import java.util.concurrent.TimeUnit
import kotlin.jvm.functions.Function0
import zyb.okhttp3.OkHttpClient

object ReportClient : Function0<OkHttpClient> {



    override fun invoke():OkHttpClient {
        // When PatchProxy reports the call as supported, its result is cast and returned as the
        // client and no builder is created.
        val patch = PatchProxy.proxy(arrayOf<Any>(),this,changeQuickRedirect,false,15911,arrayOf<Class<*>>(),OkHttpClient::class.java)
        if (patch.isSupported) {
            return patch.result as OkHttpClient
        } else {
            val builder = d.a().b().c(20000L,TimeUnit.MILLISECONDS).b(20000L,TimeUnit.MILLISECONDS)
            try {
                // Android versions below 7.0 get an extra client setting; failures keep the default
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    builder.a(com.baidu.homework.common.net.d.a())
                }
            } catch (e: Exception) {
            }
            return builder.a()
        }
}

    @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
}
