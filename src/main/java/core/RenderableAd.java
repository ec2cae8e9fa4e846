package core;

/**
 * A rendered ad view whose picture an image target fills (the feed's FlowAdView and the KS
 * double-card controller); the target casts it back to the view that its kind names.
 */
public interface RenderableAd {
}
