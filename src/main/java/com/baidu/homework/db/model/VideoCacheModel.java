/*
 * Holds one cached video record as plain public fields that VideoCacheTable copies to and from
 * table columns, with equality and hashing based on videoId alone.
 */
package com.baidu.homework.db.model;

import com.baidu.android.db.core.DatabaseCreator;
import com.baidu.android.db.core.TableSchema;

/**
 *  视频缓存model
 */
@DatabaseCreator.Version(1)
public class VideoCacheModel extends TableSchema {

    /**
     * Two models with the same videoId are equal even when their progress, sizes or paths differ,
     * and two models whose videoId is null are also equal.
     */
    @Override
    public boolean equals(Object o){
        if(this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VideoCacheModel that = (VideoCacheModel) o;
        return this.videoId != null ? this.videoId.equals(that.videoId) : that.videoId == null;
    }


    /**
     * Hashes only videoId, using 0 for a null id, so it agrees with equals and instances can sit
     * in hash sets or maps keyed by video.
     */
    @Override
    public int hashCode() {
        return videoId != null ? videoId.hashCode() : 0;
    }

    /**
     * The caller must supply videoId because it is not generated, and the table's replace methods
     * overwrite any stored row that has the same id.
     */
    @DatabaseCreator.PrimaryKey(autoIncrement = false)
    public String videoId;
    public String videoName;
    public String videoPlayKey;
    public float downloadProgress;
    public long videoSize;
    public int status;
    public boolean splitScreenSwitch;
    public int avatarWidth;
    public int avatarHeight;
    public boolean isEncrpytion;
    public int videoTyped;
    public long downVideoSize;
    public String filePath;
    public String videoUrl;
    public int fileNums;
    public String m3u8content;

    @Override
    public String toString() {
        return "VideoCacheModel{" + "videoId='" + videoId + '\'' + ", videoName='"
                +videoName + '\'' + ", videoPlayKey='" +videoPlayKey + '\'' + ", downloadProgress="
                +downloadProgress + ", videoSize=" +videoSize + ", status="
                +status + ", splitScreenSwitch=" +splitScreenSwitch + ", avatarWidth="
                +avatarWidth + ", avatarHeight=" +avatarHeight + ", isEncrpytion="
                +isEncrpytion + ", videoTyped=" +videoTyped + ", downVideoSize="
                +downVideoSize + ", filePath='" +filePath + '\'' + ", videoUrl='"
                +videoUrl + '\'' + ", fileNums=" +fileNums + ", m3u8content='"
                +m3u8content + '\'' + '}';
    }
}
