package com.dradenor.calrevan.search.single;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.fragment.app.FragmentActivity;

import com.dradenor.calrevan.net.model.v1.WelvirexSubmitCorrectsearch;
import com.dradenor.camera.entity.TransferEntity;
import com.dradenor.parent.activity.index.IndexActivity;
import com.dradenor.parent.camerasdk.CorrectEventImpl;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import testsupport.AppStart;
import testsupport.TestMedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J16 (in part): a photographed page is uploaded for correction and the server's marks go to the result screen.
 * The result screen itself stays unshown: its page draws with FuseDrawHelper, whose colours the first commit left
 * empty. LEGACY graphics: the upload screen decodes the photo file, which the native graphics can't here.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class CalreVanResultActivityJobTest {
    @Rule public TemporaryFolder replies = new TemporaryFolder();
    @Rule public final AppStart start = AppStart.consented();

    @Test
    public void photographedPageIsUploadedAndItsMarksGoToTheResult() throws Exception {
        start.reply("/welvirex/submit/correctsearch", "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"sid\":\"c1\",\"imageInfo\":{\"width\":400,\"height\":300},"
                + "\"welvirexList\":[{\"index\":0,\"style\":1,\"question\":\"1+2=3\"},{\"index\":1,\"style\":3,\"question\":\"2+2=5\",\"calRightAnswer\":\"4\"}],"
                + "\"statisticsInfo\":{\"correctNum\":1,\"errorNum\":1,\"correctRate\":0.5,\"isShow\":1}}}");
        Bitmap page = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        File photo = replies.newFile("page.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            page.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        IndexActivity index = start.route(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "app://parent/index");
        TransferEntity shot = new TransferEntity();
        shot.image = photo.getPath();
        // the camera's photo of the correction mode, as the camera screen hands it on
        new CorrectEventImpl().onFrame(index, new byte[0], shot);
        Activity upload = start.openNext();
        TestMedia.waitFor(() -> shadowOf(upload).peekNextStartedActivity() != null, start.server.log());
        assertTrue(start.server.log().stream().anyMatch(line -> line.startsWith("POST /welvirex/submit/correctsearch") && line.contains("uploads=[image(")));
        Intent result = shadowOf(upload).getNextStartedActivity();
        assertEquals(CalreVanResultActivity.class.getName(), result.getComponent().getClassName());
        WelvirexSubmitCorrectsearch marks = (WelvirexSubmitCorrectsearch) result.getSerializableExtra("INPUT_SEARCH_DATA");
        assertEquals("c1", marks.sid);
        assertEquals(3, marks.welvirexList.get(1).style);
        assertEquals(1, marks.statisticsInfo.errorNum);
        assertTrue(upload.isFinishing());
    }
}
