package app.record;

import com.dradenor.parent.activity.record.widget.RecordModel.RecordListItem;

import java.io.Serializable;

/**
 * Serializable, so RecordListItem must be serializable too or writing this object
 * fails.
 */
public class RecordInfo implements Serializable {
    public String sid;
    public String url;
    public RecordListItem mItem;

    public RecordInfo(RecordListItem item, String url, String sid) {
        this.url = url;
        this.sid = sid;
        this.mItem = item;
    }
}
