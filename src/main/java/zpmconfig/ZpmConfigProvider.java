package zpmconfig;

/**
 * Where the module platform (ZPM) fetches its module configuration: the host for the current
 * environment, the app version it reports and how long a request may take.
 */
public interface ZpmConfigProvider {
    String getHost();

    String getAppVersion();

    long getTimeoutMillis();
}
