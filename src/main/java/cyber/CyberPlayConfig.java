/*
 * Exposes a config's text content and its file name.
 */
package cyber;

public interface CyberPlayConfig {

    String getConfigContent();

    String getConfigFileName();
}
