package abtest.request

/**
 * The two configurations that AbTestManager.isReady asks for: the primary one and its fallback;
 * the A/B test counts as ready once both are set.
 */
object AbtestConfig {
    @JvmStatic
    var primary: Any? = null

    @JvmStatic
    var fallback: Any? = null

    /** whether a return to the foreground may reload the answer (user switch and SDK switch) */
    @JvmStatic
    var userResume = true

    @JvmStatic
    var internalResume = true
}
