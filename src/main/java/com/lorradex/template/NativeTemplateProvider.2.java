/*
 * Returns, for an integer template id, a fixed layout description as one string: a nested tree of
 * FlexLayout, FrameLayout, Image, Text and VideoPlaceholder nodes, each with an id, sizing and
 * style properties, and often an onTap action naming an event such as clickEvent, dislike or
 * openPolicy. Many values are ${...} expressions over fields such as title, source, app.app_name,
 * image[0].url, image_mode and video.video_url. They stay as text here, and nothing is evaluated.
 * All of it is one switch in getTemplate with no shared state and no required call order: ids 3
 * and 5 share a text, 16 repeats that tree, and 2 plus every unlisted id get the default.
 */
package com.lorradex.template;

import com.lorradex.base.BaseProvider;
import com.lorradex.meta.ClassMeta;

/*
 * Template-string lookup: getTemplate(int) returns the template text for a given template id.
 */
@ClassMeta(keys = {0, 1, 1966, 18})
public class NativeTemplateProvider extends BaseProvider {

    // Being public and static, a single array is shared by every instance and can be reassigned
    // from any class. As a static reference without an initialiser it starts out null, so code
    // reading it must check for null before taking a length or indexing. getTemplate neither reads
    // nor writes it, so changing its contents or replacing it has no effect on which template text
    // an id returns.
    public static String[] values;

