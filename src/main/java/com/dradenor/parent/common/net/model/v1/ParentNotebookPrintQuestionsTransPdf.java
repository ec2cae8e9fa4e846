/*
 * Describes the /parent/notebook/printquestionstranspdf request, which takes a wids string and an
 * int printType, and a reply holding a PDF link and a file size. buildInput is the factory,
 * getParams maps both values by name, and toString writes wids before printType. buildInput,
 * getParams and toString each defer to a Robust patch whenever PatchProxy reports the call as
 * supported.
 */
package com.dradenor.parent.common.net.model.v1;

import android.support.v4.media.b;
import android.support.v4.media.UrlValueAppender;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Reply fields start as an empty link and a size of 0, so a fresh instance signals no file.
 */
public class ParentNotebookPrintQuestionsTransPdf implements Serializable {
    public String pdfFileUrl = ""; //试卷pdf的URL
    /**
     * An int, so sizes above Integer.MAX_VALUE, 2147483647, cannot be held in this field.
     */
    public int pdfFileSize = 0; //文件大小

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String wids;
        public int printType;

        /**
         * The constructor stores wids unchecked and printType as any int, after pointing the
         * inherited fields at this path and reply class.
         */
        private Input(String wids, int printType) {
            __aClass = ParentNotebookPrintQuestionsTransPdf.class;
            __url = "/parent/notebook/printquestionstranspdf";
            __pid = "";
            __method = 1;
            this.wids = wids;
            this.printType = printType;
        }

        public static Input buildInput(String wids, int printType) {
            // The argument array mixes the String with a boxed Integer, and the class array keeps
            // int.class so that the patch can match the primitive parameter.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{wids, new Integer(printType)}, null,
                    changeQuickRedirect, true, 28836, new Class[]{String.class, int.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(wids, printType);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28834,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map<String, Object>) result.result;
            }
            Map<String, Object> params = new HashMap<String, Object>();
            // wids may be null in the map; printType is autoboxed to an Integer.
            params.put("wids", wids);
            params.put("printType", printType);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28835,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder builder = new StringBuilder();
            b.k(__pid, "/parent/notebook/printquestionstranspdf?&wids=", builder);
            // wids is passed together with the label of the next key, so that only printType's
            // digits remain to be added.
            UrlValueAppender.f(wids, "&printType=", builder);
            // For example printType 1 ends the text with "1"; the builder's full content is
            // returned.
            return builder.append(printType).toString();
        }

    }

}
