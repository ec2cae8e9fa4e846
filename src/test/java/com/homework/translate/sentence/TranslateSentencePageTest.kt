/*
 * Opens the sentence translation page on a two-sentence paragraph and checks its list rows and its
 * title under Robolectric. Before each test, registerHostService writes a provider route for
 * HostService straight into ARouter's static route tables, so a lookup of TranslateService by type
 * finds HostService. open builds the launch intent through the activity's own launcher and runs
 * the activity through creation, start, resume and making visible. The list test then lays the
 * RecyclerView out by hand so its rows exist, and the title tests compare the title bar text for
 * the source languages "en" and "zh".
 */
package com.homework.translate.sentence

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.launcher.ARouter
import com.baidu.homework.activity.base.ZybBaseActivity
import com.homework.translate.R
import com.homework.translate.model.Sention
import com.homework.translate.model.TranslateResultBean
import com.homework.translate.router.TranslateService
import com.homework.translate.model.SentionListItm
import com.homework.translate.sentence.bean.SentenceIntentBuilder
import com.syronix.design.title.CommonTitleBar
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A translated paragraph opened sentence by sentence: each row shows the sentence and its translation. */
@RunWith(RobolectricTestRunner::class)
class TranslateSentencePageTest {

    /** The host's translate service, which the page's list looks up through ARouter. */
    class HostService : TranslateService {
        /**
         * Each member does nothing or returns a fixed value: 0 for the last translate time and
         * true for isTranslateReading.
         */
        override fun init(context: Context?) {}
        override fun startSentenceTranslate(type: Int, content: String?, activity: Context?) {}
        override fun startPictureTranslateFromActivity(activity: ZybBaseActivity?, animation: Boolean, type: String?, topContentRect: IntArray?, keyCode: Int) {}
        override fun startPictureTranslate(activity: Context?, animation: Boolean, type: String?, topContentRect: IntArray?, keyCode: Int) {}
        override fun startEnglishTranslate(context: Context?, targetLang: String?, sourceLang: String?) {}
        override fun getLastTranslateTime() = 0L
        override fun showSentenceResult(activity: TranslateSentenceActivity?, imgPath: String?, result: String?, language: String?) {}
        override fun release() {}
        override fun convertSaveRecord(result: TranslateResultBean?, searchTag: Int, imgData: ByteArray?) {}
        override fun doMonitorEvent(event: String?, dur: Long, step: Int) {}
        override fun isTranslateReading() = true
        override fun onADXClick(context: Context?, actionType: Int, actionUrl: String?) {}
        override fun openCameraLastForParagraph(context: Context?, isBack: Boolean, refer: String?, searchModes: IntArray?, searchTag: Int) {}
        override fun backToSearch(context: Context?, isBack: Boolean, referer: String?, modes: IntArray?, tag: Int) {}
    }

    @Before
    fun registerHostService() {
        // ARouter is set up before the tables are written, so the two entries below are added on
        // top of what it loaded rather than being written first.
        ARouter.init(RuntimeEnvironment.getApplication())
        // Warehouse is reached by name and its fields through reflection; get(null) reads them as
        // static fields, so the entries are shared by every test in the process.
        val warehouse = Class.forName("com.alibaba.android.arouter.core.Warehouse")
        // One route meta serves both tables: the provider index is keyed by the service
        // interface's class name, the route table by the path "/translate/load".
        val meta = RouteMeta.build(RouteType.PROVIDER, HostService::class.java, "/translate/load", "translate", -1, Int.MIN_VALUE)
        @Suppress("UNCHECKED_CAST")
        (warehouse.getDeclaredField("providersIndex").apply { isAccessible = true }.get(null) as MutableMap<String, RouteMeta>)
            .put(TranslateService::class.java.name, meta)
        @Suppress("UNCHECKED_CAST")
        (warehouse.getDeclaredField("routes").apply { isAccessible = true }.get(null) as MutableMap<String, RouteMeta>)
            .put("/translate/load", meta)
    }

    /**
     * Builds one list item holding a source sentence and its translation.
     */
    private fun sentence(src: String, dst: String) = SentionListItm().apply {
        this.src = src
        this.dst = dst
    }

    /**
     * Puts an id, the given source language and two sentences in the builder, turns it into an
     * intent through the activity's launcher and returns the activity after Robolectric's setup
     * has taken it to the resumed, visible state.
     */
    private fun open(transFrom: String): TranslateSentenceActivity {
        val builder = SentenceIntentBuilder().apply {
            sid = "sid-1"
            this.transFrom = transFrom
            sention = Sention().apply {
                ret_array = mutableListOf(sentence("I like apples.", "我喜欢苹果。"), sentence("It is raining.", "下雨了。"))
            }
        }
        val intent = TranslateSentenceActivity.launcher.createIntent(RuntimeEnvironment.getApplication(), builder)
        return Robolectric.buildActivity(TranslateSentenceActivity::class.java, intent).setup().get()
    }

    private fun title(activity: TranslateSentenceActivity): String =
        activity.findViewById<CommonTitleBar>(com.syronix.design.R.id.title_bar).titleTextView.text.toString()

    @Test
    fun sentencesAreListedWithTheirTranslations() {
        val activity = open("en")
        val list = activity.findViewById<RecyclerView>(R.id.rv_content)
        // A RecyclerView binds rows only during layout, so without this measure and layout pass at
        // a fixed 1080 by 1920 size findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // One adapter item for each sentence put in the builder.
        assertEquals(2, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("It is raining.", row.findViewById<TextView>(R.id.original_text).text.toString())
        assertEquals("下雨了。", row.findViewById<TextView>(R.id.finish_text).text.toString())
        // With transFrom "en" the title is this text; open("zh") in the next test expects a
        // different one.
        assertEquals("分句精讲", title(activity))
    }

    @Test
    fun chineseSourceIsTitledSentenceTranslation() {
        assertEquals("分句翻译", title(open("zh")))
    }
}
