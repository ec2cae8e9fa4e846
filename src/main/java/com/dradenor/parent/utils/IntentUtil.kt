/*
 * Turns a scheme string into an Android Intent and can open it. buildIntentDefault parses the
 * string as a Uri. For the "app" scheme, the host (parent, kswechat or imp) and then the path pick
 * an activity factory. For the http, https and zyb schemes, the string always goes to
 * ZybWebActivity unchanged. Extra params are copied into the result last. openUrl and
 * openActivityUrl build through this path, check that an activity resolves the intent, and only
 * then start it. The query helpers read values with a caller-given default, so a missing or
 * non-digit parameter falls back instead of failing.
 */
package com.dradenor.parent.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import app.util2.CameraLauncher
import app.prefs.IntParser
import app.prefs.StringUtils
import com.dradenor.imp.ImpNaActivity
import com.meituan.robust.ChangeQuickRedirect
import com.dradenor.parent.activity.check.CommonCheckActivity
import com.dradenor.parent.activity.classes.ClassPracticeResultLoadingActivity
import com.dradenor.parent.activity.index.IndexActivity
import com.dradenor.parent.activity.init.InitActivity
import com.dradenor.parent.activity.practice.PracticeMathInitiationChapterActivity
import com.dradenor.parent.activity.practice.PracticeNewModelActivity
import com.dradenor.parent.activity.recite.ReciteListActivity
import com.dradenor.parent.activity.report.ReportActivity
import com.dradenor.parent.activity.share.RecommendFriendsActivity
import com.dradenor.parent.activity.web.WebUrlUtil
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.camerasdk.CameraSdkLauncher
import app.share.WxShareHelper
import access.logs.AccessLogs
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

object IntentUtil {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    // 短链路径到页面路径的映射
    @JvmField
    val aliasMap: LinkedHashMap<String, String> = linkedMapOf(
            Pair("/ko/b", "/index"),
            Pair("/ko/c", "/practice"),
            Pair("/ko/e", "/recite"),
            Pair("/ko/f", "/composition/chinese"),
            Pair("/ko/g", "/index/home"),
            Pair("/ko/h", "/index/user"),
            Pair("/ko/i", "/fuse/wrong"),
            Pair("/ko/j", "/fuse/record"),
            Pair("/ko/k", "/index/class"),
            Pair("/ko/l", "/user/message"),
            Pair("/ko/m", "/practice/chinese")
    )

    /**
     * Same as buildIntentDefault with no extras.
     */
    @JvmStatic
    @JvmOverloads
    fun buildIntent(context: Context?, schema: String?): Intent? {
        return buildIntentDefault(context, schema, null)
    }

