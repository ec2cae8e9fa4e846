package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;

/**
 * Stand-in for AndroidPdfViewer's PDFView (not served), with the configurator calls the app makes
 * under the library's shrunk names (a, b, c): the pages of a PDF file are drawn with the platform's
 * PdfRenderer at the view's width and stacked in a vertical scroll, spacing dp apart; the load
 * listener gets the page count and the page listener the page that the scroll shows.
 */
public class PDFView extends ScrollView {
    private final LinearLayout pages;
    private int pageCount;
    private int currentPage = -1;
    private OnPageChangeListener pageChangeListener;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        reportPage();
    }

    private void reportPage() {
        int page = 0;
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getTop() <= getScrollY()) {
                page = i;
            }
        }
        if (page != currentPage && pageCount > 0) {
            currentPage = page;
            if (pageChangeListener != null) {
                pageChangeListener.onPageChanged(page, pageCount);
            }
        }
    }

    /** The document's display settings; a() loads it. */
    public class Configurator {
        private final File file;
        private int spacing;
        private int spacingTop;
        private int spacingBottom;
        private OnLoadCompleteListener loadListener;
        private OnPageChangeListener pageListener;

        Configurator(File file) {
            this.file = file;
        }

        /** Swipe between pages; the scroll always swipes here. */
        public Configurator a(boolean enableSwipe) {
            return this;
        }

        public Configurator a(OnLoadCompleteListener listener) {
            return onLoad(listener);
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            loadListener = listener;
            return this;
        }

        public Configurator a(OnPageChangeListener listener) {
            return onPageChange(listener);
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            pageListener = listener;
            return this;
        }

        /** Space between pages, in dp. */
        public Configurator a(int spacingDp) {
            spacing = spacingDp;
            return this;
        }

        /** Space above the first page, in dp. */
        public Configurator b(int spacingDp) {
            spacingTop = spacingDp;
            return this;
        }

        /** Space below the last page, in dp. */
        public Configurator c(int spacingDp) {
            spacingBottom = spacingDp;
            return this;
        }

        /** Draws the pages; a file that can't be read shows none and reports no load. */
        public void a() {
            pages.removeAllViews();
            pageChangeListener = pageListener;
            currentPage = -1;
            pageCount = 0;
            int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                 PdfRenderer renderer = new PdfRenderer(fd)) {
                pageCount = renderer.getPageCount();
                for (int i = 0; i < pageCount; i++) {
                    try (PdfRenderer.Page page = renderer.openPage(i)) {
                        int height = Math.max(1, Math.round(width * (float) page.getHeight() / page.getWidth()));
                        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        bitmap.eraseColor(Color.WHITE);
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        ImageView image = new ImageView(getContext());
                        image.setImageBitmap(bitmap);
                        image.setAdjustViewBounds(true);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.topMargin = dp(i == 0 ? spacingTop : spacing);
                        params.bottomMargin = i == pageCount - 1 ? dp(spacingBottom) : 0;
                        pages.addView(image, params);
                    }
                }
            } catch (Exception e) {
                Log.w("PDFView", "can't read " + file, e);
                pageCount = 0;
                return;
            }
            if (loadListener != null) {
                loadListener.loadComplete(pageCount);
            }
            reportPage();
        }
    }
}
