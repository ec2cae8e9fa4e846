/*
 * Loads a photo from a file path and lets the user pan or zoom it under a draggable crop frame,
 * then crops the framed region from the full-resolution file and hands the JPEG bytes to a result
 * sheet for searching. Every image or frame change calls prepareSearch to drop any pending or
 * running crop, then queues a new crop message. Only the last change in a burst reaches doCrop.
 * CropTask maps the on-screen frame to source-image pixels, fills imageData and cropPosition, and
 * onSearch passes them to SingleResultDialog. Showing the sheet slides mainPanel up (hasPushed),
 * and collapsing it or touching the image slides it back.
 */
package com.dradenor.parent.activity.photo;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import com.android.volley.Request;
import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.event.FragmentEventBus;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.util.DensityUtil;
import com.baidu.homework.common.utils.BitmapUtils2;
import com.baidu.homework.common.utils.ScreenUtils;
import com.baidu.homework.common.utils.StatusBarUtil;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.base.TitleActivity;
import com.dradenor.parent.activity.camera.CameraPreOpener;
import com.dradenor.parent.activity.camera.FuseCameraActivity;
import com.dradenor.parent.activity.camera.widget.CameraPreview;
import com.dradenor.parent.activity.camera.widget.CameraPreviewUtils;
import com.dradenor.parent.activity.photo.widget.PhotoCropCallback;
import com.dradenor.parent.activity.photo.widget.PhotoCropView;
import com.dradenor.parent.activity.photo.widget.TouchImageView;
import com.dradenor.parent.activity.search.fuse.SingleResultDialog;
import com.dradenor.parent.activity.web.ZybWebActivity;
import com.dradenor.parent.base.BaseLibApplication;
import com.dradenor.parent.utils.IntentUtils;
import com.dradenor.parent.utils.NotchScreenUtil;
import com.dradenor.parent.utils.OperationAnalyzeUtil;
import com.dradenor.parent.utils.PermissionDialogUtil;
import com.dradenor.parent.utils.ToastUtil;
import com.dradenor.parent.utils.photo.PhotoConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The crop view reports frame changes through onRectChange and drags through onActionMove; the
 * image view's scale and move callbacks are registered in initViews.
 */
