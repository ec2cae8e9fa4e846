/*
 * Value object describing one fused single-photo search request: an image path and five int
 * settings. Instances are built through the shared factory, either directly or through the static
 * create. Equality and hash cover all six fields, so two models for the same path and settings
 * compare equal.
 */
package com.dradenor.parent.activity.search.fuse;


import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class FuseSingleModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One shared factory instance; the static create forwards to it.
     */
    public static final FuseSingleModelFactory FACTORY = new FuseSingleModelFactory();
    public String imagePath;
    public int from;
    public int degree;
    public int photoWidth;
    public int blurMin;
    public int searchType;

    /** The factory's model, for callers that name create on the class. */
    public static FuseSingleModel create(String imagePath, int from, int degree, int photoWidth, int blurMin, int searchType) {
        // Forwarding through FACTORY means a patch on the factory's create also applies to this
        // entry point.
        return FACTORY.create(imagePath, from, degree, photoWidth, blurMin, searchType);
    }

    public static final class FuseSingleModelFactory {
        public static ChangeQuickRedirect changeQuickRedirect;

        public final FuseSingleModel create(String imagePath,
                                            int from,
                                            int degree,
                                            int photoWidth,
                                            int blurMin,
                                            int searchType) {
            // The ints are boxed for the patch proxy, and the parameter types below use
            // Integer.TYPE, the primitive int, to describe the real signature.
            Object[] objArr = new Object[]{imagePath, Integer.valueOf(from),
                    Integer.valueOf(degree), Integer.valueOf(photoWidth),
                    Integer.valueOf(blurMin), Integer.valueOf(searchType)};
            ChangeQuickRedirect changeQuickRedirect = FuseSingleModelFactory.changeQuickRedirect;
            Class[] parameterTypes = new Class[6];
            parameterTypes[0] = String.class;
            Class cls = Integer.TYPE;
            parameterTypes[1] = cls;
            parameterTypes[2] = cls;
            parameterTypes[3] = cls;
            parameterTypes[4] = cls;
            parameterTypes[5] = cls;
            PatchProxyResult proxy = PatchProxy.proxy(objArr,
                    this, changeQuickRedirect, false,
                    24168, parameterTypes, FuseSingleModel.class);
            // A handled call returns the patch's model and builds none here.
            if (proxy.isSupported) {
                return (FuseSingleModel) proxy.result;
            }
            // Copies each argument as given; no value is checked or clamped.
            FuseSingleModel model = new FuseSingleModel();
            model.imagePath = imagePath;
            model.from = from;
            model.degree = degree;
            model.photoWidth = photoWidth;
            model.blurMin = blurMin;
            model.searchType = searchType;
            return model;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj},
                this, changeQuickRedirect, false, 24166,
                new Class[]{Object.class}, Boolean.TYPE);
        // A handled call returns the patch's answer in place of the field comparison.
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // The same instance is always equal, without comparing fields.
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false.
        if (obj instanceof FuseSingleModel) {
            FuseSingleModel other = (FuseSingleModel) obj;
            // imagePath is compared by content and the five ints by value; all six must match.
            return this.imagePath.equals(other.imagePath)
                    && this.from == other.from
                    && this.degree == other.degree
                    && this.photoWidth == other.photoWidth
                    && this.blurMin == other.blurMin
                    && this.searchType == other.searchType;
        }
        return false;
    }

    @Override
    public final String toString() {
        // Unlike equals and hashCode, this method has no patch hook.
        String str = this.imagePath;
        int i = this.from;
        int i2 = this.degree;
        int i3 = this.photoWidth;
        int i4 = this.blurMin;
        int i5 = this.searchType;
        StringBuilder builder = new StringBuilder("FuseSingleModel(imagePath=").append(str).append(", mFrom=").append(i).append(", mDegree=");
        builder.append(i2).append(", photoWidth=").append(i3).append(", blurMin=");
        return builder.append(i4).append(", searchTYpe=").append(i5).append(")").toString();
    }

    @Override
    public final int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24165, new Class[0], Integer.TYPE);
        // Standard 31-multiplier hash over the same six fields as equals, with silent int
        // overflow; for imagePath hash 1, from 2, degree 3 and the rest 0: ((1*31+2)*31+3)=1026,
        // then *31 three more times gives 30565566.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : ((((this.imagePath.hashCode() * 31 + this.from) * 31 + this.degree) * 31 + this.photoWidth) * 31 + this.blurMin) * 31 + this.searchType;
    }
}
