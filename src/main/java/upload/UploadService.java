package upload;

/**
 * The upload service that the start-up looks up in the ServiceLocator; starting it begins the
 * uploads it holds.
 */
public interface UploadService {
    void startUpload();
}
