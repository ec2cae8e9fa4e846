/*
 * Serializable record of one event with six fields: ty, pid, id, a Long t, ext and extParams. Gson
 * reads and writes them under those same JSON keys. There is no logic beyond plain getters and
 * setters.
 */
package app.datapool;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class EventData implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("ext")
    private String ext;
    @SerializedName("extParams")
    private String extParams;
    @SerializedName("id")
    private String id;
    @SerializedName("pid")
    private String pid;
    @SerializedName("t")
    private Long t;
    @SerializedName("ty")
    private String ty;

    /**
     * Assigns every field exactly as given, without any checks, so any of them, including the
     * boxed t, may be null.
     */
    public EventData(String ty, String pid, String id, Long t, String ext, String extParams) {
        this.ty = ty;
        this.pid = pid;
        this.id = id;
        this.t = t;
        this.ext = ext;
        this.extParams = extParams;
    }

    public final String getExt() {
        return this.ext;
    }

    public final String getExtParams() {
        return this.extParams;
    }

    public final String getId() {
        return this.id;
    }

    public final String getPid() {
        return this.pid;
    }

    public final Long getT() {
        return this.t;
    }

    public final String getTy() {
        return this.ty;
    }

    public final void setExt(String ext) {
        this.ext = ext;
    }

    public final void setExtParams(String extParams) {
        this.extParams = extParams;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setPid(String pid) {
        this.pid = pid;
    }

    public final void setT(Long t) {
        this.t = t;
    }

    public final void setTy(String ty) {
        this.ty = ty;
    }
}
