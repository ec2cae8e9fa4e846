package callback

/** Makes the default result of a code position (auth.util.SecurityUtils answers DefaultResult). */
interface ResultFactory {
    fun newDefaultResult(code: Int, positionFlag: Int): CodePosPolicy
}

/** A result of a code position. */
interface CodePosPolicy

/** The result that carries nothing. */
class DefaultResult : CodePosPolicy

/** What a callback listener is handed. */
class CallbackData
