/*
 * Fetches and plays dictation word audio, keeping one file per url in a registered audio
 * directory. start records the url as current and asks download for the file. download answers at
 * once from disk, starts a network download, or attaches the caller to a running prefetch of the
 * same url found in mListenerMap. The play callback plays a file only while its url is still
 * current, so cancelAllDownload, which clears the current url and the map, keeps pending downloads
 * from playing.
 */
package com.dradenor.parent.activity.dictation;

import android.app.Activity;
import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.android.volley.l_2;
import com.android.volley.g0_2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.StringUtils;
import com.dradenor.parent.activity.dictation.media.MediaPlayManager;
import com.dradenor.parent.activity.web.ZybWebActivity;
import com.dradenor.parent.common.net.model.v1.DictationTextList;
import com.dradenor.parent.common.net.model.v1.DictationTextWords;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DictationUtil {
    private DictationUtil() {}

    /**
     * Shared instance; all state lives in static fields, so every caller sees the same current url
     * and listener map.
     */
    public static final DictationUtil INSTANCE = new DictationUtil();
    private static final float MIN_VOLUME = 0.2F;
    private final static DirectoryManager.DirectoryType audio; // 听写mp3
    /**
     * Url of the latest start call; read by the play callback and set to null by
     * cancelAllDownload.
     */
    static String mCurUrl;

    static {
        // Registered once, when the class loads, before getFileByUrl can ask for the directory.
        audio = new DirectoryManager.DirectoryType("audio", -1);
        DirectoryManager.registerDirectory(audio);
    }

    /**
     * Maps a url to the wrapper of its running prefetch; only the null-listener branch of download
     * adds entries, and each wrapper removes its url when it finishes.
     */
    static ArrayMap<String, FileDownloadListenerWrapper> mListenerMap = new ArrayMap<>();

    /**
     * Forwards each callback to a listener that can be swapped after the download has begun; with
     * none set, the outcome is dropped.
     */
    public static class FileDownloadListenerWrapper extends l_2.a_2<File> {
        private l_2.a_2 mWapListener;

        public final l_2.a_2 getMWapListener() {
            return this.mWapListener;
        }

        public final void setMWapListener(l_2.a_2 listener) {
            this.mWapListener = listener;
        }

        @Override
        public void onResponse(File response) {
            if (this.mWapListener != null) {
                this.mWapListener.onResponse(response);
            }
        }

        @Override
        public void onError(g0_2 error) {
            if (this.mWapListener != null) {
                this.mWapListener.onError(error);
            }
        }

        @Override
        public void onCancel() {
            if (this.mWapListener != null) {
                this.mWapListener.onCancel();
            }
        }

        public FileDownloadListenerWrapper(l_2.a_2 listener) {
            this.mWapListener = listener;
        }

        // Default-argument bridge: bit 1 of mask means no wrapped listener
        public FileDownloadListenerWrapper(l_2.a_2 listener, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? (l_2.a_2) null : listener);
        }

        public FileDownloadListenerWrapper() {
            this(null, 1, null);
        }
    }

    /**
     * 播放MP3
     * @param url         音频地址
     * @param playCount   播放次数
     * @param listener    回调函数
     */
    public final void start(final String url, final int playCount, final MediaPlayManager.OnMediaPlayListener listener) {
        Intrinsics.checkNotNullParameter(url, "url");
        // Set before download runs, because download can call back at once when the file is
        // already on disk.
        mCurUrl = url;
        download(url, new DictationUtil$start$1(playCount, listener));
    }

    /**
     * @param url       音频地址
     * @param listener  Response：已预期内错误会进行回调
     */
    public final void download(String url, l_2.a_2 listener) {
        Intrinsics.checkNotNullParameter(url, "url");
        try {
            // The path is built from the url alone, so a file already saved for this url is reused
            // without any request.
            File file = getFileByUrl(url);
            if (file.exists()) {
                if (listener != null) {
                    listener.onResponse(file);
                    return;
                }
                return;
            }
            // 为空
            if (listener == null) {
                // 监听到下载完毕就删除
                FileDownloadListenerWrapper fileDownloadListenerWrapper = new DictationUtil$download$l$1(url);
                // Registered before the download starts, so a play request for the same url made
                // meanwhile finds it and attaches.
                mListenerMap.put(url, fileDownloadListenerWrapper);
                NetRequest.getInstance().download(file.getPath(), url, (l_2.a_2) fileDownloadListenerWrapper);
                return;
            }
            FileDownloadListenerWrapper fileDownloadListenerWrapper2 = mListenerMap.get(url);
            if (fileDownloadListenerWrapper2 != null) {
                // A wrapper keeps one listener, so a later attach replaces an earlier one; a
                // listener that is itself a wrapper never attaches and starts its own download.
                if (!(listener instanceof FileDownloadListenerWrapper)) {
                    fileDownloadListenerWrapper2.setMWapListener(listener);
                    return;
                }
            }
            NetRequest.getInstance().download(file.getPath(), url, listener);
        } catch (Exception e) {
            if (listener != null) {
                // Any exception, including one from getFileByUrl, reaches the listener as an
                // error; with no listener it is dropped.
                listener.onError(new g0_2(e));
            }
        }
    }

    /**
     * @param url  音频地址
     */
    public final File getFileByUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        // The same url always maps to the same path, which checkCurrentFile relies on.
        String name = StringUtils.toFileName(url);
        File directory = DirectoryManager.getDirectory(audio);
        Intrinsics.checkNotNullExpressionValue(directory, "directory");
        return new File(directory.getAbsolutePath() + File.separator + name);
    }

    /**
     * @param url   音频地址
     * @param file  File 文件对象
     * @return      true or false
     */
    public final boolean checkCurrentFile(String url, File file) {
        Intrinsics.checkNotNullParameter(file, "file");
        // A null url, as after cancelAllDownload, gives false; paths are compared as strings.
        return url != null && java.util.Objects.equals(getFileByUrl(url).getPath(), file.getPath());
    }

    /**
     * 下载所有单词音频
     * @param data List<WordsItem> 列表
     */
    public final void downloadMulti(ArrayList<DictationTextWords.ListItem.WordsItem> data) {
        if (data != null) {
            // Each item starts a prefetch with no listener; a null audioUrl throws here, outside
            // download's try, and stops the loop.
            for (DictationTextWords.ListItem.WordsItem wordsItem : data) {
                DictationUtil dictationUtil = INSTANCE;
                String audioUrl = wordsItem.audioUrl;
                Intrinsics.checkNotNullExpressionValue(audioUrl, "it.audioUrl");
                dictationUtil.download(audioUrl, null);
            }
        }
    }

    /**
     * 清除所有下载任务
     */
    public final void cancelAllDownload() {
        try {
            mCurUrl = null;
            // With the map cleared, later calls for those urls start new downloads instead of
            // attaching; exceptions in this block are ignored.
            mListenerMap.clear();
            NetRequest.getDownloadManager().cancelAll();
        } catch (Exception unused) {
        }
    }

    public final MediaPlayManager getMediaPlayManager() {
        return MediaPlayManager.Companion.getInstance();
    }

    /**
     * @return true || false
     */
    public final boolean isAudioVolumeLow() {
        // The threshold is 20% of the maximum, cut to an int: a maximum of 10 gives 2, so volumes
        // 0 and 1 count as low.
        int audioMaxVolume = (int) (getMediaPlayManager().getAudioMaxVolume() * MIN_VOLUME);
        return getMediaPlayManager().getAudioVolume() < audioMaxVolume;
    }

    /**
     * 随机化列表
     * @param data      原始列表
     * @param position  固定值
     * @return  新的随机列表
     * 表现：
     * 1. position 之前的元素顺序不变;
     *    position 及其之后的元素随机化;
     * 2. 当 position = 0 或者 position >= data.size() - 1 时，
     *    整个数组元素随机化，
     *    即等同于没有 position 时的效果;
     */
    public final ArrayList<DictationTextWords.ListItem.WordsItem> shuffleList(ArrayList<DictationTextWords.ListItem.WordsItem> data, int position) {
        Intrinsics.checkNotNullParameter(data, "data");
        // Always a new list, so the input is left as is; empty input gives an empty list.
        ArrayList<DictationTextWords.ListItem.WordsItem> result = new ArrayList<>();
        if (!data.isEmpty()) {
            ArrayList<DictationTextWords.ListItem.WordsItem> shuffled = new ArrayList<>();
            // position = 0 or position >= data.size() - 1 [该case等同于无 "固定项"]
            if (position == 0 || position >= data.size() - 1) {
                shuffled.addAll(data);
            } else {
                int index = 0;
                // 存放固定项
                for (Object element : data) {
                    int nextIndex = index + 1;
                    // index overflow guard
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }
                    DictationTextWords.ListItem.WordsItem wordsItem = (DictationTextWords.ListItem.WordsItem) element;
                    // Example: five items and position 2 keep items 0 and 1 first, then items 2 to
                    // 4 in random order; a negative position leaves the kept prefix empty.
                    if (index < position) {
                        result.add(wordsItem);
                    } else {
                        shuffled.add(wordsItem);
                    }
                    index = nextIndex;
                }
            }
            // 随机化列表
            if (shuffled.size() > 1) {
                Collections.shuffle(shuffled);
            }
            result.addAll(shuffled);
        }
        return result;
    }

    /**
     * 原始数据是按照 单元-课文 的方式排列的，
     * 而列表则需要拉平：
     * 1. 单元作为 GroupInfo 添加到一维数组;
     * 2. 其子项作为 ChildInfo 依次拉平到同一数组;
     * 3. 返回重组后的一维数组：List<ListItemInfo>;
     */
    public final List<ListItemInfo> transformListItem(List<? extends DictationTextList.ListItem> data) {
        Intrinsics.checkNotNullParameter(data, "data");
        List<ListItemInfo> mutableList = new ArrayList<>();
        int index = 0;
        for (Object element : data) {
            int nextIndex = index + 1;
            // index overflow guard
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            DictationTextList.ListItem listItem = (DictationTextList.ListItem) element;
            List<Integer> textIds = new ArrayList<>();
            List<ListItemInfo> children = new ArrayList<>();
            // A unit with no text list still gets a group row, with empty textIds and no children.
            if (listItem.textList != null) {
                List<DictationTextList.ListItem.TextListItem> textList = listItem.textList;
                Intrinsics.checkNotNullExpressionValue(textList, "item.textList");
                for (DictationTextList.ListItem.TextListItem textListItem : textList) {
                    textIds.add(Integer.valueOf(textListItem.textId));
                    Intrinsics.checkNotNullExpressionValue(textListItem, "it");
                    ChildInfo childInfo = new ChildInfo(index, textListItem);
                    children.add(new ListItemInfo(null, childInfo));
                }
            }
            String unitName = listItem.unitName;
            Intrinsics.checkNotNullExpressionValue(unitName, "item.unitName");
            // Example: unit A with texts 5 and 7, then unit B, gives group(0, A, [5, 7]), child(0,
            // 5), child(0, 7), group(1, B, []); children carry their unit's index.
            GroupInfo groupInfo = new GroupInfo(index, unitName, textIds);
            mutableList.add(new ListItemInfo(groupInfo, null));
            // The group row goes in before its children, so each unit is directly followed by its
            // own texts.
            mutableList.addAll(children);
            index = nextIndex;
        }
        return mutableList;
    }

    /**
     * 跳转报错页面
     */
    public final void entryReportError(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Started from the given activity; the page address is fixed and nothing from the current
        // screen is passed along.
        activity.startActivity(ZybWebActivity.createIntent((Context) activity, "https://survey.163.com/web/htmls/8r1pu8/paper.html"));
    }
}
