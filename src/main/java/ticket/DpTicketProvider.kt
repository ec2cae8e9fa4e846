package ticket

/**
 * The device-protection ticket that requests carry in their "Dp-Ticket" header. Tickets are issued
 * by the device-protection SDK, which is not part of this build, so no ticket is ever issued and
 * [getTicket] gives "" (the header goes out empty).
 */
object DpTicketProvider {
    /** Set once the app has left its start screens, from when on a ticket may be asked for. */
    @Volatile
    @JvmField
    var ticketReady: Boolean = false

    @JvmStatic
    fun getTicket(): String = ""
}
