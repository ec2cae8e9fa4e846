/*
 * Manages photo files in the app's image directory, named after an enum constant. savePhotoFile
 * runs the full pipeline: copy the content Uri into the id's capture file, rotate it to match its
 * EXIF tag, downscale and recompress it in place at COMPRESS_QUALITY, then copy it to the id's
 * copy file. The only instance state is tempFile, which createTempFile sets and getTempFile
 * returns.
 */
package com.dradenor.parent.utils.photo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.homework.common.utils.BitmapUtils2;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.FileUriUtils;
import com.baidu.homework.common.utils.UriUtils;

import com.dradenor.camera.entity.PhotoId;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

public class PhotoFileUtils {
	public static final String CAPTURE_PHOTO_NAME = "_capture_photo_%d.jpg";
	public static final String COPY_CAPTURE_PHOTO_NAME = "_copy_capture_photo.jpg";
	public static final String TEMP_COPY_CAPTURE_PHOTO_NAME = "_temp_copy_capture_photo.jpg";
	public static final String CACHE_SMALL_PICTUR_PATH = "cache_small_picture_path.jpg";
	public static final String CACHE_BIG_PICTUR_PATH = "cache_big_picture_path.jpg";
	public static final String CACHE_MORE_BIG_PICTUR_PATH = "cache_more_big_picture_path_";

	public static final String CACHE_AD_IMAGE_PATH = "cache_ad_image_path";

    private File tempFile;

    /**
     * Passes width as both limits, so the image is decoded to fit a width-by-width box. On
     * OutOfMemoryError it falls back to the area-capped decode.
     */
    public Bitmap getCompressedBitmapWidth(String filePath, int width) throws Exception{
        int maxWidth = width;
        File file = new File(filePath);

        Bitmap bitmap = null;
        try {
            bitmap = BitmapUtils2.decodeBitmap(file, maxWidth, maxWidth);
        } catch (OutOfMemoryError e){
            return getCompressedBitmap(filePath);
        }

        return bitmap;
    }
	/**
	 * Caps the decode at 640000 pixels, and on OutOfMemoryError retries at 320000. A second
	 * failure turns into a plain Exception for the caller.
	 */
	public Bitmap getCompressedBitmap(String filePath) throws Exception{
        Bitmap bitmap = null;
        try {
            bitmap = BitmapUtils2.decodeBitmapByArea(new File(filePath), PhotoConfig.COMPRESS_MAX_AREA);
        } catch (OutOfMemoryError e){
            try {
                bitmap = BitmapUtils2.decodeBitmapByArea(new File(filePath), PhotoConfig.COMPRESS_MAX_AREA/2);
            } catch (OutOfMemoryError e1){
                e1.printStackTrace();
                throw new Exception();
            }
        }
		return bitmap;
	}

    /**
     * Same as above but with a caller-supplied area, which is halved on the one retry.
     */
    public Bitmap getCompressedBitmap(String filePath, int COMPRESS_MAX_AREA) throws Exception{
        Bitmap bitmap = null;
        try {
            bitmap = BitmapUtils2.decodeBitmapByArea(new File(filePath), COMPRESS_MAX_AREA);
        } catch (OutOfMemoryError e){
            try {
                bitmap = BitmapUtils2.decodeBitmapByArea(new File(filePath), COMPRESS_MAX_AREA/2);
            } catch (OutOfMemoryError e1){
                e1.printStackTrace();
                throw new Exception();
            }
        }
        return bitmap;
    }



	public void compressedBitmapToFile(String filePath, int quality,int width) throws Exception{
		// A positive width selects the width-bounded decode, otherwise the area cap is used. The
		// result then overwrites the source file in place.
		Bitmap bitmap = width>0?getCompressedBitmapWidth(filePath, width):getCompressedBitmap(filePath);
		File file = new File(filePath);
		BitmapUtils2.saveBitmap(bitmap, file, quality);
	}

