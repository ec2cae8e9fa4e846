package app.network;

/**
 * Has no members; it is passed to ForegroundTracker only as a dependency.
 */
public final class ForegroundController {
}
