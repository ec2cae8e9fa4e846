/*
 * Shows the signed-in user's avatar, nickname and identity/grade as three inflated rows, and lets
 * the user replace the avatar. onCreate builds the ProfileItem list and inflates one row per item,
 * capturing the avatar, nickname and identity views in fields. refresh, run on every onResume,
 * re-reads the user from UserManager and fills those views. An avatar change runs openPhotoPicker,
 * then onActivityResult (request 1000 gives a file path, 1002 gives cropped bytes), then
 * uploadImage, updateAvatar and refresh. Every network call stores itself in pendingRequest and
 * shows loadingDialog, whose cancel listener cancels that request.
 */
package com.dradenor.parent.activity.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.a.a.b_2;
import com.android.volley.Request;
import com.baidu.homework.base.Callback;
import com.baidu.homework.base.IntegerStringPair;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetRequest;
import analytics.Analytics;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.dialog.core.DialogModifier;
import com.baidu.homework.common.ui.util.DisplayUtils;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.PreferenceHelper;
import com.baidu.homework.common.utils.ScreenUtils;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.base.TitleActivity;
import com.dradenor.parent.base.CommonPreference;
import com.dradenor.parent.common.net.model.v1.IdentityUpdate;
import com.dradenor.parent.common.net.model.v1.ImageUpload;
import com.dradenor.parent.common.net.model.v1.UserAvatarUpdate;
import com.dradenor.parent.common.net.model.v1.UserInfo;
import com.dradenor.parent.user.UserManager;
import com.dradenor.parent.utils.ImageUrlUtils;
import com.dradenor.parent.utils.ToastUtil;
import com.dradenor.parent.utils.photo.PhotoFileUtils;
import com.dradenor.parent.utils.photo.BitmapUtil;
import com.dradenor.parent.utils.photo.PhotoUtils;
import com.dradenor.parent.utils.photo.simplecrop.SimpleImageCropActivity;
import com.dradenor.parent.widget.NoDecorAvatarView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人资料页面
 * 
 */
public class UserMyProfileActivity extends TitleActivity {

	/**
	 * One profile row; labelResId is both the row's label and the key that createItemView and
	 * onItemClick switch on.
	 */
	private static class ProfileItem {
		int labelResId;
		boolean visible;
		boolean enabled;
		String value;

		public ProfileItem(int labelResId, boolean visible, boolean enabled,
				String value) {
			this.labelResId = labelResId;
			this.visible = visible;
			this.enabled = enabled;
			this.value = value;
		}
	}

	/**
	 * Indexed by identity value, so index i is the label for identity constant i (0 unknown
	 * through 5 parent); refresh relies on this order.
	 */
	final public static int[] sexLabelResIds = { R.string.user_sex_unknown,
			R.string.user_sex_dad, R.string.user_sex_mom,
			R.string.user_sex_teacher, R.string.user_sex_student,
			R.string.user_sex_parent, };

	/**
	 * Set in createItemView only when the avatar row inflates; refresh checks it for null.
	 */
	private NoDecorAvatarView avatarView;
	private LinearLayout itemContainer;
	private TextView identityView;
	/**
	 * Assigned in createItemView from the matching row's value view; refresh writes to it without
	 * a null check.
	 */
	TextView nicknameView;
	UserInfo.User user;

	private b_2.a_2 avatarDisplayConfig = new b_2.c(
			DisplayUtils.dp2px(30));
	DialogUtil loadingDialog = new DialogUtil();
	private PhotoUtils photoPicker = new PhotoUtils();
	private ArrayList<ProfileItem> profileItems = new ArrayList<ProfileItem>();
	private List<IntegerStringPair<Integer, String>> sexOptions = new ArrayList<IntegerStringPair<Integer, String>>();
	/**
	 * Identity the user had when the identity dialog last opened, or the one last picked; choosing
	 * the same value again sends no request.
	 */
	int selectedIdentity = 0;
	/**
	 * Only the most recent request is kept, so each new call overwrites it and cancelRequest can
	 * cancel only that one.
	 */
	Request pendingRequest;
	
	public final int identityUnknown = 0;
	public final int identityDad = 1;
	public final int identityMom = 2;
	public final int identityTeacher = 3;
	public final int identityStudent = 4;
	public final int identityParent = 5;
	
	/**
	 * Holds the cropped avatar file between writing it and deleting it after a successful avatar
	 * update.
	 */
	File cropFile;

