package zpmconfig;

import zpm.Storage;

/**
 * Where the module platform (ZPM) fetches its module configuration: the host for the current
 * environment, the app version it reports and how long a download may take. It is the module
 * loader's {@link Storage} under the start-up task's names: the timeout it gives is the one the
 * downloader reads as downloadTimeout.
 */
public interface ZpmConfigProvider extends Storage {
    String getHost();

    String getAppVersion();

    long getTimeoutMillis();

    @Override
    default int downloadTimeout() {
        return (int) getTimeoutMillis();
    }
}
