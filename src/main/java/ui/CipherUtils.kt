package ui

import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import androidx.sqlite.SQLiteStatement
import app.binder.RemotePlayerFactory2
import auth.util.AppLog
import com.baidu.cyberplayer.sdk.k1_2
import com.google.jtm.internal.j_2
import java.security.SecureRandom
import javax.crypto.Cipher
import kotlin.jvm.functions.Function2
import player.PlayerEnv
import vy.ToastUtils
import wi.AppGlobals
import wi.HostProvider
import wi.ThreadManager
import y4.UrlStrings

open class CipherUtils : j_2 {
    override fun construct(): Any {
        return LinkedHashSet<String>()
    }

    companion object {
        @JvmStatic
        var instance: CipherUtils? = null
            @Synchronized
            get() {
                if (field == null) {
                    field = CipherUtils()
                }
                return field
            }

        @JvmStatic
        fun newSession(): ToastUtils {
            return ToastUtils(null)
        }

        /**
         * 上报耗时以及错误情况
         */
        @JvmStatic
        fun reportTiming(
            xcode: Int,
            cmd: String?,
            appid: String?,
            share_type: String?,
            startTime: Long?,
            detail: String?
        ) {
            val endTime =
                SystemClock.elapsedRealtime()
            var tmCost =
                endTime -
                startTime!!
            if (startTime == 0L || tmCost < 0) {
                tmCost = 0
            }
            val buffer = StringBuffer()
            buffer.append("https://huatuocode.huatuo.qq.com")
            buffer.append("?domain=").append("mobile.opensdk.com").append("&cgi=").append("opensdk")
            buffer.append("&type=").append(xcode)
            buffer.append("&code=").append(0)
            buffer.append("&time=").append(tmCost)
            buffer.append("&rate=").append(1)
            buffer.append("&uin=").append(1000)
            buffer.append("&data=")

            val strTmCost =
                tmCost.toString()
            val code = 0.toString()
            val strXCode =
                xcode.toString()
            val rate = 1.toString()
            val data = Bundle()
            data.putString("platform", "1")
            data.putString("result", strXCode)
            data.putString("code", code)
            data.putString("tmcost", strTmCost)
            data.putString("rate", rate)
            data.putString("cmd", cmd)
            data.putString("", "1000")
            data.putString("appid", appid)
            data.putString("share_type", share_type)
            data.putString("detail", detail)
            data.putString("", Build.VERSION.RELEASE)
            data.putString("network", MediaScanner.getNetworkType(AppGlobals.context))
            data.putString("", "")
            data.putString("model_name", Build.MODEL)
            data.putString("", "3.5.1.lite")
            data.putString("packagename", AppGlobals.getPackageName())
            var appVersion: String? = ""
            val context = AppGlobals.context
            val packageName = AppGlobals.getPackageName()
            if (context != null) {
                HostProvider.loadAppVersion(context, packageName)
                appVersion = HostProvider.appVersion
            }
            data.putString("", appVersion)

            WrongSelectionListener.getInstance()
            ThreadManager.execute(TimingReportTask(data, buffer.toString()))
        }

        @JvmStatic
        fun reportClick(
            cmd: String?, appid: String?, share_type: String?, detail: String?
        ) {
            val data = HostProvider.buildBundle(
                cmd,
                "1",
                share_type,
                "2",
                appid,
                detail,
                "",
                "0",
                "0",
                "",
                "",
                ""
            )
            WrongSelectionListener.getInstance().report(data, appid, false)
        }

        @JvmStatic
        fun reportEventAsync(
            cmd: String?,
            appid: String?,
            share_type: String?,
            subtype: String?,
            status: String?,
            detail: String?
        ) {
            val data = HostProvider.buildBundle(
                cmd,
                subtype,
                status,
                share_type,
                appid,
                detail,
                "",
                "",
                "",
                "",
                "",
                ""
            )
            WrongSelectionListener.getInstance().report(data, appid, true)
        }

        @JvmStatic
        fun reportEventExtra(
            cmd: String?,
            appid: String?,
            share_type: String?,
            subType: String?,
            extra: String?,
            status: String?,
            detail: String?
        ) {
            val data = HostProvider.buildBundle(
                cmd,
                subType,
                "3",
                share_type,
                appid,
                extra,
                status,
                "",
                "",
                "0",
                detail,
                "0"
            )
            WrongSelectionListener.getInstance().report(data, appid, false)
        }

        /**
         * 生成一个分组长度的IV：先填充随机字节，再用由str得到的缓冲区后半部分覆盖
         */
        @JvmStatic
        fun buildIv(cipher: Cipher, str: String?): ByteArray {
            val random = SecureRandom()
            val blockSize = cipher.blockSize
            val str: String = if (TextUtils.isEmpty(str)) random.nextDouble().toString() else str.toString()
            val bArr = ByteArray(blockSize * 2)
            val bArr2 = ByteArray(blockSize)
            random.nextBytes(bArr2)
            for (i in 0 until bArr.size) {
                bArr[i] = (str.codePointAt(i % str.length) and 127).toByte()
                if (i >= blockSize) {
                    bArr[i] = (bArr[0].toInt() and bArr[i].toInt()).toByte()
                }
            }
            System.arraycopy(bArr, blockSize, bArr2, 0, blockSize)
            return bArr2
        }


        /**
         * 获取当前视频缓存总容量大小
         */
        @JvmStatic
        fun getVideoCacheSize(): Long {
            PlayerEnv.prepare()

            val playerFactoryBinder = RemotePlayerFactory2.getInstance().remoteBinder
            var size: Long = -1
            if (playerFactoryBinder != null) {
                try {
                    size = playerFactoryBinder.getCurrentTime()
                } catch (e: RemoteException) {
                }
            }
            if (size < 0) {
                if (k1_2.g(1)) {
                    size = k1_2.a.d()
                } else {
                    size = 0
                }
            }
            if (AppLog.isEnabled()) {
                AppLog.log(
                    "DuMediaCache",
                    "getVideoCacheSizeExcludeIgnore:$size"
                )
            }
            return size
        }

        @JvmStatic
        fun closeQuietly(statement: SQLiteStatement?, cause: Throwable?) {
            if (statement == null) {
                return
            }

            if (cause == null) {
                statement.close()
            } else {
                try {
                    statement.close()
                } catch (closeException: Throwable) {
                    cause.addSuppressed(closeException)
                }
            }
        }

        @JvmStatic
        fun getHosts(): ArrayList<String> {
            var hosts = ArrayList<String>(3)
            hosts.add(UrlStrings.resolve("").replace("https://", ""))
            hosts.add(UrlStrings.resolve("").replace("https://", ""))
            hosts.add(UrlStrings.resolve("").replace("https://", ""))
            return hosts
        }

        /**
         * Creates a not yet intercepted continuation that runs this function with the given receiver.
         */
        @JvmStatic
        fun Function2<Any?, ey.e_2<Any?>, Any?>.createCoroutine(
            receiver: ey.e_2<Any?>?,
            completion: ey.e_2<Any?>
        ): ey.e_2<*> {
            if (this is fy.a_2) {
                return this.create(receiver, completion)
            }
            val context = completion.context
            if (context === ey.i) {
                return kotlin.coroutines.intrinsics.b(completion, this, receiver)
            }
            return kotlin.coroutines.intrinsics.c(completion, context, this, receiver)
        }

        /**
         * Invokes the function directly with the receiver, wrapping the completion in a continuation.
         */
        @JvmStatic
        fun startCoroutine(
            completion: ey.e_2<Any?>,
            function: Function2<Any?, ey.e_2<Any?>, Any?>,
            receiver: Any?
        ): Any? {
            val context = completion.context
            val continuation: fy.a_2 =
                if (context === ey.i) kotlin.coroutines.intrinsics.d(completion)
                else kotlin.coroutines.intrinsics.e_2(completion, context)
            return function.invoke(receiver, continuation)
        }

        @JvmStatic
        fun ey.e_2<Any?>.intercepted(): ey.e_2<Any?> =
            (this as? fy.c)?.intercepted() ?: this
    }
}
