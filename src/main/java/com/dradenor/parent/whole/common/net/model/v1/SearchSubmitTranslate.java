/*
 * Holds one word entry: its id and text, pronunciation and phonogram pairs tagged ENG and USA, and
 * a list of ParaphraseItem entries that pair a property with a meaning. Every field starts empty.
 */
package com.dradenor.parent.whole.common.net.model.v1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchSubmitTranslate implements Serializable {

    public String wordId = "";
    public String word = "";
    public String pronunENG = "";
    public String phonogramENG = "";
    public String pronunUSA = "";
    public String phonogramUSA = "";
    public List<ParaphraseItem> paraphrase = new ArrayList<ParaphraseItem>();


    public static class ParaphraseItem implements Serializable {
        public String property = "";
        public String meaning = "";
    }

}
