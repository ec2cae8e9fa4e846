/*
 * A parcelable bubble record that holds geometry (bounds, outline, start and end points, type), a
 * position, a text label and a selection flag. Only x, y, label and the selection flag go through
 * a Parcel. writeToParcel writes them, and the Parcel constructor reads them back in the same
 * order; CREATOR hands unparcelling to that constructor. Every other field comes back at its
 * default after a round trip.
 */
package com.homework.handwriting.bubble.base;

import android.graphics.Path;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BaseBubble implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion companion = new Companion(null);

    public RectF bounds = new RectF();
    public Path outline = new Path();

    public int type;
    public float x;
    public float y;
    public float startX;
    public float startY;
    public float endX;
    public float endY;

    /**
     * Both constructors leave this non-null, and parcel reading maps a null string back to the
     * empty string.
     */
    public String label = "";

    private boolean selected;

    public final void setSelected(boolean flag) { selected = flag; }

    public final boolean isSelected() { return selected; }

    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Creates bubbles for the Parcelable mechanism. createFromParcel and newArray fall back to
     * readFromParcel and newArrayInternal unless the PatchProxy call reports isSupported, in which
     * case its result is returned instead.
     */
    public static final Creator<BaseBubble> CREATOR = (Creator)(new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Object createFromParcel(Parcel parcel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 2337,
                    new Class[]{Parcel.class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return readFromParcel(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false,
                    2338, new Class[]{int.class}, Object[].class);
            if (result.isSupported) {
                return (Object[]) result.result;
            }
            return newArrayInternal(size);
        }

        public BaseBubble readFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 2336,
                    new Class[]{Parcel.class}, BaseBubble.class);
            if (result.isSupported) {
                return (BaseBubble) result.result;
            }
            // Throws on a null parcel before any field is read.
            Intrinsics.checkNotNullParameter(in, "in");
            return new BaseBubble(in);
        }

        public BaseBubble[] newArrayInternal(int size) {
            return new BaseBubble[size];
        }
    });

    public BaseBubble() {
        this.label="";
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them (float, float, string, byte).
     * Changing one side without the other misaligns every later read.
     */
    public BaseBubble(Parcel in) {
        Intrinsics.checkNotNullParameter(in, "in");
        this.label = "";
        this.x = in.readFloat();
        this.y = in.readFloat();
        String text = in.readString();
        if (text == null) {
            text = "";
        }
        this.label = text;
        // Any non-zero byte counts as selected; writeToParcel only ever writes 0 or 1.
        this.selected = in.readByte()!=0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A supported PatchProxy result replaces the whole write, so nothing reaches dest in that
        // case.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 2334,
                new Class[]{Parcel.class, int.class}, void.class).isSupported) {
            return;
        }

        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeFloat(this.x);
        dest.writeFloat(this.y);
        dest.writeString(this.label);
        dest.writeByte((byte)(this.selected?1:0));
    }
}
