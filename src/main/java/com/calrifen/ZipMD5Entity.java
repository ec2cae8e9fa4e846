/*
 * Keeps one checksum string for each of eighteen resource paths of an offline evaluation bundle,
 * with each relative path constant serving as both the JSON key and the switch label. The String
 * constructor parses a JSON record, such as one stored earlier under the "ssound_sdk" preference,
 * into the fields. saveMD5 updates one field by path and rewrites the whole record, and loadMD5
 * reads one field back by path. addResourcePathList picks which paths belong to a source type. The
 * object also travels as a Parcelable, where writeToParcel and the Parcel constructor must keep
 * one shared field order.
 */
package com.calrifen;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ZipMD5Entity implements Parcelable {

    /**
     * Changing any of these strings changes the stored JSON keys too, so records saved under the
     * old key come back as empty strings through optString.
     */
    public static final String PATH_COMB_DB = "/eval/db/comb.db";
    public static final String PATH_COMMON_BIN = "/eval/db/common.bin";
    public static final String PATH_SIMPLE_DICT_TXT = "/eval/db/simple_dict.txt";
    public static final String PATH_CHN_CHAR_UTF8_DB = "/eval/db/chn.char_utf8.db";

    public static final String PATH_CHN_PCHA_PYDNN_BIN = "/eval/bin/chn.pcha.pydnn.16bit/chn.pcha.pydnn.16bit.bin";
    public static final String PATH_CHN_PCHA_PYDNN_CFG = "/eval/bin/chn.pcha.pydnn.16bit/chn.pcha.pydnn.16bit.cfg";

    public static final String PATH_CHN_SNT_PYDNN_BIN = "/eval/bin/chn.snt.pydnn.16bit/chn.snt.pydnn.16bit.bin";
    public static final String PATH_CHN_SNT_PYDNN_CFG = "/eval/bin/chn.snt.pydnn.16bit/chn.snt.pydnn.16bit.cfg";

    public static final String PATH_CHN_WRD_PYDNN_BIN = "/eval/bin/chn.wrd.pydnn.16bit/chn.wrd.pydnn.16bit.bin";
    public static final String PATH_CHN_WRD_PYDNN_CFG = "/eval/bin/chn.wrd.pydnn.16bit/chn.wrd.pydnn.16bit.cfg";

    public static final String PATH_ENG_PCHA_PYDNN_BIN = "/eval/bin/eng.pcha.pydnn.16bit/eng.pcha.pydnn.16bit.bin";
    public static final String PATH_ENG_PCHA_PYDNN_CFG = "/eval/bin/eng.pcha.pydnn.16bit/eng.pcha.pydnn.16bit.cfg";

    public static final String PATH_ENG_PRED_PYDNN_BIN = "/eval/bin/eng.pred.pydnn.16bit/eng.pred.pydnn.16bit.bin";
    public static final String PATH_ENG_PRED_PYDNN_CFG = "/eval/bin/eng.pred.pydnn.16bit/eng.pred.pydnn.16bit.cfg";

    public static final String PATH_ENG_SNT_PYDNN_BIN = "/eval/bin/eng.snt.pydnn.16bit/eng.snt.pydnn.16bit.bin";
    public static final String PATH_ENG_SNT_PYDNN_CFG = "/eval/bin/eng.snt.pydnn.16bit/eng.snt.pydnn.16bit.cfg";

    public static final String PATH_ENG_WRD_PYDNN_BIN = "/eval/bin/eng.wrd.pydnn.16bit/eng.wrd.pydnn.16bit.bin";
    public static final String PATH_ENG_WRD_PYDNN_CFG = "/eval/bin/eng.wrd.pydnn.16bit/eng.wrd.pydnn.16bit.cfg";

    /**
     * Travels through a Parcel as its enum ordinal, with -1 meaning null, but is never part of the
     * stored JSON record.
     */
    public OffLineSourceEnum shareType;
    /**
     * Appears only in toString; neither the Parcel nor the saved JSON carries it, so a copy
     * rebuilt from a Parcel has it null.
     */
    public JSONObject resourceJson;
    /**
     * saveMD5 writes true into the stored JSON without touching this field; the field takes that
     * value only when a record is parsed again by the String constructor.
     */
    public boolean isSaveSuccess = false;

    public String MD5_CombDB;
    public String MD5_CommonBin;
    public String MD5_SimpleDictTxt;
    /**
     * Holds the checksum for PATH_CHN_CHAR_UTF8_DB; the switch blocks and the JSON code use this
     * field under that key.
     */
    public String MD5_ShnCharUtf8Db;

    public String MD5_ChnPchaPydnnBin;
    public String MD5_ChnPchaPydnnCfg;

    public String MD5_ChnSntPydnnBin;
    public String MD5_ChnSntPydnnCfg;

    public String MD5_ChnWrdPydnnBin;
    public String MD5_ChnWrdPydnnCfg;

    public String MD5_EngPchaPydnnBin;
    public String MD5_EngPchaPydnnCfg;

    public String MD5_EngPredPydnnBin;
    public String MD5_EngPredPydnnCfg;

    public String MD5_EngSntPydnnBin;
    public String MD5_EngSntPydnnCfg;

    public String MD5_EngWrdPydnnBin;
    public String MD5_EngWrdPydnnCfg;

    /**
     * Leaves every checksum field null, so loadMD5 on a known path returns null here rather than
     * an empty string.
     */
    public ZipMD5Entity() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: an int for shareType, a byte for
     * isSaveSuccess, then the eighteen strings; a field added to one side must sit at the same
     * position on the other.
     */
    protected ZipMD5Entity(Parcel in) {
        int tmpShareType = in.readInt();
        // An ordinal beyond the current enum's size throws ArrayIndexOutOfBoundsException, so
        // reordering or removing enum constants breaks already written parcels.
        shareType = tmpShareType == -1 ? null : OffLineSourceEnum.values()[tmpShareType];
        isSaveSuccess = in.readByte() != 0;
        MD5_CombDB = in.readString();
        MD5_CommonBin = in.readString();
        MD5_SimpleDictTxt = in.readString();
        MD5_ShnCharUtf8Db = in.readString();
        MD5_ChnPchaPydnnBin = in.readString();
        MD5_ChnPchaPydnnCfg = in.readString();
        MD5_ChnSntPydnnBin = in.readString();
        MD5_ChnSntPydnnCfg = in.readString();
        MD5_ChnWrdPydnnBin = in.readString();
        MD5_ChnWrdPydnnCfg = in.readString();
        MD5_EngPchaPydnnBin = in.readString();
        MD5_EngPchaPydnnCfg = in.readString();
        MD5_EngPredPydnnBin = in.readString();
        MD5_EngPredPydnnCfg = in.readString();
        MD5_EngSntPydnnBin = in.readString();
        MD5_EngSntPydnnCfg = in.readString();
        MD5_EngWrdPydnnBin = in.readString();
        MD5_EngWrdPydnnCfg = in.readString();
    }

    /**
     * A null or empty string leaves every field at its default, which means null checksums and
     * isSaveSuccess false.
     */
    public ZipMD5Entity(final String md5) {
        paraseMD5(md5);
    }

    /**
     * Malformed JSON throws in the JSONObject constructor before any assignment, so the fields
     * stay as they were. For valid input, a missing key gives "" through optString; for example
     * {"/eval/db/comb.db":"abc"} sets MD5_CombDB to "abc", sets the other seventeen fields to "",
     * and leaves isSaveSuccess false.
     */
    private void paraseMD5(String md5) {
        if (TextUtils.isEmpty(md5)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(md5);
            MD5_CombDB = jsonObject.optString(PATH_COMB_DB);
            MD5_CommonBin = jsonObject.optString(PATH_COMMON_BIN);
            MD5_SimpleDictTxt = jsonObject.optString(PATH_SIMPLE_DICT_TXT);
            MD5_ShnCharUtf8Db = jsonObject.optString(PATH_CHN_CHAR_UTF8_DB);
            MD5_ChnPchaPydnnBin = jsonObject.optString(PATH_CHN_PCHA_PYDNN_BIN);
            MD5_ChnPchaPydnnCfg = jsonObject.optString(PATH_CHN_PCHA_PYDNN_CFG);
            MD5_ChnSntPydnnBin = jsonObject.optString(PATH_CHN_SNT_PYDNN_BIN);
            MD5_ChnSntPydnnCfg = jsonObject.optString(PATH_CHN_SNT_PYDNN_CFG);
            MD5_ChnWrdPydnnBin = jsonObject.optString(PATH_CHN_WRD_PYDNN_BIN);
            MD5_ChnWrdPydnnCfg = jsonObject.optString(PATH_CHN_WRD_PYDNN_CFG);
            MD5_EngPchaPydnnBin = jsonObject.optString(PATH_ENG_PCHA_PYDNN_BIN);
            MD5_EngPchaPydnnCfg = jsonObject.optString(PATH_ENG_PCHA_PYDNN_CFG);
            MD5_EngPredPydnnBin = jsonObject.optString(PATH_ENG_PRED_PYDNN_BIN);
            MD5_EngPredPydnnCfg = jsonObject.optString(PATH_ENG_PRED_PYDNN_CFG);
            MD5_EngSntPydnnBin = jsonObject.optString(PATH_ENG_SNT_PYDNN_BIN);
            MD5_EngSntPydnnCfg = jsonObject.optString(PATH_ENG_SNT_PYDNN_CFG);
            MD5_EngWrdPydnnBin = jsonObject.optString(PATH_ENG_WRD_PYDNN_BIN);
            MD5_EngWrdPydnnCfg = jsonObject.optString(PATH_ENG_WRD_PYDNN_CFG);
            // Gives false when the key is missing or is not a boolean.
            isSaveSuccess = jsonObject.optBoolean("isSaveSuccess");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A path that matches no constant changes no field but still rewrites the whole record. A null
     * path throws NullPointerException from the String switch. The stored value always reflects
     * all eighteen fields of this instance, so when two instances save in turn, the last save
     * replaces the other's values.
     */
    public void saveMD5(SharedPreferences sharedPreferences, String path, String value) {
        switch (path) {
            case PATH_COMB_DB:
                MD5_CombDB = value;
                break;
            case PATH_COMMON_BIN:
                MD5_CommonBin = value;
                break;
            case PATH_SIMPLE_DICT_TXT:
                MD5_SimpleDictTxt = value;
                break;
            case PATH_CHN_CHAR_UTF8_DB:
                MD5_ShnCharUtf8Db = value;
                break;
            case PATH_CHN_PCHA_PYDNN_BIN:
                MD5_ChnPchaPydnnBin = value;
                break;
            case PATH_CHN_PCHA_PYDNN_CFG:
                MD5_ChnPchaPydnnCfg = value;
                break;
            case PATH_CHN_SNT_PYDNN_BIN:
                MD5_ChnSntPydnnBin = value;
                break;
            case PATH_CHN_SNT_PYDNN_CFG:
                MD5_ChnSntPydnnCfg = value;
                break;
            case PATH_CHN_WRD_PYDNN_BIN:
                MD5_ChnWrdPydnnBin = value;
                break;
            case PATH_CHN_WRD_PYDNN_CFG:
                MD5_ChnWrdPydnnCfg = value;
                break;
            case PATH_ENG_PCHA_PYDNN_BIN:
                MD5_EngPchaPydnnBin = value;
                break;
            case PATH_ENG_PCHA_PYDNN_CFG:
                MD5_EngPchaPydnnCfg = value;
                break;
            case PATH_ENG_PRED_PYDNN_BIN:
                MD5_EngPredPydnnBin = value;
                break;
            case PATH_ENG_PRED_PYDNN_CFG:
                MD5_EngPredPydnnCfg = value;
                break;
            case PATH_ENG_SNT_PYDNN_BIN:
                MD5_EngSntPydnnBin = value;
                break;
            case PATH_ENG_SNT_PYDNN_CFG:
                MD5_EngSntPydnnCfg = value;
                break;
            case PATH_ENG_WRD_PYDNN_BIN:
                MD5_EngWrdPydnnBin = value;
                break;
            case PATH_ENG_WRD_PYDNN_CFG:
                MD5_EngWrdPydnnCfg = value;
                break;
        }
        // Built fresh on each call, so the preference value is replaced outright rather than
        // merged with what was stored before.
        JSONObject jsonObject = new JSONObject();
        try {
            // Putting a null value removes the key, so a field never set is left out of the record
            // and comes back as "" after the next parse.
            jsonObject.put(PATH_COMB_DB, MD5_CombDB);
            jsonObject.put(PATH_COMMON_BIN, MD5_CommonBin);
            jsonObject.put(PATH_SIMPLE_DICT_TXT, MD5_SimpleDictTxt);
            jsonObject.put(PATH_CHN_CHAR_UTF8_DB, MD5_ShnCharUtf8Db);
            jsonObject.put(PATH_CHN_PCHA_PYDNN_BIN, MD5_ChnPchaPydnnBin);
            jsonObject.put(PATH_CHN_PCHA_PYDNN_CFG, MD5_ChnPchaPydnnCfg);
            jsonObject.put(PATH_CHN_SNT_PYDNN_BIN, MD5_ChnSntPydnnBin);
            jsonObject.put(PATH_CHN_SNT_PYDNN_CFG, MD5_ChnSntPydnnCfg);
            jsonObject.put(PATH_CHN_WRD_PYDNN_BIN, MD5_ChnWrdPydnnBin);
            jsonObject.put(PATH_CHN_WRD_PYDNN_CFG, MD5_ChnWrdPydnnCfg);

            jsonObject.put(PATH_ENG_PCHA_PYDNN_BIN, MD5_EngPchaPydnnBin);
            jsonObject.put(PATH_ENG_PCHA_PYDNN_CFG, MD5_EngPchaPydnnCfg);
            jsonObject.put(PATH_ENG_PRED_PYDNN_BIN, MD5_EngPredPydnnBin);
            jsonObject.put(PATH_ENG_PRED_PYDNN_CFG, MD5_EngPredPydnnCfg);
            jsonObject.put(PATH_ENG_SNT_PYDNN_BIN, MD5_EngSntPydnnBin);
            jsonObject.put(PATH_ENG_SNT_PYDNN_CFG, MD5_EngSntPydnnCfg);
            jsonObject.put(PATH_ENG_WRD_PYDNN_BIN, MD5_EngWrdPydnnBin);
            jsonObject.put(PATH_ENG_WRD_PYDNN_CFG, MD5_EngWrdPydnnCfg);
            // Written as true on every successful build of the record, regardless of the current
            // isSaveSuccess field.
            jsonObject.put("isSaveSuccess", true);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so the method returns before the data is persisted.
            sharedPreferences.edit().putString("ssound_sdk", jsonObject.toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * An unknown path returns "". A known path returns the field as is, which may be null after
     * the no-arg or Parcel constructor, or "" after parsing a record without that key. A null path
     * throws NullPointerException.
     */
    public String loadMD5(final String path) {
        String md5 = "";
        switch (path) {
            case PATH_COMB_DB:
                md5 = MD5_CombDB;
                break;
            case PATH_COMMON_BIN:
                md5 = MD5_CommonBin;
                break;
            case PATH_SIMPLE_DICT_TXT:
                md5 = MD5_SimpleDictTxt;
                break;
            case PATH_CHN_CHAR_UTF8_DB:
                md5 = MD5_ShnCharUtf8Db;
                break;
            case PATH_CHN_PCHA_PYDNN_BIN:
                md5 = MD5_ChnPchaPydnnBin;
                break;
            case PATH_CHN_PCHA_PYDNN_CFG:
                md5 = MD5_ChnPchaPydnnCfg;
                break;
            case PATH_CHN_SNT_PYDNN_BIN:
                md5 = MD5_ChnSntPydnnBin;
                break;
            case PATH_CHN_SNT_PYDNN_CFG:
                md5 = MD5_ChnSntPydnnCfg;
                break;
            case PATH_CHN_WRD_PYDNN_BIN:
                md5 = MD5_ChnWrdPydnnBin;
                break;
            case PATH_CHN_WRD_PYDNN_CFG:
                md5 = MD5_ChnWrdPydnnCfg;
                break;
            case PATH_ENG_PCHA_PYDNN_BIN:
                md5 = MD5_EngPchaPydnnBin;
                break;
            case PATH_ENG_PCHA_PYDNN_CFG:
                md5 = MD5_EngPchaPydnnCfg;
                break;
            case PATH_ENG_PRED_PYDNN_BIN:
                md5 = MD5_EngPredPydnnBin;
                break;
            case PATH_ENG_PRED_PYDNN_CFG:
                md5 = MD5_EngPredPydnnCfg;
                break;
            case PATH_ENG_SNT_PYDNN_BIN:
                md5 = MD5_EngSntPydnnBin;
                break;
            case PATH_ENG_SNT_PYDNN_CFG:
                md5 = MD5_EngSntPydnnCfg;
                break;
            case PATH_ENG_WRD_PYDNN_BIN:
                md5 = MD5_EngWrdPydnnBin;
                break;
            case PATH_ENG_WRD_PYDNN_CFG:
                md5 = MD5_EngWrdPydnnCfg;
                break;
        }
        return md5;
    }

    /**
     * Returns a new list on each call in the order base, Chinese, English. SOURCE_BOTN gives 3+7+8
     * = 18 paths, SOURCE_CH gives 3+7 = 10, and any other constant falls to default with 3+8 = 11.
     * A null argument throws NullPointerException from the enum switch.
     */
    public static List<String> addResourcePathList(OffLineSourceEnum sourceEnum) {
        List<String> paths = new ArrayList<>();
        switch (sourceEnum) {
            case SOURCE_BOTN:
                addResourcePathForBase(paths);
                addResourcePathForCHN(paths);
                addResourcePathForENG(paths);
                break;
            case SOURCE_CH:
                addResourcePathForBase(paths);
                addResourcePathForCHN(paths);
                break;
            default:
                addResourcePathForBase(paths);
                addResourcePathForENG(paths);
                break;
        }
        return paths;
    }

    /**
     * Holds only three of the /eval/db paths; PATH_CHN_CHAR_UTF8_DB sits in the same directory but
     * is added with the Chinese group.
     */
    private static void addResourcePathForBase(List<String> paths) {
        paths.add(PATH_COMB_DB);
        paths.add(PATH_COMMON_BIN);
        paths.add(PATH_SIMPLE_DICT_TXT);
    }

    /**
     * Adds seven paths: the character database plus the bin and cfg pairs for three model sets.
     */
    private static void addResourcePathForCHN(List<String> paths) {
        paths.add(PATH_CHN_CHAR_UTF8_DB);
        paths.add(PATH_CHN_PCHA_PYDNN_BIN);
        paths.add(PATH_CHN_PCHA_PYDNN_CFG);
        paths.add(PATH_CHN_SNT_PYDNN_BIN);
        paths.add(PATH_CHN_SNT_PYDNN_CFG);
        paths.add(PATH_CHN_WRD_PYDNN_BIN);
        paths.add(PATH_CHN_WRD_PYDNN_CFG);
    }

    /**
     * Adds eight paths, the bin and cfg pairs for four model sets, so English-only sources get one
     * file more than Chinese-only ones.
     */
    private static void addResourcePathForENG(List<String> paths) {
        paths.add(PATH_ENG_PCHA_PYDNN_BIN);
        paths.add(PATH_ENG_PCHA_PYDNN_CFG);
        paths.add(PATH_ENG_PRED_PYDNN_BIN);
        paths.add(PATH_ENG_PRED_PYDNN_CFG);
        paths.add(PATH_ENG_SNT_PYDNN_BIN);
        paths.add(PATH_ENG_SNT_PYDNN_CFG);
        paths.add(PATH_ENG_WRD_PYDNN_BIN);
        paths.add(PATH_ENG_WRD_PYDNN_CFG);
    }

    /**
     * Android looks up this static field by name to rebuild instances on the receiving side, and
     * it delegates to the Parcel constructor.
     */
    public static final Creator<ZipMD5Entity> CREATOR = new Creator<ZipMD5Entity>() {
        @Override
        public ZipMD5Entity createFromParcel(Parcel in) {
            return new ZipMD5Entity(in);
        }

        @Override
        public ZipMD5Entity[] newArray(int size) {
            return new ZipMD5Entity[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero states that the parceled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes null as -1 so the reader can tell it apart from ordinal 0.
        dest.writeInt(shareType == null ? -1 : shareType.ordinal());
        // Parcel has no single-boolean write in this form, so the flag goes out as one byte, 1 or
        // 0, and is read back as nonzero.
        dest.writeByte((byte) (isSaveSuccess ? 1 : 0));
        dest.writeString(MD5_CombDB);
        dest.writeString(MD5_CommonBin);
        dest.writeString(MD5_SimpleDictTxt);
        dest.writeString(MD5_ShnCharUtf8Db);
        dest.writeString(MD5_ChnPchaPydnnBin);
        dest.writeString(MD5_ChnPchaPydnnCfg);
        dest.writeString(MD5_ChnSntPydnnBin);
        dest.writeString(MD5_ChnSntPydnnCfg);
        dest.writeString(MD5_ChnWrdPydnnBin);
        dest.writeString(MD5_ChnWrdPydnnCfg);
        dest.writeString(MD5_EngPchaPydnnBin);
        dest.writeString(MD5_EngPchaPydnnCfg);
        dest.writeString(MD5_EngPredPydnnBin);
        dest.writeString(MD5_EngPredPydnnCfg);
        dest.writeString(MD5_EngSntPydnnBin);
        dest.writeString(MD5_EngSntPydnnCfg);
        dest.writeString(MD5_EngWrdPydnnBin);
        dest.writeString(MD5_EngWrdPydnnCfg);
    }

    @Override
    public String toString() {
        // Prints resourceJson as well, which is handy when comparing an instance before and after
        // it passes through a Parcel.
        return "ZipMD5Entity{" +
                "shareType=" + shareType +
                ", resourceJson=" + resourceJson +
                ", isSaveSuccess=" + isSaveSuccess +
                ", MD5_CombDB='" + MD5_CombDB + '\'' +
                ", MD5_CommonBin='" + MD5_CommonBin + '\'' +
                ", MD5_SimpleDictTxt='" + MD5_SimpleDictTxt + '\'' +
                ", MD5_ShnCharUtf8Db='" + MD5_ShnCharUtf8Db + '\'' +
                ", MD5_ChnPchaPydnnBin='" + MD5_ChnPchaPydnnBin + '\'' +
                ", MD5_ChnPchaPydnnCfg='" + MD5_ChnPchaPydnnCfg + '\'' +
                ", MD5_ChnSntPydnnBin='" + MD5_ChnSntPydnnBin + '\'' +
                ", MD5_ChnSntPydnnCfg='" + MD5_ChnSntPydnnCfg + '\'' +
                ", MD5_ChnWrdPydnnBin='" + MD5_ChnWrdPydnnBin + '\'' +
                ", MD5_ChnWrdPydnnCfg='" + MD5_ChnWrdPydnnCfg + '\'' +
                ", MD5_EngPchaPydnnBin='" + MD5_EngPchaPydnnBin + '\'' +
                ", MD5_EngPchaPydnnCfg='" + MD5_EngPchaPydnnCfg + '\'' +
                ", MD5_EngPredPydnnBin='" + MD5_EngPredPydnnBin + '\'' +
                ", MD5_EngPredPydnnCfg='" + MD5_EngPredPydnnCfg + '\'' +
                ", MD5_EngSntPydnnBin='" + MD5_EngSntPydnnBin + '\'' +
                ", MD5_EngSntPydnnCfg='" + MD5_EngSntPydnnCfg + '\'' +
                ", MD5_EngWrdPydnnBin='" + MD5_EngWrdPydnnBin + '\'' +
                ", MD5_EngWrdPydnnCfg='" + MD5_EngWrdPydnnCfg + '\'' +
                '}';
    }
}
