/*
 * Runs the handwriting search functions getHandwritingResult and getHandwritingHistoryResult
 * against a LoopbackServer and reads the outcome from HandwritingViewModel.searchResultState.
 * setUp points NetGateway.host at the local server, sets up NetRequest, and swaps ARouter's
 * provider entries so the search takes its common parameters from HostRouter. tearDown stops the
 * server and restores both the host and the route tables, because both are static and later tests
 * share them.
 */
package com.homework.handwriting.viewmodel

import ad.AdContainer
import android.app.Activity
import android.content.Context
import android.os.Looper
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.launcher.ARouter
import com.baidu.homework.base.NetGateway
import com.baidu.homework.common.net.NetRequest
import com.homework.handwriting.model.HandwritingCommonParam
import com.homework.handwriting.model.HandwritingResult
import com.homework.handwriting.router.HandwritingServiceRouter
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.LoopbackServer
import java.io.File

/** Handwriting search: the photo goes to the server with the user's grade, the reply becomes the screen's state. */
@RunWith(RobolectricTestRunner::class)
class HandwritingSearchTest {

    /** The host app's side of the router, as a test sets it up: grade 3, no guide version. */
    class HostRouter : HandwritingServiceRouter {
        override fun init(context: Context?) {}
        /**
         * The photo test checks for grade 3 in the sent form.
         */
        override fun getCommonParam() = HandwritingCommonParam().apply { gradeId = 3; guideVersion = "" }
        /**
         * The other host duties do nothing here, so no history is saved and no ad container is
         * made.
         */
        override fun saveHistory(characterResult: HandwritingResult?, imageData: ByteArray?) {}
        override fun recordCameraStat(recordType: Int) {}
        override fun openCorrectCamera(activity: Activity?, eventId: String?) {}
        override fun createAdContainer(): AdContainer? = null
        override fun openCamera(context: Activity?, zybCameraPageSource: String?, fragmentActivityInfo: IntArray?) {}
        override fun shareImage(activity: Activity?, imageData: File?, shareType: Int) {}
        override fun setStatTimestamp(type: Int, timestamp: Long) {}
        override fun checkShareImage(activity: Activity?, imgWidthHeightAvailable: Boolean, imageUrl: String?, base64Data: String?, imageData: ByteArray?, callback: logger.Callback2?) {}
    }

    private lateinit var server: LoopbackServer
    /**
     * Read when the test object is constructed, which happens before setUp changes the host, so
     * tearDown can put the original back.
     */
    private val originalHost = NetGateway.host

    @Before
    fun setUp() {
        server = LoopbackServer()
        server.reply = REPLY
        NetGateway.host = server.url()
        NetRequest.setup(RuntimeEnvironment.getApplication(), emptyMap(), false)
        registerHostRouter()
    }

    @After
    fun tearDown() {
        server.stop()
        NetGateway.host = originalHost
        // A null previous entry means the key was absent before, so it is removed instead of being
        // stored as null.
        for ((map, key, meta) in replaced) if (meta == null) map.remove(key) else map[key] = meta
    }

    /** ARouter's tables (static) as they were, put back after the test: the app's own route serves the next tests. */
    private val replaced = mutableListOf<Triple<MutableMap<String, RouteMeta>, String, RouteMeta?>>()

    /** ARouter finds providers in its tables; the test puts the host's entry in place of the app's own. */
    private fun registerHostRouter() {
        ARouter.init(RuntimeEnvironment.getApplication())
        // Warehouse's tables are static fields, reached here through reflection.
        val warehouse = Class.forName("com.alibaba.android.arouter.core.Warehouse")
        // The same RouteMeta goes into both tables: providersIndex is keyed by the interface's
        // class name and routes by the path.
        val meta = RouteMeta.build(RouteType.PROVIDER, HostRouter::class.java, "/handwriting/load", "handwriting", -1, Int.MIN_VALUE)
        for ((table, key) in listOf("providersIndex" to HandwritingServiceRouter::class.java.name, "routes" to "/handwriting/load")) {
            @Suppress("UNCHECKED_CAST")
            val map = warehouse.getDeclaredField(table).apply { isAccessible = true }.get(null) as MutableMap<String, RouteMeta>
            // put returns the entry it displaced, or null if there was none; tearDown uses that
            // value to restore the table.
            replaced.add(Triple(map, key, map.put(key, meta)))
        }
    }

