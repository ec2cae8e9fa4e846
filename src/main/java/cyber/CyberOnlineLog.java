/*
 * Method-less type, returned by CyberContext.getCyberOnlineLog.
 */
package cyber;

public interface CyberOnlineLog {
}
