/*
 * Turns a photographed question into JPEG bytes and uploads them, reporting progress to one
 * listener through a new WrongQuestionResult for each call. addWrongQuestionModel creates the
 * result and runs disposeImage through BackgroundExecutor. Its post step marks the result
 * DISPOSE_IMAGE and notifies the listener, and it calls uploadRequest only when processing
 * succeeded with a live bitmap and bytes. uploadRequest posts the bytes, then writes the response
 * or the error and its state code into that same result before notifying again. The listener
 * methods take no arguments, so receivers read the outcome through getResult, which returns the
 * result of the latest call.
 */
package com.dradenor.parent.activity.search.wrong;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.android.volley.Request;
import com.baidu.homework.common.task.BackgroundExecutor;
import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.net.NetError;
import com.dradenor.parent.base.BaseApplication;
import com.dradenor.parent.common.net.model.v1.ParentNotebookPicCalreVan;
import com.dradenor.parent.utils.photo.ExifUtils;
import com.dradenor.parent.utils.photo.PhotoConfig;
import com.dradenor.parent.utils.photo.PhotoUtils;
import com.baidu.homework.common.utils.BitmapUtils2;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Process-wide singleton. Each addWrongQuestionModel call replaces the result; a slow earlier
 * task or request still writes into the result of its own call.
 */
public final class WrongQuestionUploadManager {
    public static final Companion Companion = new Companion();

    private static WrongQuestionUploadManager instance;

    private OnDataListener listener;

    /**
     * Bytes from the most recent successful processing. disposeImage starts from this value, so a
     * call whose decode returns null hands these earlier bytes to its result.
     */
    private byte[] mImgData;

    /**
     * Only the newest upload request is kept, and release cancels just this one.
     */
    private Request<?> mRequest;

    private WrongQuestionResult result;

    private WrongQuestionUploadManager() {
    }


    public final OnDataListener getListener() {

        return this.listener;
    }

    public final void setListener(OnDataListener onDataListener) {

        this.listener = onDataListener;
    }


    public final WrongQuestionResult getResult() {

        return this.result;
    }

    public final void setResult(WrongQuestionResult wrongQuestionResult) {

        this.result = wrongQuestionResult;
    }


    public final byte[] getMImgData() {

        return this.mImgData;
    }

    public final void setMImgData(byte[] bArr) {

        this.mImgData = bArr;
    }


    public final Request<?> getMRequest() {

        return this.mRequest;
    }

    public final void setMRequest(Request<?> request) {

        this.mRequest = request;
    }

    public final void addWrongQuestionModel(final WrongQuestionModel wrongQuestionModel) {

        // The task and both callbacks capture this object instead of reading the field, which a
        // later call may overwrite.
        final WrongQuestionResult callResult = new WrongQuestionResult();
        result = callResult;
        BackgroundExecutor.execute(new BackgroundExecutor.Task() {
            @Override
            public Boolean work() {
                return disposeImage(wrongQuestionModel, callResult);
            }

            @Override
            public void post(Object o) {
                // Bridges the untyped post callback to the boolean overload, using work's return
                // value.
                post(((Boolean) o).booleanValue());
            }

            public void post(boolean z) {
                WrongQuestionResult wrongQuestionResult = callResult;
                if (wrongQuestionResult != null) {
                    // The state change and listener notification happen even when processing
                    // failed; only the upload below depends on success.
                    wrongQuestionResult.setResultState(WrongQuestionResult.DISPOSE_IMAGE);
                    OnDataListener listener = getListener();
                    if (listener != null) {
                        listener.disposeImageFinishListener();
                    }
                    if (z) {
                        Bitmap currentBitmap = wrongQuestionResult.getMCurrentBitmap();
                        // Upload needs success, a bitmap that has not been recycled and non-null
                        // bytes; otherwise the result stays at DISPOSE_IMAGE and the listener
                        // hears nothing more.
                        if (currentBitmap != null && !currentBitmap.isRecycled()) {
                            byte[] bArr = wrongQuestionResult.getMImgData();

                            if (bArr != null) {
                                uploadRequest(wrongQuestionModel, wrongQuestionResult);
                            }
                        }
                    }
                }
            }
        });
    }

