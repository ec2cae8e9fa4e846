package app.network;

/**
 * The request report's settings object, as AdHolder.config holds it; ReportEvent reads it before
 * handing an event on and uses none of its values.
 */
public final class PerfConfig {
}
