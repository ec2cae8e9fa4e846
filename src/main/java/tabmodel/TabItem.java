package tabmodel;

/**
 * One tab of a tab bar: type 0 shows its text, type 1 its image (url and size in the image's own
 * pixels; the tab views keep the aspect ratio from width and height).
 */
public class TabItem {
    private int type;
    private String text;
    private String imageUrl;
    private int imageWidth;
    private int imageHeight;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }
}
