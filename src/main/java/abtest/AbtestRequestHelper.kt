package abtest

/** How an A/B request ended: the server's answer arrived, the request failed, or it ran out of time. */
enum class AbtestRequestHelper {
    SUCCESS,
    FAILURE,
    OVERTIME
}