    /**
     * 获取模板字符串
     * @param id 模板ID
     * @return 模板JSON字符串
     */
    private String getTemplate(int id) {

        // Having no initial value lets Java's definite-assignment check prove that every path
        // through the switch below assigns it before the return. The default branch covers every
        // id not listed, so the proof holds for all int values. If a case were added that neither
        // assigns nor falls through to a branch that does, compilation would fail rather than the
        // method returning an unset value. Every branch assigns a concatenation of string
        // literals, so the value returned is never null and never empty, whatever id arrives.
        String template;

        // Dispatch is an exact match on the int id, with no range check and no exception path, so
        // negative, zero and very large ids are all legal input. Labels stacked one above another
        // share a branch, and each branch ends in break, so exactly one assignment runs per call.
        // Worked example: id 5 matches the second stacked label and gets the same text as id 3; id
        // 16 gets its own copy of that tree; id 7 matches nothing and lands on default, producing
        // the same text as id 2.
        switch (id) {

            // Id 4 selects a horizontal card: the root FlexLayout runs its children in a row with
            // 16 units of padding on every side, the media frame first on the left and a text
            // column after it that grows and shrinks with factor 2. Taps on the media form a
            // toggle linked by node id. Tapping the VideoPlaceholder sends pauseVideo and on
            // success shows convertViewShowPlayButtonFrame_6cf38b, a translucent frame that starts
            // gone. Tapping that frame sends playVideo and on success dismisses the same node.
            // That id appears three times, so renaming it in only one place breaks the toggle.
            case 4:
                // This is the only branch whose keys are quoted in strict JSON form; the others
                // use bare keys, so any reader shared by all ids has to accept both. Inside the
                // 138-wide frame with ratio 1.52, a cover Image and the VideoPlaceholder pick
                // themselves through availability expressions on image_mode. Value 3 makes only
                // the Image available; 5, 15, 154 or 50 makes only the video available. Value 166
                // is outside the Image's exclusion list and inside the video's list, so both are
                // available. The Image uses fitCenter for image_mode 131, 2 or 4 and centerCrop
                // otherwise.
                template = "{\n" + "  \"template_info\": {\n" + "    \"sdk_version\": \"2.0.0\"\n" +

                        "  },\n" + "  \"main_template\": {\n" + "    \"flexDirection\": \"row\",\n" +

                        "    \"width\": \"match_parent\",\n" + "    \"height\": \"wrap_content\",\n" +

                        "    \"flexWrap\": \"nowrap\",\n" + "    \"justifyContent\": \"space_around\",\n" +

                        "    \"alignItems\": \"flex_start\",\n" + "    \"paddingTop\": 16,\n" +

                        "    \"paddingLeft\": 16,\n" + "    \"paddingBottom\": 16,\n" + "    \"paddingRight\": 16,\n" +

                        "    \"borderWidth\": 0,\n" + "    \"background\": \"#ffffff\",\n" +

                        "    \"id\": \"root\",\n" + "    \"name\": \"FlexLayout\",\n" + "    \"children\": [\n" +

                        "      {\n" + "        \"width\": 138,\n" + "        \"ratio\": 1.52,\n" +

                        "        \"borderColor\": \"#000000\",\n" + "        \"borderWidth\": 0,\n" +

                        "        \"background\": \"transparent\",\n" + "        \"scaleType\": \"centerInside\",\n" +

                        "        \"id\": \"6cf38b\",\n" + "        \"name\": \"FrameLayout\",\n" +

                        "        \"children\": [\n" + "          {\n" + "            \"width\": \"match_parent\",\n" +

                        "            \"height\": \"match_parent\",\n" + "            \"src\": \"${image[0].url}\",\n" +

                        "            \"availability\": \"${(image_mode != 5 && image_mode != 15 && image_mode != 154 && image_mode != 50) ? 'available' : 'unavailable'}\",\n" +

                        "            \"scaleType\": \"${image_mode == 131 || image_mode == 2 || image_mode == 4 ? 'fitCenter' : 'centerCrop'}\",\n" +

                        "            \"isBgGaussianBlur\": true,\n" +

                        "            \"id\": \"videoImageBudgetImage_6cf38b\",\n" +

                        "            \"name\": \"Image\"\n" + "          },\n" +

                        "          {\n" + "            \"width\": \"match_parent\",\n" +

                        "            \"height\": \"match_parent\",\n" +

                        "            \"availability\": \"${(image_mode == 5 || image_mode == 15 || image_mode == 154 || image_mode == 50 || image_mode == 166) ? 'available' : 'unavailable'}\",\n" +

                        "            \"src\": \"${video.video_url}\",\n" +

                        "            \"coverSrc\": \"${image[0].url}\",\n" +

                        "            \"id\": \"VideoPlaceholder\",\n" +

                        "            \"name\": \"VideoPlaceholder\",\n" +

                        "            \"onTap\": {\n" + "              \"type\": \"pauseVideo\",\n" +

                        "              \"success\": {\n" + "                \"type\": \"onShow\",\n" +

                        "                \"nodeId\": \"convertViewShowPlayButtonFrame_6cf38b\"\n" +

                        "              }\n" + "            }\n" + "          },\n" +

                        "          {\n" + "            \"layoutGravity\": \"bottom|right\",\n" +

                        "            \"width\": 44,\n" + "            \"height\": 15,\n" +

                        "            \"scaleType\": \"fitCenter\",\n" + "            \"flexShrink\": 1,\n" +

                        "            \"src\": \"https://sf3-fe-tos.pglstatp-toutiao.com/obj/csj-sdk-static/resources/bu_logoAd.png\",\n" +

                        "            \"id\": \"5b5076\",\n" + "            \"name\": \"Image\",\n" +

                        "            \"onTap\": {\n" + "              \"type\": \"openPolicy\"\n" +

                        "            }\n" + "          },\n" + "          {\n" +

                        "            \"background\": \"#60000000\",\n" + "            \"visibility\": \"gone\",\n" +

                        "            \"width\": \"match_parent\",\n" + "            \"height\": \"match_parent\",\n" +

                        "            \"id\": \"convertViewShowPlayButtonFrame_6cf38b\",\n" +

                        "            \"name\": \"FrameLayout\",\n" + "            \"children\": [\n" +

                        "              {\n" + "                \"width\": 50,\n" + "                \"height\": 50,\n" +

                        "                \"src\": \"https://sf3-fe-tos.pglstatp-toutiao.com/obj/csj-sdk-static/resources/bu_play.png\",\n" +

                        "                \"scaleType\": \"fitCenter\",\n" +

                        "                \"layoutGravity\": \"center\",\n" +

                        "                \"id\": \"convertViewShowPlayButton_6cf38b\",\n" +

                        "                \"name\": \"Image\"\n" + "              }\n" +

                        "            ],\n" + "            \"onTap\": {\n" + "              \"type\": \"playVideo\",\n" +

                        "              \"success\": {\n" + "                \"type\": \"onDismiss\",\n" +

                        "                \"nodeId\": \"convertViewShowPlayButtonFrame_6cf38b\"\n" +

                        "              }\n" + "            }\n" + "          }\n" + "        ],\n" +

                        "        \"onTap\": {\n" + "          \"type\": \"clickEvent\"\n" + "        }\n" +

                        "      },\n" + "      {\n" + "        \"flexDirection\": \"column\",\n" +

                        "        \"width\": \"match_parent\",\n" + "        \"height\": \"wrap_content\",\n" +

                        "        \"flexWrap\": \"nowrap\",\n" + "        \"justifyContent\": \"flex_start\",\n" +

                        "        \"alignItems\": \"flex_start\",\n" + "        \"borderColor\": \"#000000\",\n" +

                        "        \"borderWidth\": 0,\n" + "        \"background\": \"transparent\",\n" +

                        "        \"flexGrow\": 2,\n" + "        \"flexShrink\": 2,\n" + "        \"id\": \"6e715c\",\n" +

                        "        \"name\": \"FlexLayout\",\n" + "        \"children\": [\n" + "          {\n" +

                        "            \"width\": \"wrap_content\",\n" + "            \"height\": \"wrap_content\",\n" +

                        "            \"marginLeft\": 23,\n" + "            \"marginBottom\": 53,\n" +

                        "            \"borderColor\": \"#000000\",\n" + "            \"borderWidth\": 0,\n" +

                        "            \"background\": \"transparent\",\n" + "            \"textSize\": 15,\n" +

                        "            \"textColor\": \"#222222\",\n" + "            \"textAlign\": \"left\",\n" +

                        "            \"lines\": 1,\n" + "            \"maxLines\": 1,\n" +

                        "            \"textStyle\": \"bold\",\n" + "            \"ellipsize\": \"end\",\n" +

                        "            \"text\": \"${title}\",\n" + "            \"id\": \"bd5cfc\",\n" +

                        "            \"name\": \"Text\",\n" + "            \"onTap\": {\n" +

                        "              \"type\": \"clickEvent\"\n" + "            }\n" + "          },\n" +

                        "          {\n" + "            \"flexDirection\": \"row\",\n" +

                        "            \"flexWrap\": \"nowrap\",\n" + "            \"alignItems\": \"flex_start\",\n" +

                        "            \"justifyContent\": \"space_between\",\n" +

                        "            \"width\": \"match_parent\",\n" + "            \"height\": \"wrap_content\",\n" +

                        "            \"id\": \"virtualRowFlexLayout_6e715c\",\n" +

                        "            \"name\": \"FlexLayout\",\n" + "            \"children\": [\n" +

                        "              {\n" + "                \"width\": \"wrap_content\",\n" +

                        "                \"height\": \"wrap_content\",\n" + "                \"marginLeft\": 23,\n" +

                        "                \"paddingTop\": 2,\n" + "                \"paddingLeft\": 2,\n" +

                        "                \"paddingBottom\": 2,\n" + "                \"paddingRight\": 2,\n" +

                        "                \"borderColor\": \"#000000\",\n" + "                \"borderWidth\": 0,\n" +

                        "                \"background\": \"transparent\",\n" +

                        "                \"textSize\": 13,\n" + "                \"textColor\": \"#999999\",\n" +

                        "                \"textAlign\": \"left\",\n" + "                \"lines\": 1,\n" +

                        "                \"maxLines\": 1,\n" +

                        "                \"text\": \"${source != null && source != '' ? source : app.app_name}\",\n" +

                        "                \"flexGrow\": 0,\n" + "                \"flexShrink\": 0,\n" +

                        "                \"id\": \"e5a85b\",\n" + "                \"name\": \"Text\",\n" +

                        "                \"h5_convertSource\": \"origin(e5a85b)(source)\",\n" +

                        "                \"onTap\": {\n" + "                  \"type\": \"clickEvent\"\n" +

                        "                }\n" + "              },\n" + "              {\n" +

                        "                \"width\": 11,\n" + "                \"height\": 11,\n" +

                        "                \"src\": \"https://sf3-fe-tos.pglstatp-toutiao.com/obj/csj-sdk-static/resources/bu_close_gray.png\",\n" +

                        "                \"scaleType\": \"fitXY\",\n" + "                \"flexShrink\": \"0\",\n" +

                        "                \"id\": \"c4df7f\",\n" + "                \"name\": \"Image\",\n" +

                        "                \"alignSelf\": \"center\",\n" + "                \"onTap\": {\n" +

                        "                  \"type\": \"dislike\"\n" + "                }\n" + "              }\n" +

                        "            ]\n" + "          }\n" + "        ],\n" + "        \"onTap\": {\n" +

                        "          \"type\": \"clickEvent\"\n" + "        }\n" + "      }\n" + "    ],\n" +

                        "    \"onTap\": {\n" + "      \"type\": \"clickEvent\"\n" + "    }\n" + "  }\n" +

                        "}";
                // Without this break, control would fall into the case 3 and 5 labels and
                // overwrite template, so id 4 would return the vertical card. The text column
                // assembled above shows ${title} in bold at size 15 on a single line ending in an
                // ellipsis. Below it is a row holding the source label and an 11-by-11 close Image
                // whose tap sends dislike. The label shows source when it is neither null nor ''
                // and app.app_name otherwise: with source '' and app_name Demo it reads Demo. Its
                // h5_convertSource entry names the label's own id, e5a85b, so changing that id
                // means changing this reference too.
                break;

            // Case 3 has no statements of its own, so control falls straight through to the case 5
            // label and both ids run the same assignment. Removing this label would not break
            // compilation. Id 3 would then land on default and receive the horizontal row layout
            // of id 2 instead of this vertical card, with no error to signal the change. Keeping
            // the labels adjacent is what ties the two ids together; inserting any statement
            // between them would split that behaviour.
            case 3:
            // Because one literal serves both ids, any edit below changes ids 3 and 5 together.
            // Giving id 5 a separate layout needs its own case with its own assignment and break,
            // leaving case 3 either here or moved next to another label.
            case 5:
                // Unlike case 4, keys here are bare identifiers such as template_info: and id:,
                // and numbers are quoted strings such as "235", so the consumer must accept
                // unquoted keys and read sizes from strings. The root column stacks a 235-high
                // media area, a one-line ${title} and a bottom bar. bg_image is visible unless
                // image_mode is 5, 15, 154 or 50, and frame_layout is visible only for those four,
                // so exactly one of them shows. Image_mode 166 shows bg_image here, unlike case 4,
                // where 166 also makes the video available.
                template = "{\n" + "template_info: {\n" + "sdk_version: \"1.0.0\"\n" + "},\n" +

                        "main_template: {\n" + "id: \"flex_layout\",\n" + "name: \"FlexLayout\",\n" +

                        "width: \"match_parent\",\n" + "height: \"wrap_content\",\n" + "marginTop: \"0\",\n" +

                        "flexDirection: \"column\",\n" + "background: \"#ffffff\",\n" + "onTap: {\n" +

                        "type: \"clickEvent\"\n" + "},\n" + "children: [\n" + "{\n" + "id: \"bg_image\",\n" +

                        "name: \"Image\",\n" + "width: \"match_parent\",\n" + "height: \"235\",\n" +

                        "marginTop: \"10\",\n" + "marginLeft: \"10\",\n" + "marginRight: \"10\",\n" +

                        "scaleType: \"fitXY\",\n" + "src: \"${image[0].url}\",\n" + "gravity: \"center\",\n" +

                        "visibility: \"${(image_mode != 5 && image_mode != 15 && image_mode != 154 && image_mode != 50) ? 'visible':'gone'}\",\n" +

                        "onTap: {\n" + "type: \"clickEvent\"\n" + "}\n" + "},\n" + "{\n" + "id: \"frame_layout\",\n" +

                        "name: \"FrameLayout\",\n" + "width: \"match_parent\",\n" + "height: \"235\",\n" +

                        "marginTop: \"10\",\n" + "marginLeft: \"10\",\n" + "marginRight: \"10\",\n" +

                        "visibility: \"${(image_mode == 5 || image_mode == 15 || image_mode == 154 || image_mode == 50) ? 'visible':'gone'}\",\n" +

                        "onTap: {\n" + "type: \"clickEvent\"\n" + "},\n" + "children: [\n" + "{\n" +

                        "id: \"VideoPlaceholder\",\n" + "name: \"VideoPlaceholder\",\n" +

                        "width: \"match_parent\",\n" + "height: \"match_parent\"\n" + "},\n" + "{\n" +

                        "id: \"corver_container\",\n" + "name: \"FrameLayout\",\n" + "width: \"match_parent\",\n" +

                        "height: \"235\",\n" + "marginTop: \"0\",\n" + "visibility: \"gone\",\n" +

                        "background: \"#50000000\",\n" + "onTap: {\n" + "type: \"clickEvent\"\n" + "},\n" +

                        "children: [\n" + "{\n" + "id: \"center_container\",\n" + "name: \"FlexLayout\",\n" +

                        "width: \"wrap_content\",\n" + "height: \"wrap_content\",\n" + "flexDirection: \"column\",\n" +

                        "layoutGravity: \"center\",\n" + "alignItems: \"center\",\n" + "children: [\n" +

                        "{\n" + "id: \"logo_image\",\n" + "name: \"Image\",\n" + "width: \"48\",\n" +

                        "height: \"48\",\n" + "marginTop: \"0\",\n" + "scaleType: \"fitXY\",\n" +

                        "src: \"${icon.url}\",\n" + "borderRadius: \"24\",\n" + "onTap: {\n" +

                        "type: \"clickEvent\"\n" + "}\n" + "},\n" + "{\n" + "id: \"logo_text\",\n" +

                        "name: \"Text\",\n" + "width: \"wrap_content\",\n" + "height: \"wrap_content\",\n" +

                        "text: \"${source!=null && source!='' ? source : app.app_name}\",\n" + "paddingLeft: \"2\",\n" +

                        "paddingRight: \"2\",\n" + "paddingTop: \"2\",\n" + "paddingBottom: \"2\",\n" +

                        "marginTop: \"12\",\n" + "textColor: \"#ffffff\",\n" + "textAlign: \"center\",\n" +

                        "textSize: \"10\",\n" + "borderRadius: \"2\",\n" + "maxLines: \"1\",\n" +

                        "alignSelf: \"center\",\n" + "onTap: {\n" + "type: \"clickEvent\"\n" + "}\n" +

                        "},\n" + "{\n" + "id: \"button\",\n" + "name: \"Text\",\n" + "width: \"wrap_content\",\n" +

                        "height: \"wrap_content\",\n" + "text: \"${button_text}\",\n" + "paddingLeft: \"4\",\n" +

                        "paddingRight: \"4\",\n" + "paddingTop: \"5\",\n" + "paddingBottom: \"5\",\n" +

                        "marginTop: \"20\",\n" + "textColor: \"#ffffff\",\n" + "background: \"#1A73E8\",\n" +

                        "textAlign: \"center\",\n" + "textSize: \"13\",\n" + "borderRadius: \"2\",\n" +

                        "maxLines: \"1\",\n" + "alignSelf: \"center\",\n" + "onTap: {\n" +

                        "type: \"clickEvent\"\n" + "}\n" + "}\n" + "]\n" + "}\n" + "]\n" + "}\n" + "]\n" +

                        "},\n" + "{\n" + "id: \"title\",\n" + "name: \"Text\",\n" + "width: \"match_parent\",\n" +

                        "height: \"wrap_content\",\n" + "text: \"${title}\",\n" + "marginTop: \"10\",\n" +

                        "marginLeft: \"10\",\n" + "marginRight: \"10\",\n" + "textColor: \"#000000\",\n" +

                        "background: \"#ffffff\",\n" + "textAlign: \"left\",\n" + "textSize: \"14\",\n" +

                        "maxLines: \"1\",\n" + "onTap: {\n" + "type: \"clickEvent\"\n" + "}\n" + "},\n" +

                        "{\n" + "id: \"bottom_container\",\n" + "name: \"FrameLayout\",\n" +

                        "width: \"match_parent\",\n" + "height: \"wrap_content\",\n" + "flexDirection: \"row\",\n" +

                        "marginLeft: \"10\",\n" + "marginTop: \"10\",\n" + "marginRight: \"10\",\n" +

                        "marginBottom: \"10\",\n" + "onTap: {\n" + "type: \"clickEvent\"\n" + "},\n" +

                        "children: [\n" + "{\n" + "id: \"logo_icon\",\n" + "name: \"Image\",\n" +

                        "width: \"44\",\n" + "height: \"17\",\n" + "marginLeft: \"0\",\n" + "marginTop: \"0\",\n" +

                        "layoutGravity: \"left|center_vertical\",\n" + "scaleType: \"fitXY\",\n" +

                        "src: \"https://sf3-fe-tos.pglstatp-toutiao.com/obj/csj-sdk-static/resources/bu_logoAd.png\",\n" +

                        "alignSelf: \"center\",\n" + "onTap: {\n" + "type: \"openPolicy\"\n" + "}\n" +

                        "},\n" + "{\n" + "id: \"source\",\n" + "name: \"Text\",\n" + "width: \"wrap_content\",\n" +

                        "height: \"wrap_content\",\n" + "text: \"${source!=null && source!='' ? source : app.app_name}\",\n" +

                        "marginLeft: \"46\",\n" + "marginTop: \"0\",\n" + "layoutGravity: \"left|center_vertical\",\n" +

                        "paddingLeft: \"2\",\n" + "paddingRight: \"2\",\n" + "paddingTop: \"2\",\n" +

                        "paddingBottom: \"2\",\n" + "textColor: \"#161823\",\n" + "background: \"#ffffff\",\n" +

                        "textAlign: \"center\",\n" + "textSize: \"12\",\n" + "alignSelf: \"center\",\n" +

                        "maxLines: \"1\",\n" + "onTap: {\n" + "type: \"clickEvent\"\n" + "}\n" + "},\n" +

                        "{\n" + "id: \"close\",\n" + "name: \"Image\",\n" + "width: \"13\",\n" +

                        "height: \"13\",\n" + "alignSelf: \"center\",\n" + "marginRight: \"0\",\n" +

                        "marginTop: \"0\",\n" + "layoutGravity: \"right|center_vertical\",\n" +

                        "scaleType: \"fitXY\",\n" + "src: \"https://sf3-fe-tos.pglstatp-toutiao.com/obj/csj-sdk-static/resources/bu_mpNativebanner_close.png\",\n" +

                        "onTap: {\n" + "type: \"dislike\"\n" + "}\n" + "}\n" + "]\n" + "}\n" + "]\n" + "}\n" + "}\n" + "";
                // Ends the shared branch for ids 3 and 5 before case 15. The bottom bar built
                // above layers three children in one FrameLayout by gravity. The 44-wide logo sits
                // at the left edge, and its tap sends openPolicy. The source text has a 46 margin,
                // so it starts 2 units past the logo's right edge. A 13-by-13 close Image at the
                // right sends dislike. Inside the video frame, corver_container starts gone and
                // holds the icon, the source name and a ${button_text} button with no fallback, so
                // an empty button_text leaves that button without text.
                break;

            // Id 15 builds a full-bleed video card on a FrameLayout with radius 6. The
            // VideoPlaceholder takes the full width at ratio 0.56 with coverSrc from
            // video.cover_url, and other nodes are layered over it by layoutGravity. At top left,
            // ad_logo shows when adx_name is null or '' and adx_logo shows adx_name otherwise, so
            // exactly one appears. mute_image starts on the silent icon when setting.voice_control
            // is true, else on the voice icon, and its muteVideo action carries both sources as
            // muteSrc and unmuteSrc. At top right, a 反馈 pill sends dislike.
            case 15:
                // 视频模板：开发者、功能、权限、隐私、版本号
                template = "{\n" + "template_info: {\n" + "sdk_version: \"2.0.0\"\n" + "},\n" +

                        "main_template: {\n" + "id: \"frame_layout\",\n" + "name: \"FrameLayout\",\n" +

                        "width: \"match_parent\",\n" + "background: \"44ffa000\",\n" + "borderRadius: \"6\",\n" +

                        "height: \"wrap_content\",\n" + "onTap: {\n" + "type: \"clickEvent\"\n" + "},\n" +

                        "children: [\n" + "{\n" + "id: \"VideoPlaceholder\",\n" +

                        "name: \"VideoPlaceholder\",\n" + "width: \"match_parent\",\n" + "ratio: \"0.56\",\n" +

                        "layoutGravity: \"center\",\n" + "coverSrc: \"${video.cover_url}\",\n" +

                        "src: \"${video.video_url}\",\n" + "onTap: {\n" + "type: \"clickEvent\"\n" + "}\n" +

                        "},\n" + "{\n" + "id: \"logo_container\",\n" + "name: \"FlexLayout\",\n" +

                        "width: \"80\",\n" + "height: \"wrap_content\",\n" + "flexDirection: \"row\",\n" +

                        "layoutGravity: \"left|top\",\n" + "marginLeft: \"17\",\n" + "marginTop: \"12\",\n" +

                        "children: [\n" + "{\n" + "id: \"ad_logo\",\n" + "name: \"Image\",\n" +

                        "width: \"40\",\n" + "height: \"17\",\n" + "flexShrink: \"0\",\n" + "alignSelf: \"center\",\n" +

                        "src: \"https://sf3-fe-tos.pglstatp-toutiao.com/obj/csj-sdk-static/resources/bu_logoAd.png\",\n" +

                        "scaleType: \"fitXY\",\n" + "visibility: \"${adx_name==null||adx_name==''?'visible':'gone'}\",\n" +

                        "onTap: {\n" + "type: \"openPolicy\"\n" + "}\n" + "},\n" + "{\n" +

                        "id: \"adx_logo\",\n" + "name: \"Text\",\n" + "width: \"wrap_content\",\n" +

                        "height: \"17\",\n" + "alignSelf: \"center\",\n" + "flexShrink: \"0\",\n" +

                        "background: \"#1F161823\",\n" + "visibility: \"${adx_name==null||adx_name==''?'gone':'visible'}\",\n" +

                        "textSize: \"8\",\n" + "text: \"${adx_name}\",\n" + "textColor: \"#BFFFFFFF\",\n" +

                        "textAlign: \"center\",\n" + "borderRadius: \"3\",\n" + "padding: \"2\"\n" +

                        "},\n" + "{\n" + "id: \"mute_image\",\n" + "name: \"Image\",\n" + "width: \"30\",\n" +

                        "height: \"30\",\n" + "marginLeft: \"15\",\n" + "padding: \"7\",\n" + "flexShrink: \"0\",\n" +

                        "scaleType: \"fitXY\",\n" + "background: \"#00222435\",\n" +

                        "src: \"${setting.voice_control == true ? 'https://sf3-fe-tos.pglstatp-toutiao.com/obj/csj-sdk-static/resources/bu_voice_silent.png' : 'https://sf3-fe-tos.pglstatp-toutiao.com/obj/csj-sdk-static/resources/bu_voice.png'}\",\n" +

                        "onTap: {\n" + "type: \"muteVideo\",\n" + "video_control: \"1\",\n" +

                        "muteSrc: \"https://sf3-fe-tos.pglstatp-toutiao.com/obj/csj-sdk-static/resources/bu_voice_silent.png\",\n" +

                        "unmuteSrc: \"https://sf3-fe-tos.pglstatp-toutiao.com/obj/csj-sdk-static/resources/bu_voice.png\"\n" +

                        "}\n" + "}\n" + "]\n" + "},\n" + "{\n" + "id: \"dislike\",\n" + "name: \"Text\",\n" +

                        "width: \"wrap_content\",\n" + "height: \"wrap_content\",\n" + "text: \"反馈\",\n" +

                        "marginRight: \"16\",\n" + "marginTop: \"12\",\n" + "paddingLeft: \"8\",\n" +

                        "paddingRight: \"8\",\n" + "paddingTop: \"5\",\n" + "paddingBottom: \"5\",\n" +

                        "layoutGravity: \"right|top\",\n" + "textColor: \"#ffffff\",\n" +

                        "background: \"#50000000\",\n" + "textAlign: \"center\",\n" + "textSize: \"14\",\n" +

                        "borderRadius: \"14\",\n" + "maxLines: \"1\",\n" + "onTap: {\n" +

                        "type: \"dislike\"\n" + "}\n" + "},\n" + "{\n" + "id: \"legacy_container\",\n" +

                        "name: \"FlexLayout\",\n" + "width: \"match_parent\",\n" + "height: \"wrap_content\",\n" +

                        "marginLeft: \"16\",\n" + "flexDirection: \"column\",\n" +

                        "visibility: \"${interaction_type!=4||tpl_info.dynamic_creative.developer_name==null||dynamic_creative.developer_name==''||tpl_info.dynamic_creative.app_version==null||tpl_info.dynamic_creative.app_version==''?'gone':'visible'}\",\n" +

                        "marginTop: \"50\",\n" + "children: [\n" + "{\n" + "id: \"developer_name\",\n" +

                        "name: \"Text\",\n" + "width: \"match_parent\",\n" + "height: \"wrap_content\",\n" +

                        "text: \"${tpl_info.dynamic_creative.developer_name}\",\n" +

                        "textColor: \"#FFFFFF\",\n" + "textSize: \"10\",\n" + "shadowColor: \"#26000000\",\n" +

                        "shadowRadius: \"2\",\n" + "shadowDx: \"0\",\n" + "shadowDy: \"2\",\n" +

                        "maxLines: \"1\"\n" + "},\n" + "{\n" + "id: \"flex_legacy_container\",\n" +

                        "name: \"FlexLayout\",\n" + "width: \"match_parent\",\n" + "height: \"wrap_content\",\n" +

                        "marginTop: \"7\",\n" + "flexDirection: \"row\",\n" + "children: [\n" + "{\n" +

                        "id: \"function_desc\",\n" + "name: \"Text\",\n" + "width: \"wrap_content\",\n" +

                        "height: \"wrap_content\",\n" + "text: \"功能\",\n" + "textColor: \"#FFFFFF\",\n" +

                        "textSize: \"10\",\n" + "shadowColor: \"#26000000\",\n" + "shadowRadius: \"2\",\n" +

                        "shadowDx: \"0\",\n" + "shadowDy: \"2\",\n" + "onTap: {\n" +

                        "type: \"openAppFunctionDesc\"\n" + "}\n" + "},\n" + "{\n" +

                        "id: \"split_line_01\",\n" + "name: \"Text\",\n" + "width: \"wrap_content\",\n" +

                        "height: \"wrap_content\",\n" + "text: \" | \",\n" + "textColor: \"#FFFFFF\",\n" +

                        "textSize: \"10\",\n" + "shadowColor: \"#26000000\",\n" + "shadowRadius: \"2\",\n" +

                        "shadowDx: \"0\",\n" + "shadowDy: \"2\",\n" + "onTap: {\n" +

                        "type: \"clickEvent\"\n" + "}\n" + "},\n" + "{\n" + "id: \"permission\",\n" +

                        "name: \"Text\",\n" + "width: \"wrap_content\",\n" + "height: \"wrap_content\",\n" +

                        "text: \"权限\",\n" + "textColor: \"#FFFFFF\",\n" + "textSize: \"10\",\n" +

                        "shadowColor: \"#26000000\",\n" + "shadowRadius: \"2\",\n" + "shadowDx: \"0\",\n" +

                        "shadowDy: \"2\",\n" + "onTap: {\n" + "type: \"openAppPermission\"\n" + "}\n" +

                        "},\n" + "{\n" + "id: \"split_line_02\",\n" + "name: \"Text\",\n" +

                        "width: \"wrap_content\",\n" + "height: \"wrap_content\",\n" + "text: \" | \",\n" +

                        "textColor: \"#FFFFFF\",\n" + "textSize: \"10\",\n" + "shadowColor: \"#26000000\",\n" +

                        "shadowRadius: \"2\",\n" + "shadowDx: \"0\",\n" + "shadowDy: \"2\",\n" +

                        "onTap: {\n" + "type: \"clickEvent\"\n" + "}\n" + "},\n" + "{\n" +

                        "id: \"privacy_policy\",\n" + "name: \"Text\",\n" + "width: \"wrap_content\",\n" +

                        "height: \"wrap_content\",\n" + "text: \"隐私\",\n" + "textColor: \"#FFFFFF\",\n" +

                        "textSize: \"10\",\n" + "onTap: {\n" + "type: \"openAppPolicy\"\n" + "}\n" +

                        "},\n" + "{\n" + "id: \"privacy_policy\",\n" + "name: \"Text\",\n" +

                        "width: \"wrap_content\",\n" + "height: \"wrap_content\",\n" + "marginLeft: \"8\",\n" +

                        "text: \"${'版本号:' + tpl_info.dynamic_creative.app_version}\",\n" +

                        "textColor: \"#FFFFFF\",\n" + "textSize: \"10\",\n" + "shadowColor: \"#26000000\",\n" +

                        "shadowRadius: \"2\",\n" + "shadowDx: \"0\",\n" + "shadowDy: \"2\",\n" +

                        "onTap: {\n" + "type: \"clickEvent\"\n" + "}\n" + "}\n" + "]\n" + "}\n" + "]\n" +

                        "},\n" + "{\n" + "id: \"bottom_card_container\",\n" + "name: \"FlexLayout\",\n" +

                        "width: \"match_parent\",\n" + "height: \"wrap_content\",\n" + "layoutGravity: \"bottom\",\n" +

                        "background: \"#57000000\",\n" + "borderRadius: \"5\",\n" + "marginLeft: \"16\",\n" +

                        "marginRight: \"16\",\n" + "marginBottom: \"16\",\n" + "flexDirection: \"column\",\n" +

                        "children: [\n" + "{\n" + "id: \"top_container\",\n" + "name: \"FlexLayout\",\n" +

                        "width: \"match_parent\",\n" + "height: \"70\",\n" + "marginTop: \"16\",\n" +

                        "marginLeft: \"16\",\n" + "marginRight: \"16\",\n" + "flexDirection: \"row\",\n" +

                        "children: [\n" + "{\n" + "id: \"card_icon\",\n" + "name: \"Image\",\n" +

                        "width: \"70\",\n" + "height: \"70\",\n" + "flexShrink: \"0\",\n" +

                        "borderRadius: \"10\",\n" + "src: \"${icon.url}\",\n" + "scaleType: \"fitXY\"\n" +

                        "},\n" + "{\n" + "id: \"bottom_text_container\",\n" + "name: \"FlexLayout\",\n" +

                        "width: \"match_parent\",\n" + "height: \"70\",\n" + "flexDirection: \"column\",\n" +

                        "marginLeft: \"5\",\n" + "justifyContent: \"space_between\",\n" + "children: [\n" +

                        "{\n" + "id: \"text_top_container\",\n" + "name: \"FlexLayout\",\n" +

                        "width: \"match_parent\",\n" + "height: \"wrap_content\",\n" + "flexDirection: \"row\",\n" +

                        "children: [\n" + "{\n" + "id: \"card_title_text\",\n" + "name: \"Text\",\n" +

                        "width: \"match_parent\",\n" + "height: \"wrap_content\",\n" +

                        "text: \"${source==null||source==''?app.app_name:source}\",\n" +

                        "textColor: \"#FFFFFF\",\n" + "textStyle: \"bold\",\n" + "textSize: \"18\",\n" +

                        "ellipsize: \"end\",\n" + "maxLines: \"1\"\n" + "}\n" + "]\n" + "},\n" +

                        "{\n" + "id: \"card_content_text\",\n" + "name: \"Text\",\n" +

                        "width: \"match_parent\",\n" + "height: \"wrap_content\",\n" + "text: \"${title}\",\n" +

                        "textColor: \"#FFFFFF\",\n" + "textSize: \"14\",\n" + "maxLine: \"2\",\n" +

                        "ellipsize: \"end\"\n" + "}\n" + "]\n" + "}\n" + "]\n" + "},\n" + "{\n" +

                        "id: \"card_download_btn\",\n" + "name: \"Text\",\n" + "width: \"match_parent\",\n" +

                        "height: \"36\",\n" + "background: \"#FA6725\",\n" + "marginTop: \"8\",\n" +

                        "marginBottom: \"16\",\n" + "marginLeft: \"16\",\n" + "marginRight: \"16\",\n" +

                        "text: \"${button_text==null||button_text==''?'查看详情':button_text}\",\n" +

                        "textAlign: \"center\",\n" + "textColor: \"#ffffff\",\n" + "borderRadius: \"18\",\n" +

                        "textSize: \"16\"\n" + "}\n" + "]\n" + "},\n" + "{\n" +

                        "id: \"corver_container\",\n" + "name: \"FrameLayout\",\n" + "width: \"match_parent\",\n" +

                        "height: \"match_parent\",\n" + "background: \"#CC000000\",\n" +

                        "onTap: {\n" + "type: \"clickEvent\"\n" + "},\n" + "visibility: \"gone\",\n" +

                        "children: [\n" + "{\n" + "id: \"center_container\",\n" +

                        "name: \"FlexLayout\",\n" + "width: \"match_parent\",\n" + "height: \"wrap_content\",\n" +

                        "flexDirection: \"column\",\n" + "layoutGravity: \"center\",\n" +

                        "marginLeft: \"55\",\n" + "marginRight: \"55\",\n" + "alignItems: \"center\",\n" +

                        "children: [\n" + "{\n" + "id: \"logo_image\",\n" + "name: \"Image\",\n" +

                        "width: \"70\",\n" + "height: \"70\",\n" + "marginTop: \"0\",\n" +

                        "scaleType: \"fitXY\",\n" + "src: \"${icon.url}\",\n" + "borderRadius: \"10\"\n" +

                        "},\n" + "{\n" + "id: \"logo_text\",\n" + "name: \"Text\",\n" +

                        "width: \"wrap_content\",\n" + "height: \"wrap_content\",\n" +

                        "text: \"${source==null||source==''?app.app_name:source}\",\n" +

                        "paddingLeft: \"2\",\n" + "paddingRight: \"2\",\n" + "paddingTop: \"2\",\n" +

                        "paddingBottom: \"2\",\n" + "marginTop: \"12\",\n" + "textColor: \"#ffffff\",\n" +

                        "textAlign: \"center\",\n" + "textStyle: \"bold\",\n" + "textSize: \"20\",\n" +

                        "borderRadius: \"2\",\n" + "maxLines: \"1\",\n" + "alignSelf: \"center\"\n" +

                        "},\n" + "{\n" + "id: \"cover_content_text\",\n" + "name: \"Text\",\n" +

                        "width: \"wrap_content\",\n" + "height: \"wrap_content\",\n" + "text: \"${title}\",\n" +

                        "paddingLeft: \"2\",\n" + "paddingRight: \"2\",\n" + "paddingTop: \"2\",\n" +

                        "paddingBottom: \"2\",\n" + "marginTop: \"12\",\n" + "textColor: \"#ffffff\",\n" +

                        "textAlign: \"center\",\n" + "textSize: \"16\",\n" + "borderRadius: \"2\",\n" +

                        "ellipsize: \"end\",\n" + "maxLines: \"2\",\n" + "alignSelf: \"center\"\n" +

                        "},\n" + "{\n" + "id: \"button\",\n" + "name: \"Text\",\n" + "width: \"match_parent\",\n" +

                        "height: \"36\",\n" + "text: \"${button_text==null||button_text==''?'查看详情':button_text}\",\n" +

                        "paddingLeft: \"4\",\n" + "paddingRight: \"4\",\n" + "paddingTop: \"5\",\n" +

                        "paddingBottom: \"5\",\n" + "marginTop: \"20\",\n" + "textColor: \"#ffffff\",\n" +

                        "background: \"#FA6725\",\n" + "textAlign: \"center\",\n" +

                        "textSize: \"15\",\n" + "borderRadius: \"18\",\n" + "maxLines: \"1\",\n" +

                        "alignSelf: \"center\"\n" + "}\n" + "]\n" + "}\n" + "]\n" + "}\n" + "]\n" + "}\n" + "}";
                // Ends id 15. legacy_container above shows only when interaction_type is 4 and
                // none of its null-or-empty checks on developer name and app version match. Its
                // row of 功能, 权限 and 隐私 labels sends openAppFunctionDesc, openAppPermission and
                // openAppPolicy, and its last text prepends 版本号: to
                // tpl_info.dynamic_creative.app_version by string concatenation. The bottom card
                // and the cover overlay, which starts gone, both show button_text unless it is
                // null or '', falling back to 查看详情. Source falls back to app.app_name the same
                // way, with the test written as source==null||source=='' and the branches swapped.
                break;

            // Id 16 has its own label and break, yet the literal below builds the same node tree,
            // ids, bindings and tap actions as the branch for ids 3 and 5, down to sdk_version
            // 1.0.0. Because they are two separate literals, an edit to one is not mirrored in the
            // other. A change meant only for id 16 belongs here, while a change meant for all
            // three ids must be made in both places.
            case 16:
                // Tracing its visibility pair: image_mode 50 makes bg_image gone and frame_layout
                // visible, so the video area shows; image_mode 4 gives the reverse. The title and
                // bottom bar show in both cases because they carry no visibility expression. The
                // logo_text and source texts use the negated test source!=null && source!='' to
                // pick source, else app.app_name. The blue button shows ${button_text} with no
                // fallback. Sizes here are all quoted strings, as in the branch for ids 3 and 5.
                template = "{\n" + "template_info: {\n" + "sdk_version: \"1.0.0\"\n" + "},\n" +

                        "main_template: {\n" + "id: \"flex_layout\",\n" + "name: \"FlexLayout\",\n" +

                        "width: \"match_parent\",\n" + "height: \"wrap_content\",\n" + "marginTop: \"0\",\n" +

                        "flexDirection: \"column\",\n" + "background: \"#ffffff\",\n" +

                        "onTap: {\n" + "type: \"clickEvent\"\n" + "},\n" + "children: [\n" + "{\n" +

                        "id: \"bg_image\",\n" + "name: \"Image\",\n" + "width: \"match_parent\",\n" +

                        "height: \"235\",\n" + "marginTop: \"10\",\n" + "marginLeft: \"10\",\n" +

                        "marginRight: \"10\",\n" + "scaleType: \"fitXY\",\n" + "src: \"${image[0].url}\",\n" +

                        "gravity: \"center\",\n" + "visibility: \"${(image_mode != 5 && image_mode != 15 && image_mode != 154 && image_mode != 50) ? 'visible':'gone'}\",\n" +

                        "onTap: {\n" + "type: \"clickEvent\"\n" + "}\n" + "},\n" + "{\n" +

                        "id: \"frame_layout\",\n" + "name: \"FrameLayout\",\n" + "width: \"match_parent\",\n" +

                        "height: \"235\",\n" + "marginTop: \"10\",\n" + "marginLeft: \"10\",\n" +

                        "marginRight: \"10\",\n" + "visibility: \"${(image_mode == 5 || image_mode == 15 || image_mode == 154 || image_mode == 50) ? 'visible':'gone'}\",\n" +

                        "onTap: {\n" + "type: \"clickEvent\"\n" + "},\n" + "children: [\n" + "{\n" +

                        "id: \"VideoPlaceholder\",\n" + "name: \"VideoPlaceholder\",\n" +

                        "width: \"match_parent\",\n" + "height: \"match_parent\"\n" + "},\n" + "{\n" +

                        "id: \"corver_container\",\n" + "name: \"FrameLayout\",\n" + "width: \"match_parent\",\n" +

                        "height: \"235\",\n" + "marginTop: \"0\",\n" + "visibility: \"gone\",\n" +

                        "background: \"#50000000\",\n" + "onTap: {\n" + "type: \"clickEvent\"\n" + "},\n" +

                        "children: [\n" + "{\n" + "id: \"center_container\",\n" +

                        "name: \"FlexLayout\",\n" + "width: \"wrap_content\",\n" + "height: \"wrap_content\",\n" +

                        "flexDirection: \"column\",\n" + "layoutGravity: \"center\",\n" +

                        "alignItems: \"center\",\n" + "children: [\n" + "{\n" + "id: \"logo_image\",\n" +

                        "name: \"Image\",\n" + "width: \"48\",\n" + "height: \"48\",\n" +

                        "marginTop: \"0\",\n" + "scaleType: \"fitXY\",\n" + "src: \"${icon.url}\",\n" +

                        "borderRadius: \"24\",\n" + "onTap: {\n" + "type: \"clickEvent\"\n" + "}\n" + "},\n" +

                        "{\n" + "id: \"logo_text\",\n" + "name: \"Text\",\n" +

                        "width: \"wrap_content\",\n" + "height: \"wrap_content\",\n" +

                        "text: \"${source!=null && source!='' ? source : app.app_name}\",\n" +

                        "paddingLeft: \"2\",\n" + "paddingRight: \"2\",\n" + "paddingTop: \"2\",\n" +

                        "paddingBottom: \"2\",\n" + "marginTop: \"12\",\n" + "textColor: \"#ffffff\",\n" +

                        "textAlign: \"center\",\n" + "textSize: \"10\",\n" + "borderRadius: \"2\",\n" +

                        "maxLines: \"1\",\n" + "alignSelf: \"center\",\n" + "onTap: {\n" +

                        "type: \"clickEvent\"\n" + "}\n" + "},\n" + "{\n" + "id: \"button\",\n" +

                        "name: \"Text\",\n" + "width: \"wrap_content\",\n" + "height: \"wrap_content\",\n" +

                        "text: \"${button_text}\",\n" + "paddingLeft: \"4\",\n" + "paddingRight: \"4\",\n" +

                        "paddingTop: \"5\",\n" + "paddingBottom: \"5\",\n" + "marginTop: \"20\",\n" +

                        "textColor: \"#ffffff\",\n" + "background: \"#1A73E8\",\n" +

                        "textAlign: \"center\",\n" + "textSize: \"13\",\n" + "borderRadius: \"2\",\n" +

                        "maxLines: \"1\",\n" + "alignSelf: \"center\",\n" + "onTap: {\n" +

                        "type: \"clickEvent\"\n" + "}\n" + "}\n" + "]\n" + "}\n" + "]\n" + "}\n" + "]\n" +

                        "},\n" + "{\n" + "id: \"title\",\n" + "name: \"Text\",\n" + "width: \"match_parent\",\n" +

                        "height: \"wrap_content\",\n" + "text: \"${title}\",\n" + "marginTop: \"10\",\n" +

                        "marginLeft: \"10\",\n" + "marginRight: \"10\",\n" + "textColor: \"#000000\",\n" +

                        "background: \"#ffffff\",\n" + "textAlign: \"left\",\n" + "textSize: \"14\",\n" +

                        "maxLines: \"1\",\n" + "onTap: {\n" + "type: \"clickEvent\"\n" + "}\n" + "},\n" +

                        "{\n" + "id: \"bottom_container\",\n" + "name: \"FrameLayout\",\n" +

                        "width: \"match_parent\",\n" + "height: \"wrap_content\",\n" + "flexDirection: \"row\",\n" +

                        "marginLeft: \"10\",\n" + "marginTop: \"10\",\n" + "marginRight: \"10\",\n" +

                        "marginBottom: \"10\",\n" + "onTap: {\n" + "type: \"clickEvent\"\n" + "},\n" +

                        "children: [\n" + "{\n" + "id: \"logo_icon\",\n" + "name: \"Image\",\n" +

                        "width: \"44\",\n" + "height: \"17\",\n" + "marginLeft: \"0\",\n" +

                        "marginTop: \"0\",\n" + "layoutGravity: \"left|center_vertical\",\n" +

                        "scaleType: \"fitXY\",\n" + "src: \"https://sf3-fe-tos.pglstatp-toutiao.com/obj/csj-sdk-static/resources/bu_logoAd.png\",\n" +

                        "alignSelf: \"center\",\n" + "onTap: {\n" + "type: \"openPolicy\"\n" + "}\n" +

                        "},\n" + "{\n" + "id: \"source\",\n" + "name: \"Text\",\n" +

                        "width: \"wrap_content\",\n" + "height: \"wrap_content\",\n" +

                        "text: \"${source!=null && source!='' ? source : app.app_name}\",\n" +

                        "marginLeft: \"46\",\n" + "marginTop: \"0\",\n" + "layoutGravity: \"left|center_vertical\",\n" +

                        "paddingLeft: \"2\",\n" + "paddingRight: \"2\",\n" + "paddingTop: \"2\",\n" +

                        "paddingBottom: \"2\",\n" + "textColor: \"#161823\",\n" +

                        "background: \"#ffffff\",\n" + "textAlign: \"center\",\n" + "textSize: \"12\",\n" +

                        "alignSelf: \"center\",\n" + "maxLines: \"1\",\n" + "onTap: {\n" +

                        "type: \"clickEvent\"\n" + "}\n" + "},\n" + "{\n" + "id: \"close\",\n" +

                        "name: \"Image\",\n" + "width: \"13\",\n" + "height: \"13\",\n" +

                        "alignSelf: \"center\",\n" + "marginRight: \"0\",\n" + "marginTop: \"0\",\n" +

                        "layoutGravity: \"right|center_vertical\",\n" + "scaleType: \"fitXY\",\n" +

                        "src: \"https://sf3-fe-tos.pglstatp-toutiao.com/obj/csj-sdk-static/resources/bu_mpNativebanner_close.png\",\n" +

                        "onTap: {\n" + "type: \"dislike\"\n" + "}\n" + "}\n" + "]\n" + "}\n" + "]\n" + "}\n" + "}\n" + "";
                // Ends id 16. Without it, control would fall into the case 2 and default labels
                // and overwrite template with the horizontal row layout, so id 16 would return the
                // same text as id 2. The same holds for each break in this switch: every branch
                // relies on its own break to keep exactly one assignment per call.
                break;

            // Id 2 and default share one branch, so the default text is also the explicit answer
            // for id 2. Worked example: ids 0, 1, 6, 17 and -1 match no other label and return
            // exactly what id 2 returns. So does any other id outside the listed set, including
            // Integer.MIN_VALUE and Integer.MAX_VALUE. The explicit label keeps id 2 bound to this
            // text even if default were moved to a different branch.
            case 2:
            // Catching every unlisted id here makes the method total: no int can make it throw,
            // skip the assignment or return null. A new id that needs its own layout needs its own
            // case, assignment and break. Placing a bare label directly above case 2 would instead
            // fold that id into the default layout.
            default:
                // The default layout mirrors case 4: its row puts a 90-high text column first and
                // the 138-wide media frame second, so the media sits on the right. Its keys are
                // bare, as in the other non-JSON branches. The column uses space_between, pushing
                // the ${title} line to the top of those 90 units and the source row to the bottom.
                // In that row, the source text is 154 wide with flexGrow 2 and flexShrink 0, and
                // it falls back to app.app_name when source is null or ''. A close Image follows
                // it, and its tap sends dislike.
                template = "{\n" + "template_info: {\n" + "sdk_version: \"2.0.0\"\n" + "},\n" +

                        "main_template: {\n" + "flexDirection: \"row\",\n" + "width: \"match_parent\",\n" +

                        "height: \"wrap_content\",\n" + "flexWrap: \"nowrap\",\n" + "justifyContent: \"space_around\",\n" +

                        "alignItems: \"flex_start\",\n" + "paddingTop: 16,\n" + "paddingLeft: 16,\n" +

                        "paddingBottom: 16,\n" + "paddingRight: 16,\n" + "borderWidth: 0,\n" +

                        "background: \"#ffffff\",\n" + "id: \"root\",\n" + "name: \"FlexLayout\",\n" +

                        "children: [\n" + "{\n" + "flexDirection: \"column\",\n" + "width: \"match_parent\",\n" +

                        "height: \"90\",\n" + "flexWrap: \"nowrap\",\n" + "justifyContent: \"space_between\",\n" +

                        "alignItems: \"flex_start\",\n" + "borderColor: \"#000000\",\n" + "borderWidth: 0,\n" +

                        "background: \"transparent\",\n" + "flexGrow: 2,\n" + "flexShrink: 2,\n" +

                        "id: \"c54c94\",\n" + "name: \"FlexLayout\",\n" + "children: [\n" + "{\n" +

                        "width: \"match_parent\",\n" + "height: \"wrap_content\",\n" + "marginRight: 23,\n" +

                        "borderColor: \"#000000\",\n" + "borderWidth: 0,\n" + "background: \"transparent\",\n" +

                        "textSize: 15,\n" + "textColor: \"#222222\",\n" + "textAlign: \"left\",\n" +

                        "lines: 1,\n" + "maxLines: 1,\n" + "text: \"${title}\",\n" + "id: \"b0040a\",\n" +

                        "name: \"Text\",\n" + "ellipsize: \"end\",\n" + "onTap: {\n" + "type: \"clickEvent\"\n" +

                        "}\n" + "},\n" + "{\n" + "flexDirection: \"row\",\n" + "flexWrap: \"nowrap\",\n" +

                        "alignItems: \"flex_start\",\n" + "justifyContent: \"space_between\",\n" +

                        "width: \"match_parent\",\n" + "height: \"wrap_content\",\n" +

                        "id: \"virtualRowFlexLayout_c54c94\",\n" + "alginItems: \"center\",\n" +

                        "name: \"FlexLayout\",\n" + "children: [\n" + "{\n" + "width: \"154\",\n" +

                        "height: \"wrap_content\",\n" + "paddingTop: 2,\n" + "paddingLeft: 2,\n" +

                        "paddingBottom: 2,\n" + "paddingRight: 0,\n" + "borderColor: \"#000000\",\n" +

                        "borderWidth: 0,\n" + "ellipsize: \"end\",\n" + "background: \"transparent\",\n" +

                        "textSize: 13,\n" + "textColor: \"#999999\",\n" + "textAlign: \"left\",\n" +

                        "lines: 1,\n" + "maxLines: 1,\n" +

                        "text: \"${source != null&&source!='' ? source : app.app_name}\",\n" +

                        "flexGrow: 2,\n" + "flexShrink: 0,\n" + "id: \"e6997a\",\n" + "name: \"Text\",\n" +

                        "onTap: {\n" + "type: \"clickEvent\"\n" + "}\n" + "},\n" + "{\n" +

                        "width: 15,\n" + "height: 11,\n" + "marginRight: 23,\n" + "paddingTop: 2,\n" +

                        "paddingLeft: 4,\n" + "paddingBottom: 2,\n" + "paddingRight: 4,\n" +

                        "borderColor: \"rgba(255, 255, 255, 0.2)\",\n" + "borderWidth: 1,\n" +

                        "borderRadius: 8,\n" + "background: \"transparent\",\n" + "textSize: 10,\n" +

                        "textColor: \"rgba(22, 24, 35, 0.34)\",\n" + "textAlign: \"center\",\n" +

                        "lines: 2,\n" + "flexShrink: \"0\",\n" + "maxLines: 2,\n" +

                        "src: \"https://sf3-fe-tos.pglstatp-toutiao.com/obj/csj-sdk-static/resources/bu_close_gray.png\",\n" +

                        "id: \"0f9ce8\",\n" + "name: \"Image\",\n" + "onTap: {\n" + "type: \"dislike\"\n" +

                        "}\n" + "}\n" + "]\n" + "}\n" + "],\n" + "onTap: {\n" + "type: \"clickEvent\"\n" +

                        "}\n" + "},\n" + "{\n" + "width: 138,\n" + "ratio: 1.52,\n" +

                        "borderColor: \"#000000\",\n" + "borderWidth: 0,\n" + "background: \"transparent\",\n" +

                        "scaleType: \"centerInside\",\n" + "id: \"0e525b\",\n" + "flexShrink: \"0\",\n" +

                        "name: \"FrameLayout\",\n" + "children: [\n" + "{\n" + "width: \"match_parent\",\n" +

                        "height: \"match_parent\",\n" + "src: \"${image[0].url}\",\n" +

                        "availability: \"${(image_mode != 5 && image_mode != 15 && image_mode != 154 && image_mode != 50) ? 'available':'unavailable'}\",\n" +

                        "scaleType: \"centerCrop\",\n" + "isBgGaussianBlur: true,\n" +

                        "id: \"videoImageBudgetImage_0e525b\",\n" + "name: \"Image\"\n" + "},\n" + "{\n" +

                        "width: \"match_parent\",\n" + "height: \"match_parent\",\n" +

                        "availability: \"${(image_mode == 5 || image_mode == 15 || image_mode == 154 || image_mode == 50 || image_mode == 166) ? 'available':'unavailable'}\",\n" +

                        "src: \"${video.video_url}\",\n" + "id: \"VideoPlaceholder\",\n" +

                        "name: \"VideoPlaceholder\",\n" + "onTap: {\n" + "type: \"pauseVideo\",\n" +

                        "success: {\n" + "type: \"onShow\",\n" +

                        "nodeId: \"convertViewShowPlayButtonFrame_0e525b\"\n" + "}\n" + "}\n" + "},\n" +

                        "{\n" + "id: \"6d716b\",\n" + "name: \"Image\",\n" + "width: \"44\",\n" +

                        "height: \"15\",\n" + "marginBottom: 0,\n" + "marginRight: 0,\n" + "paddingTop: 0,\n" +

                        "paddingBottom: 0,\n" + "layoutGravity: \"bottom|right\",\n" + "scaleType: \"fitXY\",\n" +

                        "src: \"https://sf3-fe-tos.pglstatp-toutiao.com/obj/csj-sdk-static/resources/bu_logoAd.png\",\n" +

                        "flexShrink: \"1\",\n" + "onTap: {\n" + "type: \"openPolicy\"\n" + "}\n" + "},\n" +

                        "{\n" + "background: \"#60000000\",\n" + "visibility: \"gone\",\n" +

                        "width: \"match_parent\",\n" + "height: \"match_parent\",\n" +

                        "id: \"convertViewShowPlayButtonFrame_0e525b\",\n" + "name: \"FrameLayout\",\n" +

                        "children: [\n" + "{\n" + "width: 50,\n" + "height: 50,\n" +

                        "src: \"https://sf3-fe-tos.pglstatp-toutiao.com/obj/csj-sdk-static/resources/bu_play.png\",\n" +

                        "scaleType: \"fitCenter\",\n" + "layoutGravity: \"center\",\n" +

                        "id: \"convertViewShowPlayButton_0e525b\",\n" + "name: \"Image\"\n" + "}\n" + "],\n" +

                        "onTap: {\n" + "type: \"playVideo\",\n" + "success: {\n" + "type: \"onDismiss\",\n" +

                        "nodeId: \"convertViewShowPlayButtonFrame_0e525b\"\n" + "}\n" + "}\n" + "}\n" + "],\n" +

                        "onTap: {\n" + "type: \"clickEvent\"\n" + "}\n" + "}\n" + "],\n" + "onTap: {\n" +

                        "type: \"clickEvent\"\n" + "}\n" + "}\n" + "}";
                // Ends the last group, so if a case were appended after default, id 2 and unlisted
                // ids would not fall into it and have template overwritten. Compared with case 4,
                // the media Image here always uses centerCrop whatever image_mode is, the
                // VideoPlaceholder has no coverSrc, and the frame sets flexShrink 0. The
                // availability sets match case 4, so image_mode 166 again makes both the Image and
                // the video available. The play toggle uses its own node id,
                // convertViewShowPlayButtonFrame_0e525b, which appears three times in this literal
                // and must stay consistent within it.
                break;
        }

        // Returns the literal chosen above as is, with no caching or copying. Each branch's
        // concatenation joins only string literals, so it is a compile-time constant and interned.
        // Every call with the same id therefore returns the same String instance, and ids that
        // share a branch, such as 3 and 5 or 2 and any unlisted id, return the identical
        // reference. The method is private, so only code inside this class can call it.
        return template;
    }

}