public class PhotoSingleSearchActivity extends TitleActivity implements View.OnClickListener,
PhotoCropView.CropInterface,
PhotoCropView.SingleTabListener {
	/**
	 * Intent extra keys written by createCropIntent and read back, with defaults, in onCreate.
	 */
	private static final String INPUT_GET_IMAGE_PATH = "INPUT_GET_IMAGE_PATH";
	private static final String INPUT_GET_BLUR_MIN = "INPUT_GET_BLUR_MIN";
	private static final String INPUT_GET_DEGREE = "INPUT_GET_DEGREE";
	private static final String INPUT_GET_IMAGE_WIDTH = "INPUT_GET_IMAGE_WIDTH";
	private static final String INPUT_GET_MODE_ID = "INPUT_GET_MODE_ID";
	private static final String INPUT_IMG_FROM = "INPUT_IMG_FROM";
	private static final String INPUT_STYLE = "INPUT_STYLE";
	private static final String INPUT_PSID = "INPUT_PSID";
	private static final String INPUT_SHOW_FROM = "INPUT_SHOW_FROM";
	/**
	 * Message code that searchHandler turns into a doCrop call.
	 */
	private static final int MESSAGE_SEARCH = 101;
	private static final int HINT_MARGIN_TOP = 16;
	/**
	 * Default crop frame size in dp; showImage centers a frame of this size on the displayed
	 * image.
	 */
	private static final int CROP_TYPED_WIDTH = 244;
	private static final int CROP_TYPED_HEIGHT = 80;
	private static final int CROP_TYPED_BOTTOM_MARGIN = 16;
	/**
	 * Delay in milliseconds between the last image or frame change and the crop that follows it.
	 */
	private static final int CROP_TIME = 500;
	/**
	 * Passed as the retry count to BitmapUtils2.decodeWithRetry when the full image is decoded for
	 * cropping.
	 */
	private static final int MAX_CROP_LOOP = 8;

	public static final int STYLE_NORMAL = 0;
	public static final int STYLE_OTHER = 1;

	TouchImageView mTouchImageView;
	PhotoCropView mCropView;
	ViewGroup resultContainer;
	View mainPanel;
	View backView;
	View takePhoto;
	View leftBackView;
	View mAddWrongBook;
	View cropHintView;
	Bitmap mCurrentBitmap;
	View mRootView;
	String imagePath;
	int blurMin = 0;
	int mDegree;
	/**
	 * Picks one of the four normalized-rect mappings in CropTask, as quarter turns clockwise (0 to
	 * 3); any other value leaves the mapped rect at zero.
	 */
	int mCurrentRotate = 0;
	int photoWidth;
	int mModeId;
	int mFrom;
	int mStyle;
	int showFrom;
	Request<?> mSearchRequest;
	Request<?> mOtherRequest;
	/**
	 * Set by showImage so the fit-center and frame setup run once per loaded bitmap.
	 */
	boolean imageIsShown = false;
	boolean isCroping = false;

	/**
	 * JPEG bytes of the latest crop, written on CropTask's background thread and passed to the
	 * result sheet by onSearch.
	 */
	byte[] imageData;
	/**
	 * showResultDialog does nothing until a search has run.
	 */
	private boolean hasSearched = false;
	/**
	 * True while mainPanel is translated up for the result sheet; taps and edits use it to decide
	 * whether to slide the panel back.
	 */
	private boolean hasPushed = false;
	Handler searchHandler;
	/**
	 * Last crop rect seen by onRectChange, so repeated reports of an unchanged frame do not
	 * trigger a new crop.
	 */
	RectF tmpCropRect = new RectF();
	private SingleResultDialog mResultDialog;

	/**
	 * The crop in progress; doCrop and prepareSearch cancel it before another one can start.
	 */
	CropTask mCropTask = null;
	private static final int BOTTOM_STATE_GUIDE = 0;
	private static final int BOTTOM_STATE_KEEP = 1;
	private static final int BOTTOM_STATE_SHOW = 2;
	String pSid = "-1";
	/**
	 * Crop bounds in source-image pixels as "left,top,right,bottom", set by setPosition and sent
	 * with the search item.
	 */
	String cropPosition = "";
	/**
	 * Question ids added to the wrong book from the result sheet; it is created on first use.
	 */
	private List<String> mWrongBookList;

	/**
	 * Packs every argument into an extra; onCreate falls back to its own defaults for any that are
	 * missing.
	 */
	public static Intent createCropIntent(Context context, String imagePath,
			int width, int blurMin, int degree, int modId, int from, int style, String pSid, int showFrom) {
		Intent intent = new Intent(context, PhotoSingleSearchActivity.class);
		intent.putExtra(INPUT_GET_IMAGE_PATH, imagePath);
		intent.putExtra(INPUT_GET_IMAGE_WIDTH, width);
		intent.putExtra(INPUT_GET_BLUR_MIN, blurMin);
		intent.putExtra(INPUT_GET_DEGREE, degree);
		intent.putExtra(INPUT_GET_MODE_ID, modId);
		intent.putExtra(INPUT_IMG_FROM, from);
		intent.putExtra(INPUT_STYLE, style);
		intent.putExtra(INPUT_PSID, pSid);
		intent.putExtra(INPUT_SHOW_FROM, showFrom);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		if (intent != null) {
			imagePath = intent.getStringExtra(INPUT_GET_IMAGE_PATH);
			// Upper bound, in pixels, for the longer side of the cropped image before JPEG
			// compression.
			photoWidth = intent.getIntExtra(INPUT_GET_IMAGE_WIDTH, PhotoConfig.MAX_ORAL_UPLAOD_IMAGE_WIDTH);
			blurMin = intent.getIntExtra(INPUT_GET_BLUR_MIN, 0);
			mDegree = intent.getIntExtra(INPUT_GET_DEGREE, -1);
			mModeId = intent.getIntExtra(INPUT_GET_MODE_ID, -1);
			mFrom = intent.getIntExtra(INPUT_IMG_FROM, 1);
			mStyle = intent.getIntExtra(INPUT_STYLE, STYLE_NORMAL);
			pSid = intent.getStringExtra(INPUT_PSID);
			showFrom = intent.getIntExtra(INPUT_SHOW_FROM, -1);
		} else {
			finish();
			return;
		}

		// If the layout fails to inflate, the activity finishes before any view field is used.
		try {
			setContentView(R.layout.activity_photo_single_search);
		} catch (Exception e) {
			finish();
			return;
		}

		setSwapBackEnabled(false);
		setTitleVisible(false);
		// The handler must exist before initViews, because the callbacks registered there call
		// prepareSearch and sendCropMessage, which use it.
		initSearchHandler();
		initViews();
		OperationAnalyzeUtil.initPageViewData();
		OperationAnalyzeUtil.initSingleSearchViewData();
	}

	/**
	 * Only STYLE_NORMAL screens toggle the back and retake buttons; other styles keep their
	 * current visibility.
	 */
	private void handleIconShow(boolean isShow) {
		if (mStyle == STYLE_NORMAL) {
			if (isShow) {
				backView.setVisibility(View.VISIBLE);
				takePhoto.setVisibility(View.VISIBLE);
			} else {
				backView.setVisibility(View.INVISIBLE);
				takePhoto.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public boolean translucentFull() {
		return true;
	}

	/**
	 * 初始化view
	 */
	private void initViews() {
		final boolean isFullScreen = NotchScreenUtil.notchMatch();
		final int softBarHeight = NotchScreenUtil.getBottomOffset();

		mRootView = findViewById(R.id.root_view);
		// Top padding of the status bar height keeps content below the status bar while the window
		// is drawn full screen.
		mRootView.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
		resultContainer = (ViewGroup) findViewById(R.id.result_container);
		mainPanel = findViewById(R.id.main_panel);
		cropHintView = findViewById(R.id.crop_hint);
		backView = findViewById(R.id.back_bt);
		leftBackView = findViewById(R.id.title_left_btn);
		backView.setOnClickListener(this);
		leftBackView.setOnClickListener(this);

		mCropView = (PhotoCropView) findViewById(R.id.photo_crop_view);
		mCropView.setInterface(this);
		mCropView.setBottomMargin(56, isFullScreen, softBarHeight);
		// Kept invisible until showImage has a bitmap to frame.
		mCropView.setVisibility(View.INVISIBLE);

		mTouchImageView = (TouchImageView) findViewById(R.id.photo_crop_touch_image);
		// Double tap is re-enabled in showImage once the layout has been measured.
		mTouchImageView.setDoubleClickDisable(true);
		mTouchImageView.setOnSingleTabListener(new TouchImageView.OnSingleTabListener() {
			@Override
			public void onSingleTab(MotionEvent event) {
				// With the result sheet up, a tap on the image slides the panel back and cancels
				// pending crop work.
				if (hasPushed) {
					prepareSearch();
				}
			}
		});
		mCropView.setOnSingleTabListener(this);
		takePhoto = findViewById(R.id.take_new_photo);
		takePhoto.setOnClickListener(this);
		mAddWrongBook = findViewById(R.id.check_wrong_book);
		mAddWrongBook.setOnClickListener(this);
		// STYLE_OTHER hides the retake button; handleIconShow leaves it alone for this style.
		if (STYLE_OTHER == mStyle) {
			takePhoto.setVisibility(View.GONE);
		}

		mTouchImageView
				.setOnBitmapScalChangedListener(new TouchImageView.OnBitmapScaleChangedListener() {

					@Override
					public void onScaleChanged(final boolean isZoom, final RectF rect) {
						if (mCropView != null) {
							final PhotoCropCallback c = mCropView.getBitmapSizeChangedListener();
							if (c != null) {
								c.onBitmapSizeChanged(isZoom, rect);
							}
							FragmentEventBus.sendEvent("FUSE_NEW_RESULT_OPERATE_PICTURE", "modeId", "2", "operationId",
									String.valueOf(isZoom ? 1 : 2));
							prepareSearch();
							sendCropMessage();
						}
					}

					@Override
					public void onImageMove(final RectF rect) {
						if (mCropView != null) {
							final PhotoCropCallback c = mCropView.getBitmapSizeChangedListener();
							if (c != null) {
								c.onBitmapRectChanged(rect);
							}
							FragmentEventBus.sendEvent("FUSE_NEW_RESULT_OPERATE_PICTURE", "modeId", "2", "operationId", "3");
							prepareSearch();
							sendCropMessage();
						}
					}
				});

		loadImage();
		mResultDialog = new SingleResultDialog(this, 1, resultContainer);
		mResultDialog.setSearchData(pSid, showFrom);
		mResultDialog.setMBehaviorStateChangeListener(new Function2<View, Integer, Unit>() {
			@Override
			public Unit invoke(View view, Integer newState) {
				// State 4 is the value hidePopWindow sets; when the sheet reaches it while the
				// panel is pushed, the panel is returned to its resting place.
				if (newState == 4) {
					if (hasPushed) {
						resetCropArea();
					}
				}
				return null;
			}
		});
		mResultDialog.setMOnWrongBookAddRemoveListener(new Function2<String, Boolean, Unit>() {
			@Override
			public Unit invoke(final String questionId, final Boolean isAddWrong) {
				if (mWrongBookList == null) {
					mWrongBookList = new ArrayList<>();
				}
				// Adding shows the wrong-book entry; removing hides it only once the list is
				// empty.
				if (isAddWrong) {
					FragmentEventBus.sendEvent("FUSE_WRONG_ENTER_CLICK", "page", "5");
					mAddWrongBook.setVisibility(View.VISIBLE);
					// Duplicates are kept and remove drops one occurrence, so an id added twice
					// must be removed twice before the entry hides.
					mWrongBookList.add(questionId);
				} else {
					mWrongBookList.remove(questionId);
					if (mWrongBookList.isEmpty()) {
						mAddWrongBook.setVisibility(View.GONE);
					}
				}
				return null;
			}
		});
	}

	@Override
	public void onClick(View v) {
		final int vId = v.getId();
		if (vId == R.id.back_bt) {
			FragmentEventBus.sendEvent("TYPED_PIC_SEARCH_SINGLE_BACK");
			finish();
		} else if (vId == R.id.check_wrong_book) {
			FragmentEventBus.sendEvent("FUSE_WRONG_ENTER_CLICK", "from", "5");
			final String target = "zyb://home/page/wrong-archive?tab=archive";
			Intent intent = ZybWebActivity
					.createNoTitleBarFullScreenIntent(PhotoSingleSearchActivity.this, target);
			startActivity(intent);
		} else if (vId == R.id.photo_crop_touch_image) {
			if (hasPushed) {
				prepareSearch();
			}
		} else if (vId == R.id.take_new_photo) {
			try {
				// The preview is inflated before the camera is opened so the callback can attach
				// the opened camera to it; any exception here finishes the activity.
				final CameraPreview preview = (CameraPreview) getLayoutInflater()
						.inflate(R.layout.common_camera_preview, null);

				FuseCameraActivity.loadCameraPreview(new ResultCallback<CameraPreOpener.CameraOpenResult>() {
					@Override
					public void callback(final CameraPreOpener.CameraOpenResult cameraBundle) {
						// A missing result, a nonzero status or a null camera all lead to the
						// permission settings dialog instead of the camera.
						if (cameraBundle == null || cameraBundle.status != 0
								|| cameraBundle.camera == null) {

							PermissionDialogUtil.showCameraPermissionSettingDialog(PhotoSingleSearchActivity.this, new DialogUtil.ButtonClickListener() {
								@Override
								public void OnRightButtonClick() {
									IntentUtils.startPermissionManager(PhotoSingleSearchActivity.this);
								}

								@Override
								public void OnLeftButtonClick() {

								}
							});

						} else {
							// The preview gets the opened camera and its id and is registered with
							// CameraPreviewUtils before the camera activity starts.
							preview.CAMERA_ID = cameraBundle.cameraId;
							preview.camera = cameraBundle.camera;
							CameraPreviewUtils.getInstance().setPreview(preview);
							startActivity(FuseCameraActivity.LAUNCHER.createIntent(PhotoSingleSearchActivity.this,
									1, 0, false));
							overridePendingTransition(R.anim.camera_activity_anim_in,
									R.anim.camera_activity_anim_out);
						}
					}
				});
			} catch (Exception e) {
				finish();
				return;
			}

		} else if (vId == R.id.title_left_btn) { // 左上角按钮
			FragmentEventBus.sendEvent("TYPED_PIC_SEARCH_SINGLE_BACK");
			finish();
		}
	}

	@Override
	public void onLeftButtonClicked(View v) {

	}

	@Override
	public void onRectChange(RectF rectF) {
		if (tmpCropRect == null) {
			prepareSearch();
			sendCropMessage();
			FragmentEventBus.sendEvent("PHOTO_CROP_RECT_CHANGE_" + mModeId);
		} else {
			if (!tmpCropRect.equals(mCropView.getCropRect())) {
				tmpCropRect.set(mCropView.getCropRect());
				prepareSearch();
				sendCropMessage();
				FragmentEventBus.sendEvent("PHOTO_CROP_RECT_CHANGE_" + mModeId);
			}
		}
	}

	@Override
	public void onActionDown() {

	}

	@Override
	public void onActionMove() {
		prepareSearch();
	}

	@Override
	public void onSingleTab(MotionEvent event) {

	}

	/**
	 * 异步加载本地图片
	 */
	private class LoadImageTask extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... strings) {
			String fromPath = strings[0];

			Point p = ScreenUtils.getScreenSize(PhotoSingleSearchActivity.this);
			// The screen's pixel count caps the decoded size; a 1080x1920 screen gives 2,073,600.
			int maxPix = p.x * p.y;
			try {
				// On failure mCurrentBitmap keeps its previous value, so a reload after an
				// out-of-memory error leaves the earlier preview in place.
				mCurrentBitmap = BitmapUtils2.decodeFile(new File(fromPath), maxPix);
			} catch (OutOfMemoryError e) {
				ToastUtil.showToast("图片加载失败，请重试");
			} catch (Exception e) {
				ToastUtil.showToast("图片加载失败，请重试");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			// The image is shown only when decoding produced a bitmap that has not been recycled.
			if (mCurrentBitmap != null && !mCurrentBitmap.isRecycled()) {
				try {
					if (mTouchImageView != null && mCropView != null) {
						showImage();
					}
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 加载图片
	 */
	private void loadImage() {
		try {
			new LoadImageTask().execute(imagePath);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	void showImage() {
		// This guards against showing the image twice. The out-of-memory reload in CropTask clears
		// it so the reloaded image is shown.
		if (imageIsShown) {
			return;
		}
		imageIsShown = true;
		// The image is fitted and the frame made visible first; the frame's position is set in the
		// pre-draw pass, after layout has measured the views.
		mTouchImageView.showBitmapFitCenter(mCurrentBitmap);
		mCropView.setVisibility(View.VISIBLE);
		mTouchImageView.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						// The listener removes itself, so the setup runs on the first draw only.
						mTouchImageView.getViewTreeObserver().removeOnPreDrawListener(this);
						int viewWidth = mTouchImageView.getMeasuredWidth();
						// The centering region leaves out result_bottom_height at the bottom.
						int viewHeight = mTouchImageView.getMeasuredHeight() - getResources()
								.getDimensionPixelSize(R.dimen.result_bottom_height);
						RectF viewRect = new RectF();
						viewRect.left = 0;
						viewRect.top = 0;
						viewRect.right = viewWidth;
						viewRect.bottom = viewHeight;
						mTouchImageView.setCenterRegion(viewRect);
						mTouchImageView.setDoubleClickDisable(false);
						RectF rect = mTouchImageView.getCurrentRect();
						// Insets that center the default frame on the image; a 1000x600 px image
						// rect at density 3 gives (1000-732)/2 = 134 and (600-240)/2 = 180.
						int nn = (int) (rect.width() - DensityUtil.dp2px(CROP_TYPED_WIDTH)) / 2;
						int n2 = (int) (rect.height() - DensityUtil.dp2px(CROP_TYPED_HEIGHT)) / 2;
						mCropView.initDefaultRect(rect, nn, n2);

						showCropHint();
						return true;
					}
				});
	}

	/**
	 * 异步裁切调用
	 */
	private class CropTask extends AsyncTask<Void, Void, Boolean> {
		Rect cropRect;
		Bitmap mBitmap;
		RectF touchViewRectF;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Takes copies of the frame and image rects on the main thread; the frame rect is
			// truncated to ints.
			cropRect = new Rect((int) mCropView.getCropRect().left, (int) mCropView.getCropRect().top,
					(int) mCropView.getCropRect().right, (int) mCropView.getCropRect().bottom);
			touchViewRectF = mTouchImageView.getCurrentRect();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				mBitmap = null;
				isCroping = true;
				// Clips the frame to the displayed image, giving their intersection.
				cropRect.left = (int) (cropRect.left > touchViewRectF.left ? cropRect.left
						: touchViewRectF.left);
				cropRect.right = (int) (cropRect.right < touchViewRectF.right ? cropRect.right
						: touchViewRectF.right);
				cropRect.top = (int) (cropRect.top > touchViewRectF.top ? cropRect.top
						: touchViewRectF.top);
				cropRect.bottom = (int) (cropRect.bottom < touchViewRectF.bottom ? cropRect.bottom
						: touchViewRectF.bottom);

				// Size of the source file; the rect is scaled to it below.
				Point point = BitmapUtils2.getImageSize(imagePath);
				int pW = point.x;
				int pH = point.y;

				//我们拿到的是 view 视图上的 rect ，需要归一化
				RectF normalizeRect = new RectF();
				// Left and top are fractions measured from the image's left and top edges, while
				// right and bottom are fractions measured from its right and bottom edges. With
				// the image at x 0..1000 and the frame at 100..700, left = 0.1 and right = 1 - 0.7
				// = 0.3.
				normalizeRect.left = (cropRect.left - touchViewRectF.left) / touchViewRectF.width();
				normalizeRect.top = (cropRect.top - touchViewRectF.top) / touchViewRectF.height();
				normalizeRect.right = 1 - (cropRect.right - touchViewRectF.left)
						/ touchViewRectF.width();
				normalizeRect.bottom = 1 - (cropRect.bottom - touchViewRectF.top)
						/ touchViewRectF.height();

				//需要根据实际输入图片旋转角度旋转归一化 rect
				RectF realNormalizeRect = new RectF();
				if (mCurrentRotate == 0) {
					realNormalizeRect.left = normalizeRect.left;
					realNormalizeRect.top = normalizeRect.top;
					// With no rotation, right and bottom are turned back into fractions from the
					// near edges: 1 - 0.3 = 0.7.
					realNormalizeRect.right = 1 - normalizeRect.right;
					realNormalizeRect.bottom = 1 - normalizeRect.bottom;
				} else if (mCurrentRotate == 1) {
					// 顺时针旋转了九十度
					realNormalizeRect.left = normalizeRect.top;
					realNormalizeRect.top = normalizeRect.right;
					realNormalizeRect.right = 1 - normalizeRect.bottom;
					realNormalizeRect.bottom = 1 - normalizeRect.left;
				} else if (mCurrentRotate == 2) {
					// 顺时针旋转了180度
					realNormalizeRect.left = normalizeRect.right;
					realNormalizeRect.top = normalizeRect.bottom;
					realNormalizeRect.right = 1 - normalizeRect.left;
					realNormalizeRect.bottom = 1 - normalizeRect.top;
				} else if (mCurrentRotate == 3) {
					// 顺时针旋转了270度
					realNormalizeRect.left = normalizeRect.bottom;
					realNormalizeRect.top = normalizeRect.left;
					realNormalizeRect.right = 1 - normalizeRect.top;
					realNormalizeRect.bottom = 1 - normalizeRect.right;
				}
				// 对cropRect进行赋值，最后此cropRect为真实图片坐标系下的
				cropRect.left = (int) (realNormalizeRect.left * pW);
				cropRect.right = (int) (realNormalizeRect.right * pW);
				cropRect.top = (int) (realNormalizeRect.top * pH);
				cropRect.bottom = (int) (realNormalizeRect.bottom * pH);

				cropRect.left = cropRect.left < 0 ? 0 : cropRect.left;
				cropRect.top = cropRect.top < 0 ? 0 : cropRect.top;
				cropRect.right = cropRect.right <= pW ? cropRect.right : pW;
				cropRect.bottom = cropRect.bottom <= pH ? cropRect.bottom : pH;

				// cropPosition records the rect in source pixels before decoding.
				setPosition(cropRect);

				BitmapFactory.Options option1 = new BitmapFactory.Options();
				option1.inSampleSize = 1;
				Bitmap sourceBitmap = BitmapUtils2.decodeWithRetry(imagePath, option1, MAX_CROP_LOOP);
				if (sourceBitmap != null) {
					// Coordinates are divided by whatever inSampleSize the options hold after
					// decoding; at 2, x 400 with width 2400 becomes x 200 with width 1200.
					Bitmap cropBitmap = Bitmap.createBitmap(sourceBitmap, cropRect.left / option1.inSampleSize,
							cropRect.top / option1.inSampleSize, cropRect.width() / option1.inSampleSize,
							cropRect.height() / option1.inSampleSize);
					mBitmap = cropBitmap;
					// Bitmap.createBitmap can return the source itself when the region covers it
					// entirely, so the source is recycled only when a separate bitmap came back.
					if (mBitmap != null && !mBitmap.equals(sourceBitmap)) {
						sourceBitmap.recycle();
					} else {
						mBitmap = sourceBitmap;
					}
				}

				if (mBitmap != null && !mBitmap.isRecycled()) {
					int w = mBitmap.getWidth();
					int h = mBitmap.getHeight();
					if (w > photoWidth || h > photoWidth) {
						int dstW = BitmapUtils2.getResizedDimension(photoWidth, photoWidth, w, h);
						int dstH = BitmapUtils2.getResizedDimension(photoWidth, photoWidth, h, w);
						// Scales so the longer side fits photoWidth; each size is floored at 1
						// because createScaledBitmap rejects a zero dimension.
						mBitmap = Bitmap.createScaledBitmap(mBitmap, dstW > 0 ? dstW : 1,
								dstH > 0 ? dstH : 1, true);
					}

					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					mBitmap.compress(Bitmap.CompressFormat.JPEG,
							PhotoConfig.PICSEARCH_PHOTO_COMPRESS_QUALITY, baos);
					imageData = baos.toByteArray();

					// The bitmap is recycled once its bytes are in imageData.
					mBitmap.recycle();

					return true;
				}
				return false;
			} catch (FileNotFoundException e) {
				return false;
			} catch (IOException e) {
				return false;
			} catch (OutOfMemoryError e) {
				// Running out of memory reloads the preview bitmap; the shown one stays valid until the
				// reload replaces it. AsyncTask.execute has to run on the main thread, so it is posted
				// there.
				final LoadImageTask task = new LoadImageTask();
				final String[] paths = new String[] { imagePath };
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						imageIsShown = false;
						task.execute(paths);
					}
				});
				return false;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean aBoolean) {
			super.onPostExecute(aBoolean);
			isCroping = false;
			if (!aBoolean || mCurrentBitmap == null || imageData == null) {
				ToastUtil.showToast("图片保存失败，请重试");
				return;
			}
			onSearch(true);
		}
	}

	/**
	 * 执行裁切
	 */
	private void doCrop() {
		if (mCropTask != null && !mCropTask.isCancelled()) {
			mCropTask.cancel(true);
		}
		mCropTask = new CropTask();
		mCropTask.execute();
	}

	/**
	 * 获取缩放参数
	 */
	int getInSampleSize(String path) {
		int inSampleSize = 1;
		int pixel = 1000 * 1000; // /max 1000k pixel

		Point point = BitmapUtils2.getImageSize(path);
		int live = point.x * point.y;
		while (live > pixel) {
			inSampleSize *= 2;
			point.x /= 2;
			point.y /= 2;
			live = point.x * point.y;
		}
		return inSampleSize;
	}

	/**
	 * Builds the result item around the latest imageData and cropPosition, shows the sheet and
	 * logs the request.
	 */
	public void onSearch(boolean reset) {
		hasSearched = true;
		SingleResultDialog.SingleResultItem item = new SingleResultDialog.SingleResultItem();
		item.setType(0);
		item.setPhotoFrom(mFrom);
		item.setHideMode(1);
		item.setShowImg(false);
		item.setImgData(imageData);
		item.setCropPosition(cropPosition);
		mResultDialog.setData(item);
		FragmentEventBus.sendEvent("FUSE_NEW_RESULT_SHOW", "from", "3", "type", "1");
		showResultDialog();
		FragmentEventBus.sendEvent("SEARCH_REQUEST_3");
	}

	private void initSearchHandler() {
		// Created in onCreate, so it runs its messages on the main thread, where doCrop can read
		// the views.
		searchHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == MESSAGE_SEARCH) {
					doCrop();
				}
			};
		};
	}

	/**
	 * Paired with removeMessages in prepareSearch, the delay makes crops wait until changes have
	 * stopped for 500 ms.
	 */
	private void sendCropMessage() {
		Message message = Message.obtain();
		message.what = MESSAGE_SEARCH;
		searchHandler.sendMessageDelayed(message, CROP_TIME);
	}

	/**
	 * Undoes search state without queuing anything: it hides the hint, collapses the sheet and
	 * returns the panel if pushed, drops the queued crop, and cancels the running task and any
	 * requests.
	 */
	private void prepareSearch() {
		hideCropHint();
		if (hasPushed) {
			resetCropArea();
			hidePopWindow();
		}
		searchHandler.removeMessages(MESSAGE_SEARCH);
		if (mCropTask != null && !mCropTask.isCancelled()) {
			mCropTask.cancel(true);
		}
		if (mSearchRequest != null) {
			mSearchRequest.cancel();
		}

		if (mOtherRequest != null) {
			mOtherRequest.cancel();
		}
	}

	/**
	 * The sheet is shown, and the panel pushed, only after a search and while the activity is not
	 * finishing.
	 */
	private void showResultDialog() {
		if (getWindow().getDecorView() != null && hasSearched
				&& !isFinishing()) {
			try {
				mResultDialog.showDialog();
				pushCropArea();
				hideCropHint();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Slides mainPanel up by getPushLength over 300 ms so the frame stays above the result sheet.
	 */
	private void pushCropArea() {
		hasPushed = true;
		float pushLength = getPushLength();
		ObjectAnimator animator = ObjectAnimator.ofFloat(mainPanel, "translationY", 0,
				-pushLength).setDuration(300);
		animator.setInterpolator(new AccelerateInterpolator());
		animator.start();
	}

	private void resetCropArea() {
		hasPushed = false;
		// Both keyframes are 0, so the panel's translationY is set back to 0.
		ObjectAnimator animator = ObjectAnimator.ofFloat(mainPanel, "translationY", 0, 0).setDuration(200);
		animator.setInterpolator(new AccelerateInterpolator());
		animator.start();
	}

	private int getPushLength() {
		Resources resource = getResources();
		// Frame bottom plus title bar height, minus the result margin, plus 16 dp.
		return (int) (mCropView.getCropRect().bottom + resource
				.getDimensionPixelSize(R.dimen.common_title_bar_height) - resource
				.getDimensionPixelSize(R.dimen.result_view_margin_top) + DensityUtil
				.dp2px(HINT_MARGIN_TOP));
	}

	private int getHintLength() {
		// The hint sits 16 dp below the frame; a frame bottom at 900 px at density 3 gives 948.
		return (int) mCropView.getCropRect().bottom + DensityUtil.dp2px(HINT_MARGIN_TOP);
	}

	private void showCropHint() {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cropHintView.getLayoutParams();
		params.topMargin = getHintLength();
		cropHintView.setVisibility(View.VISIBLE);
		cropHintView.setLayoutParams(params);
	}

	private void hideCropHint() {
		if (cropHintView.getVisibility() == View.VISIBLE) {
			cropHintView.setVisibility(View.GONE);
		}
	}

	private void hidePopWindow() {
		// Moves the sheet to behavior state 4, the same value its state listener treats as
		// collapsed.
		mResultDialog.setBehaviorState(4);
	}

	/**
	 * 基于原图的位置
	 */
	private void setPosition(Rect cropRect) {
		// With the frame at 400..2800 by 300..1200, this gives "400,300,2800,1200".
		cropPosition = cropRect.left + "," + cropRect.top + ","
				+ cropRect.right + "," + cropRect.bottom;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The dialog may be null if onCreate finished early before initViews.
		if (mResultDialog != null) {
			mResultDialog.onActivityResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mResultDialog != null) {
			mResultDialog.onActivityPause();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Foreground and stop events are logged only while this activity is on top.
		if (BaseLibApplication.getTopActivity() == this) {
			OperationAnalyzeUtil.addForeGroundData(1);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (BaseLibApplication.getTopActivity() == this) {
			OperationAnalyzeUtil.sendData(1, "4");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Removing the queued message keeps a delayed crop from starting after destruction; the
		// running task is cancelled and the crop bytes released.
		if (searchHandler != null) {
			searchHandler.removeMessages(MESSAGE_SEARCH);
		}
		if (mCropTask != null && !mCropTask.isCancelled()) {
			mCropTask.cancel(true);
		}
		mCropTask = null;
		if (mSearchRequest != null) {
			mSearchRequest.cancel();
		}
		imageData = null;
		OperationAnalyzeUtil.addSingleScanData();
		OperationAnalyzeUtil.sendData(1, "3");
	}
}
