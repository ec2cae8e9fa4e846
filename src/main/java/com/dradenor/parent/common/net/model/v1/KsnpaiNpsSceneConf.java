/*
 * Fetches the configuration for one named scene and holds the reply: an isShow flag and a nested
 * SceneConf with texts, score prompts, tags, a negativeFeedbackThreshold and a PopUpConf. Every
 * reply field starts non-null, with empty strings, empty lists and new nested objects, so code
 * reading a freshly constructed object finds no nulls. The Input takes only sceneName, sets __pid
 * to zybksfxx, and is created through buildInput after a PatchProxy check.
 */
package com.dradenor.parent.common.net.model.v1;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KsnpaiNpsSceneConf implements Serializable {

    public boolean isShow = false;
    public SceneConf sceneConf = new SceneConf();

    public static class SceneConf implements Serializable {
        public String npsQuestionText = "";
        /**
         * Starts as an empty list of plain strings.
         */
        public List<String> scorePrompt = new ArrayList<>();
        public String negativeFeedbackText = "";
        public List<String> tagList = new ArrayList<>();
        public String defaultInputText = "";
        public int negativeFeedbackThreshold = 0;
        /**
         * Created eagerly, so sceneConf.popUpConf is non-null on a new instance.
         */
        public PopUpConf popUpConf = new PopUpConf();

        /**
         * Holds the pop-up texts plus two ints, popUpSwitch and popUpMinScore, both of which
         * default to 0.
         */
        public static class PopUpConf implements Serializable {
            public int popUpSwitch = 0;
            public int popUpMinScore = 0;
            public String mainText = "";
            public String secondaryText = "";
            public String leftButtonText = "";
            public String rightButtonText = "";
        }
    }

    public static class Input extends InputBase {
        public String sceneName;

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Private, reachable only through buildInput, and it fixes the URL, class, __pid and
         * __method.
         */
        private Input(String sceneName){
            __aClass = KsnpaiNpsSceneConf.class;
            __url = "/ksnapi/nps/sceneconf";
            __pid = "zybksfxx";
            __method = 1;
            this.sceneName = sceneName;
        }

        static public Input buildInput(String sceneName){
            PatchProxyResult result = PatchProxy.proxy(new Object[]{sceneName}, null, changeQuickRedirect, true, 28770, new Class[]{String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(sceneName);
        }

        @Override
        public String toString(){
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28769, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // For example, buildInput("s") gives zybksfxx/ksnapi/nps/sceneconf?&sceneName=s.
            StringBuilder sb = new StringBuilder();
            sb.append(__pid);
            sb.append("/ksnapi/nps/sceneconf");
            sb.append("?");
            sb.append("&sceneName=");
            sb.append(sceneName);
            return sb.toString();
        }

        @Override
        public Map<String, Object> getParams(){
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28768, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map<String, Object>) result.result;
            }

            // A single-entry map, and a null sceneName is stored as a null value.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("sceneName", sceneName);
            return map;
        }
    }
}
