/*
 * Keeps a per-day show count in private shared preferences, keyed by a yyyyMMdd day string; a
 * count saved under an earlier day reads as zero, so the limit starts fresh each day.
 */
package com.dradenor.calrevan.utils

import android.content.Context
import core.AppContextHolder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Counts how often the result page's report entry ("解析不准确？") popped up today; it pops up once
 * a day.
 */
object ReportEnterHelper {
    private const val PREFS = "calrevan_report_enter"
    private const val KEY_DAY = "day"
    private const val KEY_COUNT = "count"
    private const val MAX_SHOWS_PER_DAY = 1

    private fun today(): String = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())

    private fun prefs() = AppContextHolder.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    private fun shownToday(): Int {
        val prefs = prefs()
        return if (prefs.getString(KEY_DAY, "") == today()) prefs.getInt(KEY_COUNT, 0) else 0
    }

    @JvmStatic
    fun isNeedShowReportEnter(): Boolean = shownToday() < MAX_SHOWS_PER_DAY

    @JvmStatic
    fun addReportEnterShowCount() {
        // The day is written together with the count, so the first show on a new day replaces
        // yesterday's count with 1.
        prefs().edit().putString(KEY_DAY, today()).putInt(KEY_COUNT, shownToday() + 1).apply()
    }
}
