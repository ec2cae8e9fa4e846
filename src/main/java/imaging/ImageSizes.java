package imaging;

/** Sizes photos are kept at. */
public final class ImageSizes {
    /** The longest side (px) a photo is stored at; larger photos are scaled down to it. */
    public static final int MAX_SIZE = 1920;

    private ImageSizes() {
    }
}