	/**
	 * Given to every waiting dialog, so dismissing a cancelable dialog also cancels the in-flight
	 * request.
	 */
	DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
		@Override
		public void onCancel(DialogInterface dialog) {
			cancelRequest();
		}
	};

	public static Intent createIntent(Context ctx) {
		return new Intent(ctx, UserMyProfileActivity.class);
	}

	/**
	 * With FLAG_ACTIVITY_CLEAR_TOP, an existing instance in the task is brought forward with the
	 * activities above it cleared, and onResume then refreshes it.
	 */
	public static Intent createRefreshIntent(Context ctx) {
		Intent intent = new Intent(ctx, UserMyProfileActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_activity_profile_list);
		// Items must exist before initViews, because addItemViews iterates profileItems to inflate
		// the rows.
		buildProfileItems();
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshing on every resume shows changes made in the screens this activity starts, such
		// as nickname or identity editing.
		refresh();
	}

	void refresh() {
		user = UserManager.getInstance().getUser();
		// Without a signed-in user there is nothing to show, so the screen closes instead of
		// dereferencing null below.
		if (user == null) {
			finish();
			return;
		}

		// avatar
		if (avatarView != null) {
			avatarView.setSquare(false);
			avatarView.setRound(true);
			avatarView.setLevel(NoDecorAvatarView.Level.Small);
			// status 1: the new avatar is still under review
			if (user.anticheat != null && user.anticheat.avatarStatus == 1) {
				avatarView.loadAvatar(ImageUrlUtils.getImageUrl(user.anticheat.avatar),
						user.sex, avatarDisplayConfig);
			} else {
				avatarView.loadAvatar(ImageUrlUtils.getImageUrl(user.avatar),
						user.sex, avatarDisplayConfig);
				
			}
		}

		// While the new nickname is pending (status 1), the pending name is shown instead of the
		// approved one.
		if (user.anticheat != null && user.anticheat.unameStatus == 1) {
			nicknameView.setText(user.anticheat.uname);
		} else {
			nicknameView.setText(user.uname);
		}

		String gradeLabel = UserUtil.getGradeName(user.grade);
		if(TextUtils.isEmpty(gradeLabel)){
			// An empty grade name is shown as "未设置" (not set).
			gradeLabel = "未设置";
		}
		// Bounds check on identity: 2 gives the mom label plus "/" plus the grade, while -1 or 7
		// falls back to the unknown label at index 0.
		if (user.identity >= 0 && user.identity < sexLabelResIds.length) {
			identityView
					.setText(getString(sexLabelResIds[user.identity]) + "/"
							+ gradeLabel);
		} else {
			identityView.setText(getString(sexLabelResIds[0]) + "/"
					+ gradeLabel);
		}
	}

	private void initViews() {
		setTitleText(getString(R.string.user_activity_profile_title));
		itemContainer = (LinearLayout) findViewById(R.id.user_my_profile_list_container);
		addItemViews();
	}

	private void buildProfileItems() {
		profileItems.clear();
		profileItems.add(new ProfileItem(R.string.user_image, false, false, ""));
		profileItems.add(new ProfileItem(R.string.user_nickname, false, false,
				""));
		profileItems.add(new ProfileItem(R.string.identity_and_grade, false,
				false, ""));
	}

	/**
	 * Inflates a row, fixes its height at 54dp and wires it by labelResId; any exception is
	 * printed and returns null, and addItemViews skips that row.
	 */
	public View createItemView(final ProfileItem item) {
		View itemView = null;
		try {
			itemView = LayoutInflater.from(this).inflate(
					R.layout.user_activity_profile_list_item, null);
			TextView nameView = (TextView) itemView
					.findViewById(R.id.user_profile_classify_name);
			nameView.setText(item.labelResId);
			TextView valueView = (TextView) itemView
					.findViewById(R.id.user_profile_classify_value);
			itemView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils
							.dp2px(54)));
			ImageView arrowView = (ImageView) itemView
					.findViewById(R.id.user_profile_arrow);
			switch (item.labelResId) {
			// The avatar row shows the portrait instead of text; tapping the portrait or the row
			// both open the photo picker.
			case R.string.user_image:
				itemView.findViewById(R.id.user_rl_profile_portrait)
						.setVisibility(View.VISIBLE);
				valueView.setVisibility(View.GONE);
				avatarView = (NoDecorAvatarView) itemView
						.findViewById(R.id.user_profile_portrait);
				avatarView.setLevel(NoDecorAvatarView.Level.Small).
						setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								openPhotoPicker();
							}
				});
				break;
			case R.string.user_nickname:
				nicknameView = valueView;
				break;
			case R.string.identity_and_grade:
				identityView = valueView;
				break;
			}

			// Every row forwards taps to onItemClick with its label id.
			itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onItemClick(item.labelResId);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return itemView;
	}

	private void addItemViews() {
		for (ProfileItem item : profileItems) {
			View view = createItemView(item);
			if (view != null) {
				itemContainer.addView(view);
			}
		}
	}

	/**
	 * Dispatches on the label resource id; ids with no branch do nothing.
	 */
	public void onItemClick(int itemResId) {
		switch (itemResId) {
		case R.string.user_image:
			openPhotoPicker();
			break;
		case R.string.user_nickname:
			startActivity(UserModifyNameActivity.createIntent(this));
			break;
		case R.string.user_sex:
			showSexDialog();
			break;
		case R.string.user_children_grade:
			openGradeChoose();
			Analytics.onEvent("USER_GRADE_SET_CLICK", "dot", "2");
			break;
		case R.string.identity_and_grade:
			startActivity(UserInfoInitActivity.createIntent(this, false, false, "2", null));
			break;
		}
	}

	/**
	 * The three options (parent, teacher, student) are filled once and then copied into a fresh
	 * list on each show.
	 */
	private void showSexDialog() {
		if (sexOptions.size() == 0) {
			sexOptions.add(new IntegerStringPair<Integer, String>(identityParent,
					getString(R.string.user_sex_parent)));
			sexOptions.add(new IntegerStringPair<Integer, String>(identityTeacher,
					getString(R.string.user_sex_teacher)));
			sexOptions.add(new IntegerStringPair<Integer, String>(identityStudent,
					getString(R.string.user_sex_student)));
		}

		List<IntegerStringPair<Integer, String>> pairs = new ArrayList<IntegerStringPair<Integer, String>>();
		pairs.clear();
		for (IntegerStringPair<Integer, String> sexPair : sexOptions) {
			pairs.add(new IntegerStringPair<Integer, String>(sexPair.getFirst(), sexPair.getSecond()));
		}

		// Starts from the stored identity, so picking the current one just closes the dialog.
		UserInfo.User user = UserManager.getInstance().getUser();
		if (user != null) {
			selectedIdentity = user.identity;
		}

		String title = getResources().getString(R.string.user_sex_choose);
		loadingDialog.showListDialog((Context) this, title, pairs,
				new DialogUtil.ItemSelectListener() {
					@Override
					public void onItemSelected(final int identity) {
						if (identity == selectedIdentity) {
							loadingDialog.dismissDialog();
							return;
						}
						selectedIdentity = identity;
						// Shows the waiting dialog before sending, and its cancel aborts the
						// update through cancelListener.
						loadingDialog.showWaitingDialog(UserMyProfileActivity.this, null,
								getString(R.string.user_sex_update_waiting),
								true, false, cancelListener);
						IdentityUpdate.Input data = IdentityUpdate.Input
								.buildInput(identity);
						pendingRequest = NetRequest.request(UserMyProfileActivity.this,
								data,
										new NetRequest.ResponseListener<IdentityUpdate>() {
											@Override
											public void onResponse(
													IdentityUpdate response) {
												Analytics.onEvent("USER_GENDER_UPDATE");
												loadingDialog.dismissWaitingDialog();
												ToastUtil
														.showToast(UserMyProfileActivity.this,
																getString(R.string.user_sex_update_success),
																false);

												// On success the new identity is written into the
												// stored user, and refresh redraws the identity
												// label from it.
												UserInfo.User user = UserManager.getInstance()
														.getUser();
												user.identity = identity;
												UserManager.getInstance().setUser(user);
												loadingDialog.dismissDialog();
												refresh();
											}
										},
										new NetRequest.ErrorListener() {
											@Override
											public void onErrorResponse(
													NetError e) {
												// On failure both dialogs close; the stored user is
												// left unchanged.
												loadingDialog.dismissDialog();
												loadingDialog.dismissWaitingDialog();
												ToastUtil
														.showToast(UserMyProfileActivity.this,
																getString(R.string.user_sex_update_error),
																false);
											}
										});
					}
				}, null, new DialogModifier()
						.setCancelable(false));
	}

	void openPhotoPicker() {
		photoPicker.getPhoto(this, BitmapUtil.PhotoSource.HEADER);
	}

	private void openGradeChoose() {
		startActivity(UserGradeChooseActivity.createIntent(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request 1000 carries a chosen file path, which is handed to the crop screen with the
		// PHOTO_WIDTH preference as the crop width. A missing camera flag defaults to true.
		if (requestCode == 1000) {
			if (resultCode == RESULT_OK) {
				String filePath = data
						.getStringExtra("RESULT_DATA_FILE_PATH");
				if (TextUtils.isEmpty(filePath)) {
					ToastUtil.showToast(this, "读取图片失败了", false);
					return;
				}
				boolean fromCamera = data.getBooleanExtra(
						"RESULT_DATA_IS_CAMERA", true);
				Intent intent = SimpleImageCropActivity.createCropIntent(this,
						filePath, PreferenceHelper
								.getInt(CommonPreference.PHOTO_WIDTH), fromCamera);
				startActivityForResult(intent,
						1002);
				// Zero animations make the jump into the crop screen appear seamless.
				this.overridePendingTransition(0, 0);
			} else if (resultCode == 100) {
				// 图片解析失败
				ToastUtil.showToast(this, "读取图片失败，请更换其他图片", false);
			}
		} else if (requestCode == 1002) {
			if (resultCode == RESULT_OK) {
				// While a new avatar is still under review (status 1), the cropped image is
				// dropped with a toast saying it can be changed again after review.
				if (user != null && user.anticheat != null && user.anticheat.avatarStatus == 1) {
					ToastUtil.showToast("审核过后，才能再次修改哦");
					return;
				}
				byte[] imageData = data
						.getByteArrayExtra("RESULT_DATA_IMAGE_DATA");
				if (imageData != null) {
					// Cropped bytes go to the header photo file, overwriting any previous crop,
					// and that file is uploaded.
					String filePath = PhotoFileUtils.getPhotoFile(BitmapUtil.PhotoSource.HEADER).getAbsolutePath();
					FileUtils.writeFile(filePath, imageData);
					cropFile = new File(filePath);
					uploadAvatar(cropFile);
				}
			} else if (resultCode == RESULT_CANCELED) {
				// Cancelling the crop reopens the picker instead of returning to the profile.
				photoPicker.getPhoto(this, BitmapUtil.PhotoSource.HEADER);
			}
		}
	}

	/**
	 * Two steps: upload the file to get a picture id, then bind that id as the avatar. A null or
	 * empty id, which the error path always passes, shows the upload-failed toast.
	 */
	private void uploadAvatar(File file) {
		if (file == null) {
			return;
		}
		uploadImage(file, new Callback<String>() {
			@Override
			public void callback(String pid) {
				if (!TextUtils.isEmpty(pid)) {
					updateAvatar(pid);
				} else {
					ToastUtil.showToast(UserMyProfileActivity.this,
							R.string.user_image_upload_failed, false);
				}
			}
		});
	}

	private void uploadImage(File file, final Callback<String> callback) {
		loadingDialog.showWaitingDialog(this, null,
				getString(R.string.user_image_upload_waiting), true, false,
				cancelListener);

		// The input is tagged "avatar" and the file is sent under the "image" form field.
		ImageUpload.Input data = ImageUpload.Input.buildInput("avatar");
		pendingRequest = NetRequest.upload(this, data, "image", file,
				new NetRequest.ResponseListener<ImageUpload>() {
					@Override
					public void onResponse(ImageUpload response) {
						loadingDialog.dismissWaitingDialog();
						callback.callback(response.pid);
					}
				}, new NetRequest.ErrorListener() {

					@Override
					public void onErrorResponse(NetError e) {
						loadingDialog.dismissWaitingDialog();
						// Errors pass null so uploadAvatar shows the failure toast, and the error
						// code is reported to analytics.
						callback.callback(null);
						Analytics.report("PICTURE_AVATAR_PICTURE_ERROR",
								e.getErrorCode() + "");
					}
				});
	}

	/**
	 * Uses the user field set by the last refresh. On success it stores the new picture id as the
	 * avatar, deletes the crop file and redraws. On failure it shows the server's error text and
	 * keeps the file.
	 */
	void updateAvatar(final String avatar) {
		loadingDialog.showWaitingDialog(this, null,
				getString(R.string.user_image_update_waiting), true, false,
				cancelListener);
		UserAvatarUpdate.Input data = UserAvatarUpdate.Input
				.buildInput(avatar);
		pendingRequest = NetRequest.request(this, data,
				new NetRequest.ResponseListener<UserAvatarUpdate>() {
					@Override
					public void onResponse(UserAvatarUpdate response) {
						Analytics.onEvent("USER_PORTRAIT_UPDATE");
						loadingDialog.dismissWaitingDialog();
						ToastUtil.showToast(UserMyProfileActivity.this,
								getString(R.string.user_image_update_success),
								false);
						user.avatar = avatar;
						UserManager.getInstance().setUser(user);
						FileUtils.deleteFile(cropFile);
						refresh();
					}
				}, new NetRequest.ErrorListener() {
					@Override
					public void onErrorResponse(NetError e) {
						loadingDialog.dismissWaitingDialog();
						ToastUtil.showToast(UserMyProfileActivity.this,
								e.getErrorCode().getErrorInfo(), false);
					}
				});
	}

	// 取消现在正在进行的Request的请求
	void cancelRequest() {
		// Clearing the field after cancel makes a second cancel a no-op.
		if (pendingRequest != null) {
			pendingRequest.cancel();
			pendingRequest = null;
		}
	}

}
