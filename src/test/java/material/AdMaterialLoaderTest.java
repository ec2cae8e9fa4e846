package material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.homework.fastad.common.AdSlot;
import com.homework.fastad.common.model.AdMaterials;
import com.homework.fastad.common.model.RenderModel;
import com.homework.fastad.model.AdPos;
import com.homework.fastad.model.CodePos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import adrender.RenderCallback;

/**
 * A network ad's render model comes from the material that its SDK object carries (found by
 * MaterialFinder): a video material shows the video with its first picture as the preview on the
 * code position's template; an object without material fails the render with 9902.
 */
@RunWith(RobolectricTestRunner.class)
public class AdMaterialLoaderTest {
    /** an SDK ad object that keeps its material as JSON text */
    static final class SdkAd {
        final String raw;

        SdkAd(String raw) {
            this.raw = raw;
        }
    }

    static final class Result implements RenderCallback {
        RenderModel model;
        Integer failCode;

        @Override
        public void onRenderSuccess(RenderModel renderModel) {
            model = renderModel;
        }

        @Override
        public void onRenderFail(int code, String msg) {
            failCode = code;
        }
    }

    @Test
    public void materialBecomesTheRenderModelAndNoMaterialFails() {
        CodePos codePos = new CodePos();
        codePos.adTemplateId = "10008";
        AdSlot slot = new AdSlot(codePos, new AdPos());

        Result loaded = new Result();
        AdMaterialLoader.loadMaterial(slot, new SdkAd("{\"ad_info\":{},\"title\":\"t\",\"desc\":\"d\","
                + "\"imgUrlList\":[\"http://a/1.png\"],\"videoUrlList\":[\"http://a/v.mp4\"]}"), "p", loaded);
        assertNull(loaded.failCode);
        assertEquals("10008", loaded.model.adTplId);
        assertEquals("t", loaded.model.adMaterial.title);
        AdMaterials.FileMaterials file = loaded.model.adMaterial.fileList.get(0);
        assertEquals(2, file.fileType);
        assertEquals("http://a/v.mp4", file.url);
        assertEquals("http://a/1.png", file.videoPreviewUrl);

        Result empty = new Result();
        AdMaterialLoader.loadMaterial(slot, new SdkAd("plain text"), "p", empty);
        assertEquals(Integer.valueOf(9902), empty.failCode);
        assertNull(empty.model);
    }
}
