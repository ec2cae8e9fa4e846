package translateutil;

import android.content.Context;

import com.homework.translate.model.EnglishTranslateType;

/**
 * The word-translate page's context of the picture it shows: the search id and log extension of
 * the result, where the page was opened from and which translate type it shows. The page's title
 * click fills it in before it logs the click.
 */
public final class BubbleHelper {
    private final Context context;
    private String sid = "";
    private String logExt = "";
    private String from = "";
    private EnglishTranslateType translateType;

    public BubbleHelper(Context context) {
        this.context = context;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setLogExt(String logExt) {
        this.logExt = logExt;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTranslateType(EnglishTranslateType translateType) {
        this.translateType = translateType;
    }
}
