/*
 * Defines the /welvirex/detail/supercalc request and its single-string reply. buildInput simply
 * calls the private constructor, and getParams copies the six fields into a new map with the three
 * ints autoboxed. Neither method goes through a patch hook, so each always runs its own body.
 */
package com.dradenor.calrevan.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Reply of the oral-math explanation; json is "" when the server sends nothing.
 */
public class WelvirexDetailSupercalc implements Serializable {

    public String json = "";

    /**
     * The oral-math explanation request of one question: its style, text, the wrong and the right
     * formula, and its index on the page.
     */
    public static class Input extends InputBase {
        public int sdkVc;
        public int style;
        public String question;
        public String errorFormula;
        public int index;
        public String correctFormula;

        /**
         * Three ints and three Strings are mixed in this parameter list, so mixing up errorFormula
         * and correctFormula, or style and index, still compiles.
         */
        private Input(int sdkVc, int style, String question, String errorFormula, int index, String correctFormula) {
            this.__aClass = WelvirexDetailSupercalc.class;
            this.__url = "/welvirex/detail/supercalc";
            this.__pid = "";
            this.__method = 1;
            this.sdkVc = sdkVc;
            this.style = style;
            this.question = question;
            this.errorFormula = errorFormula;
            this.index = index;
            this.correctFormula = correctFormula;
        }

        public static Input buildInput(int sdkVc, int style, String question, String errorFormula, int index, String correctFormula) {
            return new Input(sdkVc, style, question, errorFormula, index, correctFormula);
        }

        @Override
        public Map<String, Object> getParams() {
            HashMap<String, Object> params = new HashMap<>();
            // sdkVc, style and index are autoboxed to Integer here, so readers of the map get
            // Integer values.
            params.put("sdkVc", sdkVc);
            params.put("style", style);
            params.put("question", question);
            params.put("errorFormula", errorFormula);
            params.put("index", index);
            params.put("correctFormula", correctFormula);
            return params;
        }
    }
}
