/*
 * Adapts one target object to four listener interfaces, and each callback casts target to the type
 * it serves. onAction branches on kind: one branch marks a permission request's permissions as
 * always denied and reports false, and the other shows a camera-permission settings dialog. onDraw
 * hands the drawn view to a result page, and handleTranslateSelection picks an image source from
 * the English-to-Chinese result and reruns paragraph translation for the chosen tab. onUpdate
 * loads grades or chapters for a practice screen.
 */
package com.homework.translate.paragraph;

import com.baidu.homework.common.ui.list.RecyclerPullView;
import com.homework.translate.model.RelatedBook;
import com.homework.translate.model.TransImage;
import com.homework.translate.model.TranslateBean;
import com.homework.translate.model.TranslateResultBean;
import com.homework.translate.widget.EnglishTranslateTabView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.camera.activity.CameraSDKBaseActivity;
import com.dradenor.calrevan.search.FuseResultPage;
import com.dradenor.parent.activity.photo.widget.TouchImageView;
import com.dradenor.parent.activity.practice.PracticeNewModelActivity;
import com.dradenor.parent.utils.PermissionChecker;
import com.dradenor.parent.utils.PermissionDialogHelper;
import com.dradenor.parent.utils.PermissionRequest;

import recycler.callback.CameraPermissionDialogListener;
import recycler.callback.PermissionSettingsDialogListener;

import java.util.List;

import com.yanzhenjie.permission.Action;
import app.dialog.BottomMarginDialogBuilder;
import com.dradenor.permission.PermissionCheck;
import translate.image.ImageTranslator;
import com.homework.translate.model.TranslateMode;
import com.homework.translate.model.EnglishTranslateType;

public final class TabClickCallback implements EnglishTranslateTabView.TranslateTabSelectCallback, TouchImageView.OnDrawListener, RecyclerPullView.OnUpdateListener, Action {
    /**
     * Read only by onAction: 3 picks the permission-request branch, and every other value picks
     * the camera branch.
     */
    public final int kind;
    /**
     * An instance built for one callback throws ClassCastException if a callback expecting a
     * different target type is invoked.
     */
    public final Object target;

    public TabClickCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void onAction(Object obj) {
        switch (this.kind) {
            case 3: {
                PermissionRequest permissionRequest = (PermissionRequest) this.target;
                List list = (List) obj;
                // The permission path runs only if none of the three patch hooks here handles the
                // call; the empty string array serves only as the argument to the two
                // request-level hooks.
                if (!PatchProxy.proxy(new Object[]{permissionRequest, list}, null, PermissionChecker.changeQuickRedirect, true, 30072, new Class[]{PermissionChecker.ResultHandler.class, List.class}, Void.TYPE).isSupported) {
                    String[] strArr = new String[0];
                    if (!PatchProxy.proxy(new Object[]{strArr}, permissionRequest, PermissionRequest.changeQuickRedirect, false, 29953, new Class[]{Object[].class}, Void.TYPE).isSupported && !PatchProxy.proxy(new Object[]{strArr}, permissionRequest, PermissionRequest.changeQuickRedirect, false, 29951, new Class[]{String[].class}, Void.TYPE).isSupported) {
                        String[] permissions = permissionRequest.permissions;
                        // The request's permissions are recorded as always denied for its activity
                        // before its callback receives Boolean.FALSE.
                        PermissionDialogHelper.markAlwaysDeniedPermissions(permissionRequest.activity, permissions);
                        permissionRequest.callback.invoke(Boolean.FALSE);
                    }
                }
                return;
            }
            default: {
                CameraPermissionDialogListener dialogListener = (CameraPermissionDialogListener) this.target;
                List list = (List) obj;
                CameraSDKBaseActivity cameraSDKBaseActivity = dialogListener.activity;
                // The && chain short-circuits: the dialog is built only when the listener's hook
                // declines, the camera permission is always denied, both activity hooks decline,
                // and the activity is not finishing.
                if (!PatchProxy.proxy(new Object[]{list}, dialogListener, CameraPermissionDialogListener.changeQuickRedirect, false, 11592, new Class[]{List.class}, Void.TYPE).isSupported
                        && PermissionCheck.hasAlwaysDeniedPermission(cameraSDKBaseActivity, "android.permission.CAMERA")
                        && !PatchProxy.proxy(new Object[]{cameraSDKBaseActivity}, null, CameraSDKBaseActivity.changeQuickRedirect, true, 11557, new Class[]{CameraSDKBaseActivity.class}, Void.TYPE).isSupported
                        && !PatchProxy.proxy(new Object[0], cameraSDKBaseActivity, CameraSDKBaseActivity.changeQuickRedirect, false, 11468, new Class[0], Void.TYPE).isSupported
                        && !cameraSDKBaseActivity.isFinishing()) {
                    // Dialog texts: a friendly-reminder title, a message that getting camera
                    // permission failed and should be enabled in settings, a cancel button and a
                    // go-to-settings button.
                    BottomMarginDialogBuilder bottomMarginDialogBuilder = cameraSDKBaseActivity.getDialogUtil().bottomMarginDialog(cameraSDKBaseActivity);
                    bottomMarginDialogBuilder.title = "温馨提示";
                    bottomMarginDialogBuilder.message = "获取相机权限失败，请在设置中打开权限。";
                    bottomMarginDialogBuilder.negativeText = "取消";
                    bottomMarginDialogBuilder.positiveText = "去设置";
                    // Both cancel flags are set to false, so the dialog is configured to be left
                    // through its buttons.
                    bottomMarginDialogBuilder.cancelable = false;
                    bottomMarginDialogBuilder.canceledOnTouchOutside = false;
                    bottomMarginDialogBuilder.setButtonClickListener(new PermissionSettingsDialogListener(cameraSDKBaseActivity)).create();
                }
                return;
            }
        }
    }