    /**
     * 拍照完成，调用copy和压缩
     */
    public static void compressPhotoFile(Enum<?> photoId, String filePath,int width){


        // Exceptions are printed and swallowed. Because the copy comes after compression, a failed
        // compression also skips the copy.
        try {
            PhotoFileUtils photoFileUtils = new PhotoFileUtils();
            photoFileUtils.compressedBitmapToFile(filePath, PhotoConfig.COMPRESS_QUALITY,width);

            //保存一份原尺寸的图片以便查看大图
            FileUriUtils fileUriUtil = new FileUriUtils();
            FileUtils.copyFile(new File(filePath), photoFileUtils.getCopyPhotoFile(photoId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	/**
	 * 将从内容提取器获取得到的图片的流写入到文件，然后转换为压缩过且固定大小的图片文件
	 * @return 文件路径,如果为null说明失败
	 */
	public static String savePhotoFile(final Activity activity, final Enum<?> photoId,
                                       Uri photoUri,int width) {
		// A null Uri returns null before any file is touched.
		if (photoUri == null){
			return null;
		}
        // Always uses index 0, so each call for the same id reuses and overwrites one file.
        File photoFile = getPhotoFile(photoId);

        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            if (!photoFile.exists()) {
                photoFile.createNewFile();
            }
            inputStream = activity.getContentResolver().openInputStream(photoUri);
            outputStream = new FileOutputStream(photoFile);
            FileUriUtils.copyStream(inputStream, outputStream);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed copy returns null; the capture file may be left partly written.
            return null;
        } finally {
            try {
                if(inputStream != null) {
                    inputStream.close();
                }
                if(outputStream != null){
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //按EXIF方向旋转图片并替换原文件
        try {
            // A failed rotation is ignored and the pipeline goes on with the unrotated file.
            ExifUtils.rotateImage90DegreeAndReplace(activity, photoFile.getAbsolutePath());
        }catch (Exception e){
            e.printStackTrace();
        }

		PhotoFileUtils photoFileUtils = new PhotoFileUtils();

		String filePath = photoFile.getAbsolutePath();
		try {
			photoFileUtils.compressedBitmapToFile(filePath, PhotoConfig.COMPRESS_QUALITY,width);

			//保存一份原尺寸的图片以便查看大图
			FileUriUtils fileUriUtil = new FileUriUtils();
			FileUtils.copyFile(new File(filePath), photoFileUtils.getCopyPhotoFile(photoId));
		} catch (Exception e) {
			e.printStackTrace();
			// Null here means compression or the copy failed, even though the capture file already
			// holds data.
			return null;
		}
		return filePath;

	}

	public static File getPhotoFile(Enum<?> photoId) {
		return getPhotoFile(photoId, 0);
	}

	public static File getPhotoFile(Enum<?> photoId,int times) {
		File dir = FileUtils.getDir(FileUtils.PathType.IMAGE);
		// The name is the enum constant's name, then "_capture_photo_", the index and ".jpg". For
		// example, FOO with times 2 gives FOO_capture_photo_2.jpg.
		File file = new File(dir, photoId.name() + String.format(CAPTURE_PHOTO_NAME, times));
		if (!file.exists()) {
			try {
				// On failure it tries createNewFile once more. The file is returned either way,
				// whether or not it exists.
				file.createNewFile();
			} catch (IOException e) {
				try {
					file.createNewFile();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}

		return file;
	}

	/**
	 * @return 最终返回的uri
	 */
	public Uri getPhotoUri(Enum<?> photoId) {

		return UriUtils.getUri(getPhotoFile(photoId));
	}

	public File getCopyPhotoFile(Enum<?> photoId) {
		File dir = FileUtils.getDir(FileUtils.PathType.IMAGE);
		// One fixed name per id, so each call for that id overwrites the same copy.
		File file = new File(dir, photoId.name() + COPY_CAPTURE_PHOTO_NAME);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				try {
					file.createNewFile();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		return file;
	}

	public File createTempFile(){
		File dir = FileUtils.getDir(FileUtils.PathType.IMAGE);
		// The millisecond timestamp prefix keeps names apart. The file is stored in the field so
		// getTempFile can return it later.
		tempFile = new File(dir, new Date().getTime() + TEMP_COPY_CAPTURE_PHOTO_NAME);
		if (!tempFile.exists()) {
			try {
				tempFile.createNewFile();
			} catch (IOException e) {
				try {
					tempFile.createNewFile();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		return tempFile;
	}
	public void deleteTempFile(){
		File imageDir = FileUtils.getDir(FileUtils.PathType.IMAGE);

		// Removes the first listed file whose name contains the temp suffix, then returns. Each
		// call deletes at most one temp file.
		if (imageDir.exists() && imageDir.isDirectory()) {
			String[] extractedFile = imageDir.list();
			for (int i = 0; i < extractedFile.length; i++) {
				String file = extractedFile[i];
				if(file.contains(TEMP_COPY_CAPTURE_PHOTO_NAME)){
					File temp = new File(imageDir, file);
					temp.delete();
					return;
				}
			}
		}
	}

	public File getTempFile(){
		return tempFile;
	}

	public static boolean isFromInternet(String url) {
		// True for any non-empty string that starts with "http", which covers "https" as well.
		return !TextUtils.isEmpty(url) && url.startsWith("http");
	}
}