    /**
     * Polls up to 500 rounds, each running the main looper's queued work and then sleeping 10 ms,
     * and stops once the state has left Idle. If the state never leaves Idle, Idle is returned and
     * the caller's cast throws.
     */
    private fun awaitState(viewModel: HandwritingViewModel): HandwritingState {
        for (i in 0 until 500) {
            // Idling the main looper lets state updates posted there run.
            shadowOf(Looper.getMainLooper()).idle()
            if (viewModel.searchResultState.value != HandwritingState.Idle) break
            Thread.sleep(10)
        }
        return viewModel.searchResultState.value
    }

    @Test
    fun photoIsSearchedAndScoredWordsBecomeBubbles() {
        val viewModel = HandwritingViewModel()
        val photo = byteArrayOf(1, 2, 3, 4)
        // The state is polled afterwards rather than read straight after the call.
        runBlocking { getHandwritingResult(true, photo, "camera", RuntimeEnvironment.getApplication(), viewModel) }

        val state = awaitState(viewModel) as HandwritingState.Success
        val sent = server.lastBody()
        // Multipart form fields appear as the name, a CRLF blank line, then the value, so each
        // check matches that layout.
        assertTrue(sent.contains("name=\"picMd5\"\r\n\r\nAQIDBA"))
        assertTrue(sent.contains("name=\"isGuide\"\r\n\r\nandroidV1"))
        assertTrue(sent.contains("name=\"gradeId\"\r\n\r\n3"))
        // ISO-8859-1 turns each byte into exactly one char, so the raw photo bytes can be found as
        // a substring of the body.
        assertTrue(sent.contains(String(photo, Charsets.ISO_8859_1)))
        val result = state.result
        assertEquals("sid-1", result.sid)
        assertEquals(0, result.status)
        // Of REPLY's two areas only apple carries a score mark, so one bubble results.
        assertEquals(1, result.bubbles.size)
        // The reply's standardNum is 1, the same value as correctNum here.
        assertEquals(1, result.correctNum)
    }

    @Test
    fun noConnectionIsReportedAsNoNetwork() {
        // Stopping the server before the call leaves nothing listening, and the search reports
        // that as ERROR_REASON_NO_NETWORK.
        server.stop()
        val viewModel = HandwritingViewModel()
        runBlocking { getHandwritingResult(false, byteArrayOf(9), "camera", RuntimeEnvironment.getApplication(), viewModel) }

        val state = awaitState(viewModel) as HandwritingState.Error
        assertEquals(HandwritingResult.STATUS_ERROR, state.result.status)
        assertEquals(HandwritingResult.ERROR_REASON_NO_NETWORK, state.result.errorCode)
    }

    @Test
    fun pastSearchIsLoadedBySidWithTheServersImageSize() {
        val viewModel = HandwritingViewModel()
        // Even with 0 and 0 passed, the result reports 400 by 300, the size given in the reply's
        // imageInfo.
        runBlocking { getHandwritingHistoryResult("sid-1", RuntimeEnvironment.getApplication(), viewModel, 0, 0) }

        val result = (awaitState(viewModel) as HandwritingState.Success).result
        // The past search is requested by its sid, carried in the request body.
        assertTrue(server.lastBody().contains("sid=sid-1"))
        assertEquals(400, result.width)
        assertEquals(300, result.height)
        assertEquals(1, result.bubbles.size)
    }

    companion object {
        /** One word scored (shown as a bubble), one not scored (left out). */
        const val REPLY = """{"errNo":0,"errstr":"","data":{"sid":"sid-1","rotateAngle":0,"queryType":1,"tips":"",
            "imageInfo":{"pid":"p1","width":400,"height":300},
            "statisticsInfo":{"standardNum":1,"generalNum":0},
            "ocrAreas":[
              {"word":"apple","socreMark":1,"supportClick":1,"seqno":1,"coord":{"tlX":10,"tlY":10,"trX":110,"trY":10,"drX":110,"drY":30,"dlX":10,"dlY":30}},
              {"word":"pear","socreMark":0,"seqno":2,"coord":{}}]}}"""
    }
}
