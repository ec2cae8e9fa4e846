package host;

/**
 * The app's source of server hosts, handed to {@link HostManager} at start-up.
 */
public interface HostProvider {
}
