package app.nlog;

/**
 * Nlog处理器接口
 */
public interface NlogHandler {

}