    @Override
    public void onDraw(TouchImageView touchImageView) {
        // Delegates to a static FuseResultPage method, passing the target as the page together
        // with the view that drew.
        FuseResultPage.onResourceReadyImage((FuseResultPage) this.target, touchImageView);
    }

    @Override
    public void handleTranslateSelection(EnglishTranslateType translateType) {
        TranslateParagraphActivity translateParagraphActivity = (TranslateParagraphActivity) this.target;
        if (PatchProxy.proxy(new Object[]{translateParagraphActivity, translateType}, null, TranslateParagraphActivity.changeQuickRedirect, true, 5506, new Class[]{TranslateParagraphActivity.class, EnglishTranslateType.class}, Void.TYPE).isSupported) {
            return;
        }
        // The English-to-Chinese result is read whatever the activity's current translateMode is,
        // although that mode is what the later translateOrLoad call uses.
        TranslateResultBean resultBean = translateParagraphActivity.getTranslator().getResult(TranslateMode.ENGLISH_TO_CHINESE);
        // Stays null when no usable image source is found, and is then passed to translateOrLoad
        // as null.
        String str2 = null;
        TranslateBean translateBean;
        TransImage transImage;
        String imageData;
        // A non-empty main imageData makes str2 the related book image's imageData; otherwise str2
        // is that image's url. For example, main data "abc" with related data D gives D, main data
        // "" with related url U gives U, and no related book leaves null.
        if (resultBean != null && (translateBean = resultBean.getTranslateBean()) != null && (transImage = translateBean.getTransImage()) != null && (imageData = transImage.getImageData()) != null && imageData.length() > 0) {
            RelatedBook relatedBook = resultBean.getTranslateBean().getRelatedBook();
            TransImage transImage2 = relatedBook == null ? null : relatedBook.getTransImage();
            if (transImage2 != null) {
                str2 = transImage2.getImageData();
            }
        } else if (resultBean != null) {
            TranslateBean translateBean2 = resultBean.getTranslateBean();
            if (translateBean2 != null) {
                RelatedBook relatedBook2 = translateBean2.getRelatedBook();
                if (relatedBook2 != null) {
                    TransImage transImage3 = relatedBook2.getTransImage();
                    if (transImage3 != null) {
                        str2 = transImage3.getUrl();
                    }
                }
            }
        }
        // A null type maps to -1, which falls through to the default case and skips translation;
        // the photo tab (TAKE_PICTURE_TRANSLATE) is 1, the word tab 2.
        int position = translateType == null ? -1 : translateType.ordinal() + 1;
        switch (position) {
            case 1:
                // The photo tab sets selectFlag "0" and the word tab "1"; both then call
                // translateOrLoad with the same mode and str2.
                translateParagraphActivity.selectFlag = "0";
                translateParagraphActivity.getTranslator().translateOrLoad(translateParagraphActivity.translateMode, str2, null);
                break;
            case 2:
                translateParagraphActivity.selectFlag = "1";
                translateParagraphActivity.getTranslator().translateOrLoad(translateParagraphActivity.translateMode, str2, null);
                break;
            default:
                break;
        }
        // Logged on every selection the patch does not intercept, including a null type that
        // triggers no translation.
        translateParagraphActivity.reportLog("F52_016");
    }

    @Override
    public void onUpdate(boolean loadMore) {
        PracticeNewModelActivity practiceNewModelActivity = (PracticeNewModelActivity) this.target;
        ChangeQuickRedirect changeQuickRedirect2 = PracticeNewModelActivity.changeQuickRedirect;
        // The boolean reaches the patch hook as a Byte of 1 or 0, with Boolean.TYPE in the
        // signature; loadMore plays no other part in the fallback.
        if (!PatchProxy.proxy(new Object[]{practiceNewModelActivity, Byte.valueOf(loadMore ? (byte) 1 : 0)}, null, PracticeNewModelActivity.changeQuickRedirect, true, 22380, new Class[]{PracticeNewModelActivity.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            // An empty grade list means grades are requested and chapters are skipped, so chapter
            // data loads only once grades are present.
            if (practiceNewModelActivity.gradeList.isEmpty()) {
                practiceNewModelActivity.requestGradeInfo();
                return;
            }
            practiceNewModelActivity.loadChapterData();
        }
    }
}
