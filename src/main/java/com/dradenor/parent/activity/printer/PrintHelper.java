package com.dradenor.parent.activity.printer;

import android.app.Activity;
import android.content.Context;
import android.print.PrintManager;
import android.view.View;

import com.dradenor.parent.R;
import com.dradenor.parent.activity.printer.sx.PrintPdfItem;
import com.dradenor.parent.activity.printer.yw.PrintPdfData;
import com.dradenor.parent.utils.PrintFileAdapter;
import com.dradenor.parent.utils.ToastUtils;
import com.dradenor.parent.utils.share.DDShareUtil;
import com.dradenor.parent.utils.share.QQShareUtils;
import com.dradenor.parent.utils.share.WxShareUtil;

import java.io.File;

/**
 * The print page's share bar: sends the shown PDF to WeChat, QQ or DingTalk, or to the system's
 * print service, the way the older print page (print.PrintPdfActivity) does. A share that succeeds,
 * and each print, is told to the share listener with its channel: 1 WeChat, 2 QQ, 3 DingTalk,
 * 4 print. The buttons do nothing until a PDF is bound.
 */
public class PrintHelper implements View.OnClickListener {

    /** Told the channel of a finished share. */
    public interface OnShareListener {
        void onShare(int channel);
    }

    private final Activity activity;
    private final PrintLayout layout;
    private File pdfFile;
    private OnShareListener shareListener;

    public PrintHelper(Activity activity, PrintLayout layout) {
        this.activity = activity;
        this.layout = layout;
        for (View button : new View[]{layout.weixinShare, layout.qqShare, layout.ddShare, layout.printShare}) {
            if (button != null) {
                button.setOnClickListener(this);
            }
        }
    }

    /** The arithmetic page's PDF: the file of the mode that the item is shown in. */
    public void bind(PrintPdfItem item) {
        pdfFile = item == null ? null : item.mode == 1 ? item.horizontalPdf : item.verticalPdf;
    }

    public void bind(PrintPdfData data) {
        pdfFile = data == null ? null : data.pages;
    }

    public void setOnShareListener(OnShareListener listener) {
        shareListener = listener;
    }

    public void setShareListener(OnShareListener listener) {
        setOnShareListener(listener);
    }

    @Override
    public void onClick(View view) {
        if (!FileChecker.isValid(pdfFile)) {
            return;
        }
        if (view == layout.weixinShare) {
            WxShareUtil wxShare = new WxShareUtil();
            wxShare.setOnShareStatusListener(new WxShareUtil.OnShareStatusListener() {
                @Override
                public void onFail(int errorCode) {
                }

                @Override
                public void onSuccess() {
                    reportShare(1);
                }
            });
            wxShare.shareFileToWx(activity, WxShareUtil.ShareType.SESSION, pdfFile.getName(), pdfFile);
        } else if (view == layout.qqShare) {
            QQShareUtils.shareFileToQQ(activity, pdfFile, new QQShareUtils.ShareCallback() {
                @Override
                public void onComplete() {
                    reportShare(2);
                    ToastUtils.showToast(activity.getString(R.string.common_share_succes));
                }

                @Override
                public void onError(String msg) {
                    ToastUtils.showToast(msg);
                }

                @Override
                public void onCancel() {
                }
            });
        } else if (view == layout.ddShare) {
            DDShareUtil ddShare = new DDShareUtil();
            ddShare.setOnShareStatusListener(new DDShareUtil.OnShareStatusListener() {
                @Override
                public void onFail(int errorCode) {
                }

                @Override
                public void onSuccess() {
                    reportShare(3);
                }
            });
            ddShare.shareFileToDD(activity, pdfFile);
        } else if (view == layout.printShare) {
            try {
                PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
                if (printManager != null) {
                    printManager.print(pdfFile.getName(), new PrintFileAdapter(pdfFile.getAbsolutePath()), null);
                    reportShare(4);
                }
            } catch (Throwable th) {
                // A print service that can't take the job leaves the page as it is.
                th.printStackTrace();
            }
        }
    }

    private void reportShare(int channel) {
        if (shareListener != null) {
            shareListener.onShare(channel);
        }
    }
}
