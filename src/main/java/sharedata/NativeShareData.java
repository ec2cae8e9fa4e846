package sharedata;

import java.io.File;

/**
 * A mini program card that a page gives the native share: its title and description, the
 * thumbnail (a URL to fetch, or a file already on disk), the program's original id (userName), the
 * page path in it, and the web page shown where mini programs can't open.
 */
public class NativeShareData {
    public String title;
    public String description;
    public String thumbUrl;
    public File thumbFile;
    public String userName;
    public String path;
    public String webpageUrl;
}
