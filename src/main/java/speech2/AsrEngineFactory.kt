package speech2

import com.baidu.homework.voice.api.IVoiceEngineService
import config.RecogParams
import locator.ServiceLocator
import request.SimpleRequest
import speech.SpeechTask

/**
 * Builds the recognition engine of one session: the speech engine service (the same that scores
 * readings) runs it as an engine-type 1 session, with the params' callback hearing both the results
 * and the recording. Null when the service is missing or refuses the session.
 */
object AsrEngineFactory {
    @JvmStatic
    fun create(params: RecogParams): SpeechTask? {
        val service = ServiceLocator.getService(IVoiceEngineService::class.java) ?: return null
        val request = SimpleRequest()
        request.context = params.context
        request.from = params.appName
        request.mode = params.recogMode
        request.engineType = 1
        request.requestConfig = params.onlineParams
        request.runZybEvaluator = params.onlineEnabled
        request.sessionEnabled = true
        request.target = params.callback
        return service.evaluate(request)
    }
}
