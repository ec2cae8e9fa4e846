package app.media;

/**
 * Who asked for pictures from the album: told once the storage permission step is over whether
 * storage may be read (true) or the pictures are to be picked without it (false).
 */
public interface MediaPicker {
    void selectImages(boolean hasStoragePermission);
}
