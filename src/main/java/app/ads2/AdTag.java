package app.ads2;

/**
 * Gives the splash ad manager the app's name.
 */
public interface AdTag {

    String getAppName();
}
