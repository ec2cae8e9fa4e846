package com.homework.translate.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.baidu.homework.activity.base.ZybBaseActivity;
import com.homework.translate.model.TranslateResultBean;
import com.homework.translate.sentence.TranslateSentenceActivity;

/**
 * Provider contract for the translate module; each start method opens a translate page from the
 * given context, and release frees what the implementation holds.
 */
public interface TranslateService extends IProvider {

    /**
     * @param type      源语种类型
     * @param content   待翻译的句子
     * @param activity  启动页面
     */
    void startSentenceTranslate(int type, String content, Context activity);

    /**
     * @param topContentRect   矩形区域坐标
     * @param animation        进入动画
     */
    void startPictureTranslateFromActivity(ZybBaseActivity activity, boolean animation, String type, int[] topContentRect, int keyCode);

    /**
     * @param topContentRect   矩形区域坐标
     * @param animation        进入动画
     * @param activity   context
     */
    void startPictureTranslate(Context activity, boolean animation, String type, int[] topContentRect, int keyCode);

    /**
     * @param targetLang    目标语种
     * @param sourceLang    源语种
     */
    void startEnglishTranslate(Context context, String targetLang, String sourceLang);

    /**
     * Returns a timestamp as a long; callers compare it against other times from the same source.
     */
    long getLastTranslateTime();

    /**
     * @param imgPath  图片路径
     * @param result 翻译结果
     * @param language 源语种
     */
    void showSentenceResult(TranslateSentenceActivity sentenceTranslateResultActivity, String imgPath, String result, String language);

    void release();

    /** Saves a translate result, with its photo, as a search record of type searchTag. */
    void convertSaveRecord(TranslateResultBean result, int searchTag, byte[] imgData);

    /** Reports how long (dur, ms) the given step of a translate event took. */
    void doMonitorEvent(String event, long dur, int step);

    boolean isTranslateReading();

    /** Opens the translate card's action: actionUrl by its actionType. */
    void onADXClick(Context context, int actionType, String actionUrl);

    /** Opens the translate camera again from the paragraph result, with its referer, modes and tag. */
    void openCameraLastForParagraph(Context context, boolean isBack, String refer, int[] searchModes, int searchTag);

    /** Goes back from a word result to the search camera, with its referer, modes and tag. */
    void backToSearch(Context context, boolean isBack, String referer, int[] modes, int tag);
}
