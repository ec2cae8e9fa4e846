/*
 * Sends one submission carrying grade, identify, sceneName, score, tagList and customizeFeedback.
 * The outer class declares no reply fields. Like Identity, it imports InputBase from a different
 * package than most classes here, and it sets __pid to zybksfxx. buildInput tries PatchProxy and
 * otherwise fills every field through the private constructor. toString and getParams list the
 * same six parameters in the same order, so an added parameter needs both.
 */
package com.dradenor.parent.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class KsnapiNpsSubmit implements Serializable {

    public static class Input extends InputBase {
        public int grade;
        public int identify;
        public String sceneName;
        public int score;
        public String tagList;
        public String customizeFeedback;

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The arguments are ints and Strings interleaved in this order, so swapping two String
         * arguments, such as tagList and customizeFeedback, still compiles.
         */
        private Input(int grade, int identify, String sceneName, int score, String tagList, String customizeFeedback){
            __aClass = KsnapiNpsSubmit.class;
            __url = "/ksnapi/nps/submit";
            __pid = "zybksfxx";
            __method = 1;
            this.grade = grade;
            this.identify = identify;
            this.sceneName = sceneName;
            this.score = score;
            this.tagList = tagList;
            this.customizeFeedback = customizeFeedback;
        }

        /**
         * The Object array boxes the three ints, and the Class array gives int.class or
         * String.class for each position. Both mirror the parameter list exactly and must be
         * edited with it.
         */
        static public Input buildInput(int grade, int identify, String sceneName, int score, String tagList, String customizeFeedback){
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(grade), new Integer(identify), sceneName, new Integer(score), tagList, customizeFeedback}, null, changeQuickRedirect, true, 28767, new Class[]{int.class, int.class, String.class, int.class, String.class, String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(grade, identify, sceneName, score, tagList, customizeFeedback);
        }

        @Override
        public String toString(){
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28766, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // tagList and customizeFeedback are appended unencoded, so any & or = inside them
            // appears unchanged in this string. Null strings show as null.
            StringBuilder sb = new StringBuilder();
            sb.append(__pid);
            sb.append("/ksnapi/nps/submit");
            sb.append("?");
            sb.append("&grade=");
            sb.append(grade);
            sb.append("&identify=");
            sb.append(identify);
            sb.append("&sceneName=");
            sb.append(sceneName);
            sb.append("&score=");
            sb.append(score);
            sb.append("&tagList=");
            sb.append(tagList);
            sb.append("&customizeFeedback=");
            sb.append(customizeFeedback);
            return sb.toString();
        }

        @Override
        public Map<String, Object> getParams(){
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28765, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map<String, Object>) result.result;
            }

            // Ints are autoboxed to Integer, and the string fields go in as given, including null.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("grade", grade);
            map.put("identify", identify);
            map.put("sceneName", sceneName);
            map.put("score", score);
            map.put("tagList", tagList);
            map.put("customizeFeedback", customizeFeedback);
            return map;
        }
    }
}
