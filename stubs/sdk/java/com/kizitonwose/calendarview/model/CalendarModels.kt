// Stand-in for the kizitonwose CalendarView library's models (see CalendarView.kt).
package com.kizitonwose.calendarview.model

import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth

data class CalendarDay(val date: LocalDate)

data class CalendarMonth(val yearMonth: YearMonth) {
    val year: Int get() = yearMonth.year
    val month: Int get() = yearMonth.monthValue
}
