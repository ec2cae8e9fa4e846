package media.m3u8;

/**
 * Marker type for m3u8 video tasks; it has no methods.
 */
public interface VideoTask {

}
