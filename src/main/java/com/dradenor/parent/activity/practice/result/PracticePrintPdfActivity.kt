/*
 * Serves three kinds of printable PDF from one PrintPdfActivity subclass, chosen by the
 * INPUT_PRINT_PDF_TYPE extra. A caller builds the Intent with one of the createIntent overloads.
 * isValidIntent then reads that type and copies the matching extras into fields. setPdfCallback
 * later dispatches on the same pdfType field to one Net.request, whose success and error listeners
 * each forward the outcome to the given PdfLoadCallback. The two methods share state only through
 * these fields, so setPdfCallback sends a request only after isValidIntent has stored a known
 * type.
 */
package com.dradenor.parent.activity.practice.result

import android.content.Context
import android.content.Intent

import com.baidu.homework.common.log.Logger
import com.baidu.homework.common.net.Net
import com.dradenor.parent.activity.print.PrintPdfActivity
import com.dradenor.parent.common.net.model.v1.ParentNotebookPrintKsTransPdf
import com.dradenor.parent.common.net.model.v1.ParentNotebookPrintQuestionsTransPdf
import com.dradenor.parent.common.net.model.v1.ParentarithPracticePrint

class PracticePrintPdfActivity : PrintPdfActivity() {
    /**
     * Stays "" until isValidIntent runs, and with "" setPdfCallback matches no branch and sends no
     * request.
     */
    private var pdfType : String = ""
    /**
     * Default 2 matches both the createIntent default and the getIntExtra fallback in
     * parseQuestionsIntent.
     */
    private var printType = 2
    private var wids: String = ""
    private var exerciseList: String = ""
    private var gradeName: String = ""
    private var chapterName: String = ""

    private var sectionName: String = ""
    private var sectionId: String = ""
    private var questionAmount: String = ""
    private var from: Int = 1

    /**
     * Holds the extra keys and the three type values that isValidIntent and setPdfCallback compare
     * against.
     */
    companion object IntentBuilder {

        private val logger = Logger.getLogger("PracticePrintPdfActivity")

        const val INPUT_PRINT_PDF_TYPE = "INPUT_PRINT_PDF_TYPE"//值根据PRINT_PDF_TYPE_判断
        const val PRINT_PDF_TYPE_WRONG_PRINTKSSTRANSPDF = "PRINT_PDF_TYPE_WRONG_PRINTKSSTRANSPDF"
        const val PRINT_PDF_TYPE_WRONG_PRINTQUESTIONSTRANSPDF = "PRINT_PDF_TYPE_WRONG_PRINTQUESTIONSTRANSPDF"
        const val PRINT_PDF_TYPE_PRACTICE_HOME = "PRINT_PDF_TYPE_PRACTICE_HOME"

        const val INPUT_WIDS = "INPUT_WIDS"
        const val INPUT_PRINT_PRINTTYPE = "INPUT_PRINT_PRINTTYPE"

        const val INPUT_CHAPTERNAME = "INPUT_CHAPTERNAME"
        const val INPUT_GRADENAME = "INPUT_GRADENAME"
        const val INPUT_EXERCISELIST = "INPUT_EXERCISELIST"

        const val INPUT_SECTIONID = "INPUT_SECTIONID"
        const val INPUT_QUESTIONAMOUNT = "INPUT_QUESTIONAMOUNT"
        const val INPUT_SECTIONNAME = "INPUT_SECTIONNAME"
        const val INPUT_FROM = "INPUT_FROM"

        /**
         * Overload for the practice-home PDF. It is picked when a fifth Int argument is given,
         * e.g. createIntent(ctx, "12", "20", "Unit 1", 1).
         */
        @JvmStatic
        fun createIntent(context: Context,sectionId: String, questionAmount: String, sectionName: String, from: Int,
                        type: String = PRINT_PDF_TYPE_PRACTICE_HOME): Intent {
            val intent = Intent(context, PracticePrintPdfActivity::class.java)
            intent.putExtra(INPUT_SECTIONID, sectionId)
            intent.putExtra(INPUT_QUESTIONAMOUNT, questionAmount)
            intent.putExtra(INPUT_SECTIONNAME, sectionName)
            intent.putExtra(INPUT_PRINT_PDF_TYPE, type)
            intent.putExtra(INPUT_FROM, from)
            return intent
        }

        /**
         * Overload for the Ks PDF, picked by four String arguments after the context with no Int.
         * It does not set INPUT_FROM.
         */
        @JvmStatic
        fun createIntent(context: Context,chapterName: String, gradeName: String, exerciseList: String,
                        type: String = PRINT_PDF_TYPE_WRONG_PRINTKSSTRANSPDF): Intent {
            val intent = Intent(context, PracticePrintPdfActivity::class.java)
            intent.putExtra(INPUT_CHAPTERNAME, chapterName)
            intent.putExtra(INPUT_GRADENAME, gradeName)
            intent.putExtra(INPUT_EXERCISELIST, exerciseList)
            intent.putExtra(INPUT_PRINT_PDF_TYPE, type)
            return intent
        }

        /**
         * Overload for the questions PDF. createIntent(ctx, "1,2") resolves here and stores
         * printType 2 and the questions type.
         */
        @JvmStatic
        fun createIntent(context: Context, wids: String, printType: Int = 2,
                         type: String = PRINT_PDF_TYPE_WRONG_PRINTQUESTIONSTRANSPDF): Intent {
            val intent = Intent(context, PracticePrintPdfActivity::class.java)
            intent.putExtra(INPUT_WIDS, wids)
            intent.putExtra(INPUT_PRINT_PRINTTYPE, printType)
            intent.putExtra(INPUT_PRINT_PDF_TYPE, type)
            return intent
        }
    }

