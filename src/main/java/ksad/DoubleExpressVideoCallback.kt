package ksad

import android.widget.ImageView

/** Picture target of the KS video-card ad view (template 10008), as [TemplateImageCallback]. */
class DoubleExpressVideoCallback(adView: KsVideoAdView, imageView: ImageView, blurredImageView: ImageView?) :
    TemplateImageCallback(adView, imageView, blurredImageView)
