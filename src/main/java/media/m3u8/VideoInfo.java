/*
 * Serializable video record; id, name, URL and segment-domain strings start empty, while courseId
 * and subId start null.
 */
package media.m3u8;

import java.io.Serializable;

public class VideoInfo implements Serializable {

    public String videoId = "";
    public String videoName = "";
    public String videoUrl = "";
    public boolean autoRotate;
    public String tsOriginalDomain = "";
    public String courseId;
    public String subId;
    public int type;
    public int productLine;
}
