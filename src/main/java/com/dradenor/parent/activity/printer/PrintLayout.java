package com.dradenor.parent.activity.printer;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dradenor.parent.R;
import com.github.barteksc.pdfviewer.PDFView;

/**
 * The views of a print page's layout (activity_print_pdf_sx_new, activity_print_pdf_yw_new): the
 * content frame with the PDF pages (content, also named pageViewHolder), the batch print button
 * that only the arithmetic page has, and the share bar.
 */
public class PrintLayout {

    public final ViewGroup content;
    public final ViewGroup pageViewHolder;
    public final PDFView pdfView;
    public final View batchButton;
    public final View weixinShare;
    public final View ddShare;
    public final View qqShare;
    public final View printShare;

    public PrintLayout(Activity activity) {
        content = activity.findViewById(R.id.print_pdf_content);
        pageViewHolder = content;
        pdfView = activity.findViewById(R.id.pdfView);
        batchButton = activity.findViewById(R.id.print_pdf_batch);
        weixinShare = activity.findViewById(R.id.pdf_share_view_weixin);
        ddShare = activity.findViewById(R.id.pdf_share_view_dd);
        qqShare = activity.findViewById(R.id.pdf_share_view_qq);
        printShare = activity.findViewById(R.id.pdf_share_view_print);
    }

    /** The page offers printing several sections at once (it has the batch button). */
    public boolean canBatchPrint() {
        return batchButton != null;
    }
}
