package app.nlog;

/**
 * Nlog标记接口
 */
public interface NlogMarker {

}
