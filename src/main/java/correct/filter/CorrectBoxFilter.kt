package correct.filter

import com.dradenor.calrevan.correct.v3.result.V3CorrectBox
import com.dradenor.calrevan.correct.v3.result.V3CorrectPage
import com.dradenor.calrevan.correct.v3.ui.V3CorrectBoxHitTester

/**
 * 判断当前框是否可点击、序号在 [page] 的答案范围内且通过 [filter]
 */
fun V3CorrectBox.isOneQuestionBox(page: V3CorrectPage, filter: V3CorrectBoxHitTester) =
    isClickable                         // 可点击
        && answerIndex >= 0             // 序号合法
        && answerIndex < page.answerJson.size
        && filter(this)