    /**
     * Each branch sends one request. An unknown or empty pdfType falls through silently, so the
     * callback is never invoked.
     */
    override fun setPdfCallback(callBack: PdfLoadCallback) {
        when(pdfType) {
            PRINT_PDF_TYPE_PRACTICE_HOME -> {
                printArithPdf(callBack)
            }
            PRINT_PDF_TYPE_WRONG_PRINTQUESTIONSTRANSPDF -> {
                printQuestionsPdf(callBack)
            }
            PRINT_PDF_TYPE_WRONG_PRINTKSSTRANSPDF -> {
                printKsPdf(callBack)
            }
        }
    }

    private fun printQuestionsPdf(callBack: PdfLoadCallback) {
        // The loading animation starts before the request, and the listeners only call back with a
        // result.
        startLoadingAnimations()
        // The error side goes to PrintPdfErrorListener rather than a type-specific error callback,
        // but it wraps the same callBack.
        Net.request(this, ParentNotebookPrintQuestionsTransPdf.Input.buildInput(wids, printType),
            QuestionsPrintSuccessCallback(callBack), PrintPdfErrorListener(callBack))
    }

    private fun printKsPdf(callBack: PdfLoadCallback) {
        startLoadingAnimations()
        // chapterName is trimmed only here at send time, so the stored field keeps any surrounding
        // spaces.
        Net.request(this,
            ParentNotebookPrintKsTransPdf.Input.buildInput(chapterName.trim(), gradeName, exerciseList),
            KsPrintSuccessCallback(callBack),
            KsPrintErrorCallback(callBack))
    }

    private fun printArithPdf(callBack: PdfLoadCallback) {
        startLoadingAnimations()
        // Only sectionId and questionAmount reach the request. from and sectionName are read in
        // parseArithIntent but are not part of this input.
        Net.request(this, ParentarithPracticePrint.Input.buildInput(sectionId, questionAmount),
            ArithPrintSuccessCallback(callBack),ArithPrintErrorCallback(callBack))
    }

    /**
     * Stores pdfType as a side effect. A missing type extra becomes "", which reaches the else
     * branch.
     */
    override fun isValidIntent(): Boolean {
        pdfType = intent.getStringExtra(INPUT_PRINT_PDF_TYPE) ?: ""
        return when(pdfType) {
            PRINT_PDF_TYPE_WRONG_PRINTKSSTRANSPDF -> {
                parseKsIntent()
            }
            PRINT_PDF_TYPE_WRONG_PRINTQUESTIONSTRANSPDF -> {
                parseQuestionsIntent()
            }
            PRINT_PDF_TYPE_PRACTICE_HOME -> {
                parseArithIntent()
            }
            else -> {
                // Any type other than the three constants makes the Intent invalid. Each known
                // type is accepted whatever its other extras hold.
                false
            }
        }
    }

    private fun parseQuestionsIntent(): Boolean {
        // Missing string extras become "" instead of failing validation, so a request can go out
        // with empty parameters.
        wids = intent.getStringExtra(INPUT_WIDS) ?: ""
        printType = intent.getIntExtra(INPUT_PRINT_PRINTTYPE, 2)
        return true
    }

    private fun parseKsIntent(): Boolean {
        chapterName = intent.getStringExtra(INPUT_CHAPTERNAME) ?: ""
        gradeName = intent.getStringExtra(INPUT_GRADENAME) ?: ""
        exerciseList = intent.getStringExtra(INPUT_EXERCISELIST) ?: ""
        return true
    }

    private fun parseArithIntent(): Boolean {
        // A missing INPUT_FROM reads as 1, which is also the field's initial value.
        from = intent.getIntExtra(INPUT_FROM, 1)
        sectionId = intent.getStringExtra(INPUT_SECTIONID) ?: ""
        questionAmount = intent.getStringExtra(INPUT_QUESTIONAMOUNT) ?: ""
        sectionName = intent.getStringExtra(INPUT_SECTIONNAME) ?: ""
        return true
    }

}