    private final boolean disposeImage(WrongQuestionModel wrongQuestionModel, WrongQuestionResult callResult) {
        // A failure of the EXIF-based rotation is only logged, so processing goes on with the file
        // as it is.
        try {
            ExifUtils.rotateImage90DegreeAndReplace(BaseApplication.getApplication(), wrongQuestionModel.getImagePath());
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        try {
            String imagePath = wrongQuestionModel.getImagePath();
            // photoWidth bounds both dimensions, so the decode and the checks below treat it as a
            // square limit.
            Bitmap bitmap = BitmapUtils2.decodeFile(new File(imagePath), wrongQuestionModel.getPhotoWidth(), wrongQuestionModel.getPhotoWidth());
            if (wrongQuestionModel.getMDegree() != 0) {
                Matrix matrix = new Matrix();
                matrix.setRotate((float) wrongQuestionModel.getMDegree());
                try {
                    // An OutOfMemoryError while rotating ends processing with false before any
                    // result field is set.
                    bitmap = PhotoUtils.getBitmapByMatrix(bitmap, matrix, 8);
                } catch (OutOfMemoryError e) {
                    return false;
                }
            }
            byte[] imgData = mImgData;
            if (bitmap != null) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // Resizes only when either side exceeds the limit: with photoWidth 1000, a
                // 1200x800 bitmap is scaled, while an 800x600 one is left as is.
                if (width > wrongQuestionModel.getPhotoWidth() || height > wrongQuestionModel.getPhotoWidth()) {
                    int scaledWidth = BitmapUtils2.getResizedDimension(wrongQuestionModel.getPhotoWidth(), wrongQuestionModel.getPhotoWidth(), width, height);
                    // The same helper with its arguments swapped gives the other side, and height
                    // is reused to hold it.
                    height = BitmapUtils2.getResizedDimension(wrongQuestionModel.getPhotoWidth(), wrongQuestionModel.getPhotoWidth(), height, width);
                    // Each side is clamped to at least 1 because createScaledBitmap rejects zero
                    // or negative sizes.
                    bitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth <= 0 ? 1 : scaledWidth, height <= 0 ? 1 : height, true);
                }
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, PhotoConfig.PHOTO_COMPRESS_QUALITY, byteArrayOutputStream);
                }
                imgData = byteArrayOutputStream.toByteArray();
                // Stored on the manager as well as on this call's result, and this is where the
                // next call's starting value comes from.
                mImgData = imgData;
                // Overwrites the source file with the rotated, scaled JPEG, so imagePath in the
                // result points at the processed image.
                BitmapUtils2.saveToFile(bitmap, new File(imagePath), PhotoConfig.PHOTO_COMPRESS_QUALITY);
            }
            WrongQuestionResult wrongQuestionResult = callResult;
            if (wrongQuestionResult != null) {
                wrongQuestionResult.setMCurrentBitmap(bitmap);
            }
            wrongQuestionResult = callResult;
            if (wrongQuestionResult != null) {
                wrongQuestionResult.setImagePath(imagePath);
            }
            wrongQuestionResult = callResult;
            if (wrongQuestionResult != null) {
                wrongQuestionResult.setMImgData(imgData);
            }
            // Returns true even when decoding gave null; post then sees the null bitmap and skips
            // the upload.
            return true;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private final void uploadRequest(WrongQuestionModel wrongQuestionModel, final WrongQuestionResult callResult) {
        ParentNotebookPicCalreVan.Input buildInput = ParentNotebookPicCalreVan.Input.buildInput();
        final Context application = BaseApplication.getApplication();

        // The bytes come from this call's result rather than the manager field, and the request is
        // kept so release can cancel it.
        mRequest = ApiRequest.postData(application, buildInput, "image", callResult.getMImgData(), new ApiRequest.ResponseListener<ParentNotebookPicCalreVan>() {
            @Override
            public void onResponse(ParentNotebookPicCalreVan parentNotebookPicCalreVan) {
                WrongQuestionResult wrongQuestionResult = callResult;
                if (wrongQuestionResult != null) {
                    wrongQuestionResult.setPicCalreVan(parentNotebookPicCalreVan);
                }
                wrongQuestionResult = callResult;
                if (wrongQuestionResult != null) {
                    wrongQuestionResult.setResultState(WrongQuestionResult.UPLOAD_RESPONSE);
                }
                OnDataListener listener = getListener();
                if (listener != null) {
                    // Success and error both use uploadResponseListener, so the receiver tells
                    // them apart by UPLOAD_RESPONSE or UPLOAD_ERROR in the result.
                    listener.uploadResponseListener();
                }
            }
        }, new ApiRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetError netError) {
                WrongQuestionResult wrongQuestionResult = callResult;
                if (wrongQuestionResult != null) {
                    wrongQuestionResult.setNetError(netError);
                }
                wrongQuestionResult = callResult;
                if (wrongQuestionResult != null) {
                    wrongQuestionResult.setResultState(WrongQuestionResult.UPLOAD_ERROR);
                }
                // As on success, the result is written even after release, but with the listener
                // cleared no one is told.
                OnDataListener listener = getListener();
                if (listener != null) {
                    listener.uploadResponseListener();
                }
            }
        });
    }

    /**
     * Cancels the newest request and drops the listener. The result and stored bytes are kept, and
     * an image task already running still writes into its result.
     */
    public final void release() {
        Request<?> request = this.mRequest;
        if (request != null) {
            request.cancel();
        }
        this.listener = null;
    }

    public final void setDataListener(OnDataListener onDataListener) {

        this.listener = onDataListener;
    }

    public static final WrongQuestionUploadManager getSingleInstance() {
        return Companion.getSingleInstance();
    }

    public interface OnDataListener {
        void disposeImageFinishListener();

        void uploadResponseListener();
    }

    public static final class Companion {
        private Companion() {
        }


        private final void setInstance(WrongQuestionUploadManager wrongQuestionUploadManager) {
            WrongQuestionUploadManager.instance = wrongQuestionUploadManager;
        }


        private final WrongQuestionUploadManager getInstance() {
            // Creates the instance on the first call only, and later calls return the same object.
            if (WrongQuestionUploadManager.instance == null) {
                setInstance(new WrongQuestionUploadManager());
            }
            return WrongQuestionUploadManager.instance;
        }

        public final WrongQuestionUploadManager getSingleInstance() {
            return getInstance();
        }
    }
}
