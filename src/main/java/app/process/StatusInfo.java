/*
 * Holds one key/value string pair with an enabled flag.
 */
package app.process;

public final class StatusInfo {
    public String key;

    public String value;

    public boolean enabled;
}