    @JvmStatic
    fun buildIntentDefault(context: Context?, schema: String?, params: Map<String, Any>? = null): Intent? {
        // A null context, an empty schema or a failed parse all give null, never an exception.
        context ?: return null
        if (TextUtils.isEmpty(schema)) {
            return null
        }
        val uri: Uri? = try {
            Uri.parse(schema)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        uri ?: return null
        val schemeUri = uri.scheme
        // This first pass only looks at the "app" scheme. Any other scheme leaves intent null
        // here, and the second pass below may then replace it.
        var intent: Intent? = when {
            TextUtils.equals(schemeUri, "app") -> when (uri.host) {
                "parent" -> {
                    val v = uri.path
                    when (v) {

                        "/index/tab" -> {
                            when (getIntParam(uri, "tab", 0)) {
                                1 -> IndexActivity.createClearTopIntent(context, 2)
                                2 -> IndexActivity.createClearTopIntent(context, 3)
                                else -> IndexActivity.createClearTopIntent(context, 0)
                            }
                        }

                        "/search/correct" -> {
                            CameraSdkLauncher.searchCorrect(context)
                        }
                        "/search/question" -> {
                            CameraSdkLauncher.searchQuestion(context)
                        }
                        "/search/translate" -> {
                            // A missing or non-digit subtype passes -1 to the camera launcher.
                            val intParam = getIntParam(uri,"subtype" , -1)
                            CameraSdkLauncher.searchTranslate(context, intParam)
                        }

                        "/practice" -> {
                            IndexActivity.createClearTopIntent(context, 1, 1)
                        }
                        "/practice/mathInitiation" -> {
                            PracticeMathInitiationChapterActivity.intentFactory.createIntent(context)
                        }
                        "/practice/chinese" -> {
                            IndexActivity.createClearTopIntent(context, 1, 2)
                        }
                        "/practice/english" -> {
                            IndexActivity.createClearTopIntent(context, 1, 3)
                        }
                        "/practice/modulePractice" -> {
                            // A missing moduleId or moduleType becomes 0, and a missing moduleName
                            // becomes an empty string.
                            val moduleId = getIntParam(uri, "moduleId", 0)
                            val moduleType = getIntParam(uri, "moduleType", 0)
                            val moduleName = getQueryParam(uri, "moduleName", "")
                            PracticeNewModelActivity.createIntent(context, moduleId, moduleType, moduleName)
                        }

                        "/recite" -> {
                            ReciteListActivity.createClearTopIntent(context)
                        }

                        "/composition/chinese" -> {
                            val url = WebUrlUtil.appendParam("zyb://practice/page/compositionHome", "ZybStatusBarStyle", "light")
                            ZybWebActivity.createNoTitleBarFullScreenIntent(context, url)
                        }

                        "/index" -> {
                            IndexActivity.createClearTopIntent(context)
                        }
                        "/index/home" -> {
                            IndexActivity.createClearTopIntent(context, 0)
                        }
                        "/index/user" -> {
                            IndexActivity.createClearTopIntent(context, 3)
                        }
                        "/index/class" -> {
                            val classId = getIntParam(uri, "classId", 0)
                            // classId is passed by name because it is not the next positional
                            // argument. A missing classId becomes 0.
                            IndexActivity.createClearTopIntent(context, 2, classId = classId)
                        }
                        "/index/live" -> {
                            IndexActivity.createClearTopIntent(context)
                        }

                        "/fuse/record"-> {
                            val v = WebUrlUtil.appendParam(AccessLogs.getSdkVersion(), "tab", "correct")
                            ZybWebActivity.createNoTitleBarFullScreenIntent(context, v)
                        }

                        "/fuse/wrong"->{
                            ZybWebActivity.createNoTitleBarFullScreenIntent(context, "zyb://home/page/wrong-archive?tab=archive")
                        }

                        "/web" -> {
                            val url = getQueryParam(uri, "url", "")
                            ZybWebActivity.createIntent(context, url)
                        }
                        "/report" -> {
                            val qid = getQueryParam(uri, "qid", "4c840f8a318fd678ef3d7c618feb8bb8")
                            val reportProject = getIntParam(uri, "reportProject", -1)
                            val reportPath = getIntParam(uri, "reportPath", -1)
                            val reportContent = getQueryParam(uri, "reportContent", "")
                            ReportActivity.createIntent(context, qid, reportProject, reportPath, reportContent)
                        }
                        "/user/message" -> {
                            ZybWebActivity.createIntent(context, "zyb://parent-expand/page/myMessage")
                        }
                        "/user/recommend" -> {
                            RecommendFriendsActivity.createIntent(context, 7)
                        }
                        "/launch" -> {
                            InitActivity.createIntent(context, null)
                        }
                        "/settings" -> {
                            ZybWebActivity.createIntent(context, "zyb://xd-expand/page/setup?webviewFrameNotAdapterIphoneX=1")
                        }
                        "/checkLogin" -> {
                            // The uid is read as a Long and the tab as an Int. Each falls back to
                            // -1 when absent or not plain digits.
                            val parentId = getLongParam(uri, "uid", -1)
                            val indexTab = getIntParam(uri, "indexTab", -1)
                            val url = getQueryParam(uri, "url", "")
                            CommonCheckActivity.BUILDER.createIntent(context, parentId, indexTab, url)
                        }

                        "/class/practiceResult" -> {
                            val parentId = getLongParam(uri, "uid", -1)
                            val indexTab = getIntParam(uri, "indexTab", -1)
                            val homeworkId = getLongParam(uri, "homeworkId", 0)
                            // classId and submitId are kept as raw strings here, unlike
                            // homeworkId, which is parsed as a Long defaulting to 0.
                            val classId = getQueryParam(uri, "classId", "")
                            val submitId = getQueryParam(uri, "submitId", "")
                            ClassPracticeResultLoadingActivity.createIntent(context, parentId, indexTab, homeworkId, classId, submitId)
                        }

                        "/search/writing"->{
                            // When the camera mode check fails, this path yields null, so openUrl
                            // starts nothing and openActivityUrl returns false.
                            if (!CameraLauncher.isSupportedMode()) {
                                null
                            } else {
                                // referer is passed through as-is and is null when the parameter
                                // is absent.
                                val referer = uri.getQueryParameter("referer")
                                CameraLauncher.buildCameraIntent(context, intArrayOf(3, 5, 6), referer)
                            }
                        }
                        else -> null
                    }
                }
                "kswechat" -> {
                    when (uri.path) {
                        "/wxapplet" -> {
                            //开启微信小程序页面
                            val decodeUri: Uri? = try {
                                uri?.toString()?.run {
                                    Uri.parse(URLDecoder.decode(this, "UTF-8"))
                                }
                            } catch (e: UnsupportedEncodingException) {
                                null
                            }
                            val userName = getQueryParam(decodeUri ?: uri, "userName", "")
                            val path = getQueryParam(decodeUri ?: uri, "path", "")
                            val type = getIntParam(decodeUri ?: uri, "type", 0)
                            val flowPond = getQueryParam(decodeUri ?: uri, "flowPond", "")
                            // handleScheme 缺省为 1
                            val handleScheme = (decodeUri ?: uri).getQueryParameter("handleScheme")
                            // handleScheme falls back to 1 when absent; otherwise its text goes to
                            // parseIntOrDefault with 1 as the fallback.
                            val scheme: Int = if (handleScheme != null) IntParser.parseIntOrDefault(handleScheme, 1) else 1
                            val helper = WxShareHelper()
                            // The mini program is launched right here as a side effect of
                            // building. The branch still returns null, so callers see no intent to
                            // start.
                            helper.launchMiniProgramFromScheme(context, userName, path, flowPond, scheme, type)
                            null
                        }
                        else -> null
                    }
                }
                "imp"->{
                    when (uri.path) {
                        "/native/landing/page"->{
                            // The landing activity receives the full original URI string,
                            // including its query.
                            ImpNaActivity.createIntent(context, uri.toString())
                        }
                        else -> null
                    }
                }
                else -> null
            }
            else -> null
        }

        // Second pass: http, https and zyb strings always open the web activity with the untouched
        // schema string. Scheme matching is exact and case-sensitive, so only these lowercase
        // spellings hit this branch. Other schemes keep the result of the first pass.
        intent = when {
            //无跳转的时候，使用普通WebView
            TextUtils.equals(schemeUri, "http") -> ZybWebActivity.createIntent(context, schema)
            TextUtils.equals(schemeUri, "https") -> ZybWebActivity.createIntent(context, schema)
            TextUtils.equals(schemeUri, "zyb") -> ZybWebActivity.createIntent(context, schema)
            else -> intent
        }

        // Only Int, Boolean and String values are copied; values of any other type are skipped.
        // Nothing happens when the intent is null.
        params?.let {
            intent?.apply {
                it.forEach { (key, value) ->
                    when {
                        value is Int -> putExtra(key, value)
                        value is Boolean -> putExtra(key, value)
                        value is String -> putExtra(key, value)
                    }
                }
            }
        }

        return intent
    }

    @JvmStatic
    @JvmOverloads
    fun openUrl(context: Context?, url: String): Boolean {
        // Only strings that pass StringUtils.isUrl reach the dialog helper. The building and
        // starting happen inside the callback given to LeaveAppDialogUtil.showIfNeeded.
        if (StringUtils.isUrl(url)) {
            LeaveAppDialogUtil.showIfNeeded(context, url) {
                try {
                    val intent = buildIntent(context, url)
                    // Resolving first means an intent with no matching activity is dropped quietly
                    // instead of throwing from startActivity.
                    if (context != null && intent?.resolveActivity(context.packageManager) != null) {
                        if (context is Activity)
                            context.startActivity(intent)
                        else {
                            // Starting an activity from a non-Activity context requires
                            // FLAG_ACTIVITY_NEW_TASK on Android.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            context.startActivity(intent)
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }
        // Returns true in every case, so the result does not tell whether anything was opened.
        return true
    }

    @JvmStatic
    fun openActivityUrl(activity: Activity, url: String?): Boolean {
        // This path has no dialog, no extras and no try/catch. It returns true only when an
        // activity resolves the intent and is started.
        val intent = buildIntentDefault(activity, url)
        val comp = intent?.resolveActivity(activity.packageManager)
        if (comp != null) {
            activity.startActivity(intent)
            return true
        }
        return false
    }

    @JvmStatic
    fun getQueryParam(uri: Uri?, key: String, def: String): String {
        // A null uri or an absent key gives def. A key present with an empty value (as in "?key=")
        // returns "" rather than def.
        return uri?.getQueryParameter(key) ?: def
    }

    @JvmStatic
    fun getIntParam(uri: Uri, key: String, def: Int): Int {
        val query = uri.getQueryParameter(key)
        // isDigitsOnly rejects signs and decimal points, so "-1" or "+3" yields def. Only plain
        // digit strings are handed to the parser, with def as its fallback.
        return if (!TextUtils.isEmpty(query) && TextUtils.isDigitsOnly(query)) {
            IntParser.parseIntOrDefault(query, def)
        } else {
            def
        }
    }

    @JvmStatic
    fun getLongParam(uri: Uri, key: String, def: Long): Long {
        val query = uri.getQueryParameter(key)
        // Same digit-only rule as getIntParam. A value like "-5" or "12.0" returns def without
        // being parsed.
        return if (!TextUtils.isEmpty(query) && TextUtils.isDigitsOnly(query)) {
            IntParser.parseLongOrDefault(def, query)
        } else {
            def
        }
    }

    /** The uri with the query parameter added (a Uri is immutable: the result is a new one). */
    @JvmStatic
    fun appendParam(uri: Uri, key: String, value: String): Uri {
        // appendQueryParameter keeps the existing query and encodes the value. A key that is
        // already present ends up twice rather than being replaced.
        return uri.buildUpon().appendQueryParameter(key, value).build()
    }
}
