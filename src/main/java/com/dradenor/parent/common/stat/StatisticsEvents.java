/*
 * Every constant here is a statistics event name whose string value is identical to its
 * identifier, so a report always carries the constant's own name as its event key. The interface
 * has no methods and only groups these keys by area: camera and crop, verification-code login,
 * page and launch performance, A/B testing, and timing events that are spot-checked at random.
 * Callers refer to a constant rather than typing the literal, so changing a value changes what
 * every caller reports, while renaming only an identifier does not.
 */
package com.dradenor.parent.common.stat;

/**
 * 统计事件类
 * 
 */
public interface StatisticsEvents {

	// -----------------------拍照、裁剪：扫描镜相关-------------------------
	/**
	 * 成功打开摄像头事件
	 */
	public static final String CAMERA_OPEN = "CAMERA_OPEN";

	/**
	 * 打开摄像头失败事件
	 */
	public static final String CAMERA_OPEN_FAIL = "CAMERA_OPEN_FAIL";

	/**
	 * 相机调焦失败
	 */
	public static final String CAMERA_FOCUS_FAILED = "CAMERA_FOCUS_FAILED";
	/**
	 * 调焦完成后没有拍照事件
	 */
	public static final String CAMERA_PICTURE_TIMEOUT = "CAMERA_PICTURE_TIMEOUT";

	/**
	 * 手动调整对焦
	 */
	public static final String CAMERA_MANUAL_ADJUST_FOCUS = "CAMERA_MANUAL_ADJUST_FOCUS";
	/**
	 * 裁剪框变化
	 */
	public static final String PHOTO_CROP_RECT_CHANGE = "PHOTO_CROP_RECT_CHANGE";
	/**
	 * 获取验证码请求
	 */
	public static final String GET_VERIFICATION_CODE_REQUEST = "GET_VERIFICATION_CODE_REQUEST";

	/*********************************************************************************
	 * 家长端新增
	 ********************************************************************************/
	// ---------------------- 登录事件 ----------------------
	public static final String VERIFICATION_CODE_PAGE_DISPLAY = "VERIFICATION_CODE_PAGE_DISPLAY";// 用户直接点击登录进入验证码页面
	/**
	 * The page display event and this close click mark the two ends of a visit to the
	 * verification-code page, so a display with no matching close or login click means the user
	 * left some other way.
	 */
	public static final String VERIFICATION_CODE_PAGE_CLOSE_CLICK = "VERIFICATION_CODE_PAGE_CLOSE_CLICK";// 验证码页面的关闭按钮
	public static final String AGAIN_GET_CODE_CLICK = "AGAIN_GET_CODE_CLICK";// 再次获取验证码按钮
	/**
	 * The value is what gets sent, so keep it unchanged even if the identifier is renamed;
	 * collected data is keyed on the string.
	 */
	public static final String CHANGE_NUMBER = "CHANGE_NUMBER";// 登录页面更换手机号的键盘点击事件
	public static final String ONE_STEP_LOGIN_CLICK = "ONE_STEP_LOGIN_CLICK";// 登录页面一键登录
	public static final String LOGIN_PAGE_CLOSE_CLICK = "LOGIN_PAGE_CLOSE_CLICK";// 登录页面的X号
	public static final String LOGIN_SUCCESS = "LOGIN_SUCCESS";// 登录成功
	public static final String LOGIN_LOGIN_CLICK = "LOGIN_LOGIN_CLICK";// 登录页验证码页面登录点击
	public static final String OTHER_LOGIN_CLICK = "OTHER_LOGIN_CLICK";// “其他账号登录”按钮
	/**
	 * SUYAN is used as given; the success event and the SDK-error event below are separate keys,
	 * so the two outcomes are counted apart rather than as one event with a status.
	 */
	public static final String SUYAN_LOGIN_SUCCESS = "SUYAN_LOGIN_SUCCESS";// 速言静默登录成功
	public static final String SUYAN_LOGIN_SDK_ERROR = "SUYAN_LOGIN_SDK_ERROR";// 速言登录sdk请求报错

