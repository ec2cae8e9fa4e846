/*
 * Decodes a picture file off the main thread with a pixel budget tied to the screen size. When
 * areas are given it also transforms the bitmap and builds analysis data for them. onPostExecute
 * shows the bitmap in the TouchImageView and reports sampleSize, rotation and analysisList to the
 * listener, or reports failure. The fields set in decodeBitmap are the only channel from the
 * background step to the main-thread step.
 */
package app.search.image;

public final class BitmapDecodeTask extends android.os.AsyncTask {
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
    public android.graphics.Bitmap bitmap;
    public java.util.List<com.dradenor.parent.activity.search.AnalysisData> analysisList;
    public final app.search.image.LoadCallback listener;
    /**
     * These defaults are what gets reported when no areas are given: sampleSize 1, rotation 0 and
     * analysisList null.
     */
    public int sampleSize = 1;
    public int rotation = 0;
    public com.dradenor.parent.activity.photo.widget.TouchImageView imageView;

    public BitmapDecodeTask(com.dradenor.parent.activity.search.widget.ResultDetailPage.BigPictureViewPool bigPictureViewPool) {
        this.listener = bigPictureViewPool;
    }

    private java.lang.Boolean decodeBitmap(java.lang.Object[] objArr) {
        com.meituan.robust.PatchProxyResult proxy = com.meituan.robust.PatchProxy.proxy(new Object[]{objArr}, this, changeQuickRedirect, false, 24073, new Class[]{java.lang.Object[].class}, java.lang.Boolean.class);
        if (proxy.isSupported) {
            return (java.lang.Boolean) proxy.result;
        }
        // Arguments by position: 0 file path, 1 TouchImageView, 2 and 3 the width and height
        // integers passed on from BigPictureLoadTask, 4 list of areas, which may be null.
        java.lang.String str = (java.lang.String) objArr[0];
        this.imageView = (com.dradenor.parent.activity.photo.widget.TouchImageView) objArr[1];
        int intValue = ((java.lang.Integer) objArr[2]).intValue();
        int intValue2 = ((java.lang.Integer) objArr[3]).intValue();
        java.util.List list = (java.util.List) objArr[4];
        try {
            // Screen pixel count, for example 1080 × 2340 = 2,527,200.
            int screenArea = com.dradenor.parent.utils.ScreenUtil.getAppScreenHeight() * com.dradenor.parent.utils.ScreenUtil.getAppScreenWidth();
            // Decode with a pixel budget of 1.5 screens
            android.graphics.Bitmap decoded = com.baidu.homework.common.utils.BitmapUtils2.decodeFile(new java.io.File(str), (long) ((double) screenArea * 1.5d));
            // For that screen the budget is 3,790,800 pixels. If decodeFile returns null the
            // method still returns TRUE, and showResult then fails on the null bitmap.
            this.bitmap = decoded;
            // Without areas the decoded bitmap is shown as is, with the default sampleSize and
            // rotation.
            if (decoded != null && list != null && !list.isEmpty()) {
                // Computed from argument 3 and the decoded width, and then passed to both
                // rotateBitmap and buildAnalysisData.
                this.sampleSize = com.dradenor.parent.utils.photo.BitmapUtil.divideCeil(intValue2, this.bitmap.getWidth());
                int angle = com.dradenor.parent.utils.photo.BitmapUtil.averageHeight(list);
                this.rotation = angle;
                android.graphics.Bitmap transformed = com.dradenor.parent.utils.photo.BitmapUtil.rotateBitmap(this.bitmap, intValue, this.sampleSize, angle);
                // A null from rotateBitmap keeps the untransformed bitmap, while the computed
                // sampleSize and rotation are still reported.
                if (transformed != null) {
                    this.bitmap = transformed;
                }
                // Uses the bitmap that will be shown, transformed or not, with the same
                // sampleSize.
                this.analysisList = com.dradenor.parent.activity.search.widget.BitmapRegionCropper.buildAnalysisData(list, this.bitmap, this.sampleSize);
            }
            return java.lang.Boolean.TRUE;
        } catch (java.lang.Exception e) {
            e.printStackTrace();
            return java.lang.Boolean.FALSE;
        }
    }

    private void showResult(java.lang.Boolean bool) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[]{bool}, this, changeQuickRedirect, false, 24074, new Class[]{java.lang.Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Success needs all three conditions: TRUE, a bitmap, and a bitmap that is not recycled.
        // Any other case falls through to onLoadFailed below.
        if (bool.booleanValue() && this.bitmap != null && !this.bitmap.isRecycled()) {
            try {
                // An OutOfMemoryError while showing the bitmap is caught and reported as a load
                // failure instead of ending the app.
                this.imageView.showBitmapFitCenter(this.bitmap);
                // The listener always comes from the BigPictureViewPool constructor argument, so
                // the casts back to that type hold.
                app.search.image.LoadCallback loadCallback = this.listener;
                if (loadCallback != null) {
                    ((com.dradenor.parent.activity.search.widget.ResultDetailPage.BigPictureViewPool) loadCallback).onLoadSuccess(this.sampleSize, this.rotation, this.analysisList);
                    return;
                }
                return;
            } catch (java.lang.OutOfMemoryError e) {
                e.printStackTrace();
                app.search.image.LoadCallback loadCallback2 = this.listener;
                if (loadCallback2 != null) {
                    ((com.dradenor.parent.activity.search.widget.ResultDetailPage.BigPictureViewPool) loadCallback2).onLoadFailed();
                    return;
                }
                return;
            }
        }
        app.search.image.LoadCallback loadCallback3 = this.listener;
        if (loadCallback3 != null) {
            ((com.dradenor.parent.activity.search.widget.ResultDetailPage.BigPictureViewPool) loadCallback3).onLoadFailed();
        }
    }

    @Override
    public final java.lang.Object doInBackground(java.lang.Object[] objArr) {
        com.meituan.robust.PatchProxyResult proxy = com.meituan.robust.PatchProxy.proxy(new Object[]{objArr}, this, changeQuickRedirect, false, 24076, new Class[]{java.lang.Object[].class}, java.lang.Object.class);
        // Background step that returns the Boolean from decodeBitmap, or the hook result.
        return proxy.isSupported ? proxy.result : decodeBitmap((java.lang.Object[]) objArr);
    }

    @Override
    public final void onPostExecute(java.lang.Object obj) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 24075, new Class[]{java.lang.Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Main-thread step, and the cast relies on doInBackground returning a Boolean.
        showResult((java.lang.Boolean) obj);
    }
}
