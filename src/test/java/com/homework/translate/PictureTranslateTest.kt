/*
 * Sends a picture translation through TranslateRequests.submitPictranslate to a LoopbackServer and
 * checks both the captured request and the callback. setUp points NetGateway.host at the local
 * server and tearDown restores it. Result records whichever of onSuccess or onError fires, and
 * await pumps the main looper until one of them has.
 */
package com.homework.translate

import android.os.Looper
import com.baidu.homework.activity.base.ZybBaseActivity
import com.baidu.homework.base.NetGateway
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.model.v1.Search_submit_pictranslate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.LoopbackServer

/** Translate a photographed word: the photo goes up with the languages, the server's translation comes back. */
@RunWith(RobolectricTestRunner::class)
class PictureTranslateTest {

    private lateinit var server: LoopbackServer
    /**
     * Captured at construction, before setUp swaps the host, so tearDown can restore it.
     */
    private val originalHost = NetGateway.host

    /**
     * Keeps only the latest call of each kind, and neither callback clears the other's field.
     */
    private class Result : ResponseCallback<Search_submit_pictranslate> {
        var output: Search_submit_pictranslate? = null
        var error: NetError? = null
        override fun onError(netError: NetError?) { error = netError }
        override fun onSuccess(result: Search_submit_pictranslate?) { output = result }
    }

    @Before
    fun setUp() {
        server = LoopbackServer()
        server.reply = REPLY
        NetGateway.host = server.url()
        NetRequest.setup(RuntimeEnvironment.getApplication(), emptyMap(), false)
    }

    @After
    fun tearDown() {
        server.stop()
        NetGateway.host = originalHost
    }

    /**
     * Up to 500 rounds of idling the main looper and then sleeping 10 ms. On timeout it returns
     * without a signal and leaves the failure to the assertions.
     */
    private fun await(result: Result) {
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (result.output != null || result.error != null) break
            Thread.sleep(10)
        }
    }

    @Test
    fun photographedWordIsTranslated() {
        val activity = Robolectric.buildActivity(ZybBaseActivity::class.java).create().get()
        val photo = "photo-bytes".toByteArray()
        // The languages en and zh passed here are the values later found as transFrom and transTo
        // in the sent body.
        val input = Search_submit_pictranslate.Input.buildInput("md5-1", "camera", "en", "zh", 1, "", 2)
        val result = Result()

        TranslateRequests.submitPictranslate(activity, input, photo, result)
        await(result)

        assertEquals("/toolcenter/translate/pictranslate", server.lastPath())
        val sent = server.lastBody()
        assertTrue(sent.contains("name=\"image\""))
        // The photo here is plain ASCII text, so its bytes appear unchanged in the body.
        assertTrue(sent.contains("photo-bytes"))
        assertTrue(sent.contains("name=\"transFrom\"\r\n\r\nen"))
        assertTrue(sent.contains("name=\"transTo\"\r\n\r\nzh"))
        val output = result.output
        assertNotNull(output)
        assertEquals("sid-7", output!!.sid)
        assertEquals("苹果", output.translate)
    }

    @Test
    fun unreachableServerGoesToOnError() {
        // Stopping the server first leaves nothing to connect to, so the callback gets a NetError
        // and no output.
        server.stop()
        val activity = Robolectric.buildActivity(ZybBaseActivity::class.java).create().get()
        val input = Search_submit_pictranslate.Input.buildInput("md5-1", "camera", "en", "zh", 1, "", 2)
        val result = Result()

        TranslateRequests.submitPictranslate(activity, input, byteArrayOf(1), result)
        await(result)

        assertNotNull(result.error)
        assertEquals(null, result.output)
    }

    companion object {
        /**
         * A single fixed reply; its sid and translate values are the ones the success test
         * expects.
         */
        const val REPLY = """{"errNo":0,"errstr":"","data":{"sid":"sid-7","translate":"苹果","queryType":1,"rotateAngle":0,"logExt":"","isEncrypted":false}}"""
    }
}
