/*
 * Describes one scored hypothesis decoded from a transcript JSON string: overall scores, audio
 * references, a rhythm block, and a per-word list where each word holds phone, stress and syllable
 * entries. Gson fills the private fields by matching JSON keys to the field names exactly, so the
 * underscores in names like accurate_score must match the incoming keys. Every class here is
 * Serializable, so a whole Hypotheses tree can go through Java serialization; the static
 * changeQuickRedirect fields are not part of that state. Getters return the stored lists
 * themselves and setters store what they are given without copying, so changes made through either
 * reach every holder.
 */
package com.dradenor.voice.v1.evaluate.model_net;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Hypotheses implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keys missing from the JSON leave numeric fields at 0 or 0.0 and strings at null, so a score
     * of 0.0 alone does not show whether the key was sent.
     */
    private double accurate_score;
    /**
     * Starts at -1, so a message without adult reads as -1 instead of 0; only the JSON or setAdult
     * changes it.
     */
    private int adult = -1;
    private String audio_url;
    private String bos_bucket;
    private String bos_id;
    private double fluency_score;
    private double integrity_score;
    /**
     * Gson reads this as a whole number: 1500 decodes, while 1500.5 makes fromJson throw, which
     * ConverterUtils catches and reports.
     */
    private int length_ms;
    private String msg;
    private String online_audio_url;
    private double prob;
    /**
     * Starts as an empty RhythmEntity so getRhythm is non-null when the key is missing;
     * setRhythm(null) undoes that.
     */
    private RhythmEntity rhythm = new RhythmEntity();
    private double score;
    private int status;
    /**
     * Starts empty so callers can loop over words without a null check, until setWordList replaces
     * it with null or another list.
     */
    private List<WordListEntity> wordList = new ArrayList();

    /**
     * Decoded from the rhythm object; fields it lacks stay at 0.0, null and 0, and tone is stored
     * exactly as received.
     */
    public static class RhythmEntity implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private double overall;
        private String tone;
        private int toneref;

        public double getOverall() {
            return this.overall;
        }

        public String getTone() {
            return this.tone;
        }

        public int getToneref() {
            return this.toneref;
        }

        public void setOverall(double overall) {
            this.overall = overall;
        }

        public void setTone(String tone) {
            this.tone = tone;
        }

        public void setToneref(int toneref) {
            this.toneref = toneref;
        }
    }

    /**
     * One entry of wordList; start and end are ints, so fractional values for them make decoding
     * fail the same way as length_ms.
     */
    public static class WordListEntity implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int end;
        /**
         * phoneList, stress and syllable all start as empty lists, so a word whose JSON omits any
         * of them still iterates safely.
         */
        private List<PhoneListEntity> phoneList = new ArrayList();
        private double prob;
        private double score;
        private int start;
        private List<StressEntity> stress = new ArrayList();
        private List<SyllableEntity> syllable = new ArrayList();
        private String word;

        /**
         * Holds one phone entry of a word; end, pherr and start are ints and follow the same
         * whole-number rule, while pitch and prob accept fractions.
         */
        public static class PhoneListEntity implements Serializable {
            public static ChangeQuickRedirect changeQuickRedirect;
            private String best;
            private int end;
            private int pherr;
            private String phid;
            private String phone;
            private double pitch;
            private double prob;
            private int start;

            public String getBest() {
                return this.best;
            }

            public int getEnd() {
                return this.end;
            }

            public int getPherr() {
                return this.pherr;
            }

            public String getPhid() {
                return this.phid;
            }

            public String getPhone() {
                return this.phone;
            }

            public double getPitch() {
                return this.pitch;
            }

            public double getProb() {
                return this.prob;
            }

            public int getStart() {
                return this.start;
            }

            public void setBest(String best) {
                this.best = best;
            }

            public void setEnd(int end) {
                this.end = end;
            }

            public void setPherr(int pherr) {
                this.pherr = pherr;
            }

            public void setPhid(String phid) {
                this.phid = phid;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setPitch(double pitch) {
                this.pitch = pitch;
            }

            public void setProb(double prob) {
                this.prob = prob;
            }

            public void setStart(int start) {
                this.start = start;
            }
        }

        /**
         * Holds one stress entry; score is a double, and ref and stress_char are kept as the
         * strings the JSON supplied.
         */
        public static class StressEntity implements Serializable {
            public static ChangeQuickRedirect changeQuickRedirect;
            private String ref;
            private double score;
            private String stress_char;

            public String getRef() {
                return this.ref;
            }

            public double getScore() {
                return this.score;
            }

            public String getStress_char() {
                return this.stress_char;
            }

            public void setRef(String ref) {
                this.ref = ref;
            }

            public void setScore(double score) {
                this.score = score;
            }

            public void setStress_char(String stress_char) {
                this.stress_char = stress_char;
            }
        }

        /**
         * Holds one syllable entry with int start and end and a double score; syb_char is stored
         * unchanged.
         */
        public static class SyllableEntity implements Serializable {
            public static ChangeQuickRedirect changeQuickRedirect;
            private int end;
            private double score;
            private int start;
            private String syb_char;

            public int getEnd() {
                return this.end;
            }

            public double getScore() {
                return this.score;
            }

            public int getStart() {
                return this.start;
            }

            public String getSyb_char() {
                return this.syb_char;
            }

            public void setEnd(int end) {
                this.end = end;
            }

            public void setScore(double score) {
                this.score = score;
            }

            public void setStart(int start) {
                this.start = start;
            }

            public void setSyb_char(String syb_char) {
                this.syb_char = syb_char;
            }
        }

        public int getEnd() {
            return this.end;
        }

        /**
         * Returns the live list, so adding or removing entries changes this word directly.
         */
        public List<PhoneListEntity> getPhoneList() {
            return this.phoneList;
        }

        public double getProb() {
            return this.prob;
        }

        public double getScore() {
            return this.score;
        }

        public int getStart() {
            return this.start;
        }

        public List<StressEntity> getStress() {
            return this.stress;
        }

        public List<SyllableEntity> getSyllable() {
            return this.syllable;
        }

        public String getWord() {
            return this.word;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        /**
         * Stores the given reference; null here makes getPhoneList return null for later readers.
         */
        public void setPhoneList(List<PhoneListEntity> phoneList) {
            this.phoneList = phoneList;
        }

        public void setProb(double prob) {
            this.prob = prob;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public void setStress(List<StressEntity> stress) {
            this.stress = stress;
        }

        public void setSyllable(List<SyllableEntity> syllable) {
            this.syllable = syllable;
        }

        public void setWord(String word) {
            this.word = word;
        }
    }

    public double getAccurate_score() {
        return this.accurate_score;
    }

    public int getAdult() {
        return this.adult;
    }

    public String getAudio_url() {
        return this.audio_url;
    }

    public String getBos_bucket() {
        return this.bos_bucket;
    }

    public String getBos_id() {
        return this.bos_id;
    }

    public double getFluency_score() {
        return this.fluency_score;
    }

    public double getIntegrity_score() {
        return this.integrity_score;
    }

    public int getLength_ms() {
        return this.length_ms;
    }

    public String getMsg() {
        return this.msg;
    }

    public String getOnline_audio_url() {
        return this.online_audio_url;
    }

    public double getProb() {
        return this.prob;
    }

    /**
     * Returns the shared RhythmEntity itself, so setters called on it change this Hypotheses.
     */
    public RhythmEntity getRhythm() {
        return this.rhythm;
    }

    public double getScore() {
        return this.score;
    }

    public int getStatus() {
        return this.status;
    }

    /**
     * Returns the live list: adding to it changes this Hypotheses and anything else sharing the
     * same list.
     */
    public List<WordListEntity> getWordList() {
        return this.wordList;
    }

    public void setAccurate_score(double accurate_score) {
        this.accurate_score = accurate_score;
    }

    public void setAdult(int adult) {
        this.adult = adult;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public void setBos_bucket(String bos_bucket) {
        this.bos_bucket = bos_bucket;
    }

    public void setBos_id(String bos_id) {
        this.bos_id = bos_id;
    }

    public void setFluency_score(double fluency_score) {
        this.fluency_score = fluency_score;
    }

    public void setIntegrity_score(double integrity_score) {
        this.integrity_score = integrity_score;
    }

    public void setLength_ms(int length_ms) {
        this.length_ms = length_ms;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOnline_audio_url(String online_audio_url) {
        this.online_audio_url = online_audio_url;
    }

    public void setProb(double prob) {
        this.prob = prob;
    }

    /**
     * Replaces the reference as given; passing null makes getRhythm return null.
     */
    public void setRhythm(RhythmEntity rhythm) {
        this.rhythm = rhythm;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Stores the reference as given; passing null makes getWordList return null.
     */
    public void setWordList(List<WordListEntity> wordList) {
        this.wordList = wordList;
    }

    /**
     * Prints every top-level field in a fixed order and puts the string ones in quotes; a null
     * string prints as the text null, for example msg='null'. wordList prints as a bracketed list,
     * but none of the nested classes overrides toString, so the words and rhythm show only as
     * class name and hash code, not their scores.
     */
    public String toString() {
        // Robust hot-patch dispatch
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34777, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Hypotheses{status=");
        sb.append(this.status);
        sb.append(", fluency_score=");
        sb.append(this.fluency_score);
        sb.append(", online_audio_url='");
        sb.append(this.online_audio_url);
        sb.append("', audio_url='");
        sb.append(this.audio_url);
        sb.append("', length_ms=");
        sb.append(this.length_ms);
        sb.append(", integrity_score=");
        sb.append(this.integrity_score);
        sb.append(", accurate_score=");
        sb.append(this.accurate_score);
        sb.append(", bos_bucket='");
        sb.append(this.bos_bucket);
        sb.append("', score=");
        sb.append(this.score);
        sb.append(", bos_id='");
        sb.append(this.bos_id);
        sb.append("', msg='");
        sb.append(this.msg);
        sb.append("', prob=");
        sb.append(this.prob);
        sb.append(", wordList=");
        sb.append(this.wordList);
        sb.append(", rhythm=");
        sb.append(this.rhythm);
        sb.append(", adult=");
        sb.append(this.adult);
        sb.append('}');
        return sb.toString();
    }
}