	// -------------------------首页、分页统计------------------------
	public static final String FRAGMENT_RENDER_PERFORMANCE = "FRAGMENT_RENDER_PERFORMANCE";

	/**
	 * Unlike its neighbours it carries no description, but like every other constant its value
	 * repeats its name exactly.
	 */
	public static final String SEARCH_REQUEST = "SEARCH_REQUEST";
	/**
	 * 冷启动时长
	 */
	public static final String COLD_LAUNCH_PERF = "COLD_LAUNCH_PERF";

	// -----------------------------ABTEST------------------------
	public static final String ABTEST_EVENT = "ABTEST_EVENT";

	/**
	 * 初始化相机耗时 page maxPicSize timeCost
	 */
	public static final String CAMERA_PERF = "CAMERA_PERF";

	//随机抽查统计
	/** 拍照搜题下载文件到本地 */
	public static final String BUILD_FILE_LOCAL_CLICK = "BUILD_FILE_LOCAL_CLICK";
	/** 拍照搜题界面展示算面积几何的时间 */
	public static final String CAL_AREA_ANALYSIS_CLICK = "CAL_AREA_ANALYSIS_CLICK";
	/** 拍照搜题点击不就是口算？点击后的时间  */
	public static final String NOT_ORAL_CALC_DEMO_BN_CLICK = "NOT_ORAL_CALC_DEMO_BN_CLICK";
	/** 打开系统相机 */
	public static final String CAMERA_FUSE_SYSTEM_OPEN = "CAMERA_FUSE_SYSTEM_OPEN";
	/** 待选答案界面的前往按钮点击时间 */
	public static final String CAMERA_FUSE_MULTI_GO_CLICK = "CAMERA_FUSE_MULTI_GO_CLICK";
	/** 用户横向拍照 */
	public static final String CAMERA_FUSE_USERS_TAKE_HORIZOMTAL_PHOTOS = "CAMERA_FUSE_USERS_TAKE_HORIZOMTAL_PHOTOS";
	/** 待选答案界面点击前往，跳转到了打开系统相机，取消按钮的耗时时长 */
	public static final String CAMERA_FUSE_SYSTEM_RESULT_CANCEL = "CAMERA_FUSE_SYSTEM_RESULT_CANCEL";
	/** 待选答案界面点击前往，跳转到了打开系统相机，确定按钮的耗时时长 */
	public static final String CAMERA_FUSE_SYSTEM_RESULT_OK = "CAMERA_FUSE_SYSTEM_RESULT_OK";
	/** 搜索的请求时长 */
	public static final String TYPED_PIC_SEARCH_LOAD_TIME = "TYPED_PIC_SEARCH_LOAD_TIME";
	/** 其他页面加载时长 */
	public static final String TYPED_OTHER_LOAD_TIME = "TYPED_OTHER_LOAD_TIME";
	/** 用户重试次数，点击次数 */
	public static final String TYPED_RESULT_RETRY_CLICK = "TYPED_RESULT_RETRY_CLICK";
	/** 拍照搜索出错 */
	public static final String TYPED_PIC_SEARCH_ERROR = "TYPED_PIC_SEARCH_ERROR";
	/** 页面加载总耗时,手动埋点 */
	public static final String TYPED_FIRST_WEB_LOAD_TIME = "TYPED_FIRST_WEB_LOAD_TIME";
	/** 听写音频成功播放 */
	public static final String DICTATION_AUDIO_PLAY = "DICTATION_AUDIO_PLAY";
	/** 分享取消点击 */
	public static final String SHARE_CANCEL_CLICK = "SHARE_CANCEL_CLICK";
	/** 分享渠道对话框的点击耗时 */
	public static final String SHARE_CHANNEL_DD_CLK = "SHARE_CHANNEL_DD_CLK";
	/** 邀请分享渠道对话框点击耗时 */
	public static final String INVITE_CHANNEL_DD_CLK ="INVITE_CHANNEL_DD_CLK";
	/** 批改统计 */
	public static final String FJST_WELVIREX_STAT = "FJST_WELVIREX_STAT";
}
