/*
 * Bundles the splash interaction choices: ad action, notification, coupon policy and slide
 * component.
 */
package ad.splash

data class SplashInteractionDecision(
    val showAdAction: Boolean,
    val notificationStyle: NotifyStyle?,
    val couponPolicy: CouponPolicy,
    val showSlideComponent: Boolean,
    val slidePosition: String
)
