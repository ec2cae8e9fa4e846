/*
 * Turns an error code into a failed compliance result by calling reportResult with a null state.
 */
package ad.compliance

class ComplianceResultCallback(
    private val trigger: AdHolder,
    private val retryTimes: Int,
    private val startTime: Long
) : Function1<String, Unit> {
    override fun invoke(errorCode: String) {
        ComplianceManager.reportResult(trigger, retryTimes, startTime, null, errorCode)
    }
}
