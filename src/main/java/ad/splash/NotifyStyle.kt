package ad.splash

/**
 * The notification that a splash shows at its top: one card, or a stack of cards.
 */
enum class NotifyStyle {
    SINGLE,
    MULTI
}
