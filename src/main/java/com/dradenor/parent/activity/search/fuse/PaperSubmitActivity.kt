/*
 * Screen for a submitted homework paper. createIntent packs the image path, rotation, recognition
 * result, image source, homework id and auto-correct flag into extras, and onCreate reads them
 * back. onCreate then sets the result page's scale type and builds paperData from the recognition
 * result for the base class. The homework id doubles as the page title, and the layout mode is
 * fixed at 0. With auto-correct off, no merged question areas are converted, and a toast says the
 * teacher will correct the homework by hand.
 */
package com.dradenor.parent.activity.search.fuse

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dradenor.parent.common.net.model.v1.PicCalreVan
import com.dradenor.parent.utils.ToastUtils
import com.dradenor.parent.utils.photo.PhotoRotationUtils
import com.dradenor.parent.activity.search.FuseAreaUtil

class PaperSubmitActivity: AbstractPaperSubmitActivity() {
    override val pageTitle: String
        get() = homeworkId

    override fun getLayoutMode(): Int {
        return 0
    }

    companion object {
        /**
         * Each extra key written here must match, letter for letter, the key onCreate reads,
         * including the mixed-case INPUT_HOMEWORk_ID.
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            path: String,
            rotation: Int,
            search: PicCalreVan?,
            imageFrom: Int,
            homeWorkId: String = "",
            autoCorrect: Boolean = true
        ): Intent {
            // The rotation argument is stored under "INPUT_IMAGE_ROTA", which onCreate reads
            // back.
            return Intent(context, PaperSubmitActivity::class.java)
                .putExtra("INPUT_IMAGE_PATH", path)
                .putExtra("INPUT_IMAGE_ROTA", rotation)
                .putExtra("INPUT_SEARCH_DATA", search)
                .putExtra("INPUT_IMG_FROM", imageFrom)
                .putExtra("INPUT_HOMEWORk_ID", homeWorkId)
                .putExtra("INPUT_AUTOCORRECT", autoCorrect)
        }
    }
    private var imagePath: String = ""
    private var homeworkId: String = ""
    private var imageRotation: Int = 0
    private var imageFrom: Int = 0
    private var autoCorrect: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // Extras are read before super.onCreate, so pageTitle already returns the passed homework
        // id if the base class asks for it during its own setup; a missing image source defaults
        // to 1.
        imageFrom = intent.getIntExtra("INPUT_IMG_FROM", 1)
        imagePath = intent.getStringExtra("INPUT_IMAGE_PATH").orEmpty()
        homeworkId = intent.getStringExtra("INPUT_HOMEWORk_ID").orEmpty()
        imageRotation = intent.getIntExtra("INPUT_IMAGE_ROTA", 0)
        autoCorrect = intent.getBooleanExtra("INPUT_AUTOCORRECT",true)
        super.onCreate(savedInstanceState)
        // A rotation of 0 is kept as is; any other value is converted through PhotoRotationUtils
        // with this activity as context.
        val rotation: Int = if (imageRotation == 0) 0 else PhotoRotationUtils.getPhotoRotation(this, imageRotation)
        val search = intent.getSerializableExtra("INPUT_SEARCH_DATA") as? PicCalreVan
        // A missing extra, or one that is not a PicCalreVan, ends the screen after the base
        // onCreate has already run.
        if (search == null) {
            finish()
            return
        }
        // Sources 1 and 3 use scale type 1; every other source uses scale type 0.
        if (imageFrom == 1 || imageFrom == 3) {
            resultPage.setImageScaleType(1)
        } else {
            resultPage.setImageScaleType(0)
        }
        val paperItems = java.util.ArrayList<CalreVanResult.ExpAreasItem>()
        val merge: List<PicCalreVan.MergeItem>? = search.merge
        if(autoCorrect){
            if (merge != null && !merge.isEmpty()) {
                // A conversion failure stops the loop silently, keeping the areas converted before
                // it.
                try {
                    for (item in search.merge) {
                        paperItems.add(FuseAreaUtil.transMergeQuestion(item))
                    }
                } catch (ignored: Throwable) {
                }
            }
        }else{
            ToastUtils.showToast("本次作业将由老师手动批改")
        }
        val result = search.ugcSearch
        val questionBatch: String = FuseAreaUtil.getAllTid(result)
        // The converted areas, the converted rotation and the tid batch from the ugc search result
        // are combined with raw fields taken straight from search.
        paperData = (CalreVanResult.create(search.sid, imagePath,
            search.imageInfo.url, search.imageInfo.width, search.imageInfo.height,
            search.rotateAngle, search.evaluateStat.correctRate,
            paperItems, rotation, 0,
            questionBatch,
            search.calculateMd5, search.correctNum,
            search.errorNum, search.titlebarContent, search.wholePageHw))
    }
}
