package localfile

import com.syronix.common.web.WebResponse
import java.io.ByteArrayInputStream

/** Answers for web requests of local files that the app serves itself. */
object LocalFileUtils {
    /** An empty plain-text answer, for a local file that is not there, so the request never goes to the network. */
    @JvmStatic
    fun newTextResponse(): WebResponse {
        return WebResponse("text/plain", "UTF-8", ByteArrayInputStream(ByteArray(0)))
    }
}
