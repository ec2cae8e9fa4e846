package sharedata;

import java.io.File;

/**
 * A mini program card that a page gives the native share: its title and description, the
 * thumbnail (a URL to fetch, or a file already on disk), the program's original id (userName), the
 * page path in it, the web page shown where mini programs can't open, and the program's version
 * (0 release, 1 test, 2 preview).
 */
public class NativeShareData {
    public String title;
    public String description;
    public String thumbUrl;
    public File thumbFile;
    public String userName;
    public String path;
    public String webpageUrl;
    public int miniProgramType;
    /** Whether the shared card carries a share ticket (WeChat's group-share id). */
    public boolean withShareTicket;
}
