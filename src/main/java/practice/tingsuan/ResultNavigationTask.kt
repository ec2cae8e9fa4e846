package practice.tingsuan

import task.Task
import com.dradenor.parent.activity.practice.main.UploadModel
import com.dradenor.parent.activity.practice.result.PracticeResultActivity
import com.dradenor.parent.activity.practice.tingsuan.PracticeTingsuanMainActivity

/** 跳转到结果页，并 finish 当前 Activity。 */
class ResultNavigationTask(private val activity: PracticeTingsuanMainActivity) : Task() {
    override fun work() {
        // With no session nothing is uploaded or opened, but the Activity is still finished below.
        activity.session?.let { s ->
            val model = UploadModel(s.questionController.records, null, null, s.startTime)
            val correctCount = s.correctCount
            // fromSource 6 switches all three result parameters to the "revise" flavour; any other
            // source is treated as plain practice.
            val resultType = if (activity.fromSource == 6) "2" else "1"
            val handleResultType = if (activity.fromSource == 6) 6 else 4
            val source = if (activity.fromSource == 6) "revise" else "practice"
            activity.startActivity(
                PracticeResultActivity.createIntent(
                    activity.baseContext,
                    activity.moduleId,
                    activity.sectionId,
                    activity.sectionName,
                    correctCount,
                    activity.questionAmount,
                    model,
                    resultType,
                    source,
                    handleResultType,
                    false,
                    arithBookReport = activity.arithBookReport,
                    arithBookReportId = activity.arithBookReportId,
                    showResultRank = activity.showResultRank,
                    moduleFrom = activity.moduleFrom
                )
            )
        }
        // Finishing after startActivity takes this screen off the back stack, so Back from the
        // result page does not return here.
        activity.finish()
    }
}
