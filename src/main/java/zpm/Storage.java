package zpm;

/**
 * Settings of the module (zpm) download: the server that lists the modules, the download timeout
 * and the app version whose module config is kept.
 */
public interface Storage {

    /** Scheme and host of the module server, e.g. "https://app.example". */
    String getHost();

    /** Seconds a module download may take per request. */
    int downloadTimeout();

    String getAppVersion();
}
