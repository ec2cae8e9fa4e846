/*
 * Method-less type, returned by CyberContext.getCyberPlayServer.
 */
package cyber;

public interface CyberPlayServer {
}
