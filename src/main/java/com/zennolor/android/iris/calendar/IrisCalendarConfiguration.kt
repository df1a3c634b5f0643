/*
 * Bundles what a calendar needs to start. This includes the first and last month shown, the
 * initially selected date and an optional special day. It also holds a range count, a predicate
 * deciding which days are enabled, and whether past days may be picked. The legend defaults to an
 * empty list when omitted.
 */
package com.zennolor.android.iris.calendar

import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import unnamed.LegendItem

data class IrisCalendarConfiguration(val startMonth: YearMonth,
                                     val endMonth: YearMonth,
                                     val selectedDateIsStartDate: Boolean,
                                     val initialRange: Int,
                                     val initialSelectedDate: LocalDate,
                                     val initialSpecialDay: LocalDate?,
                                     val initialEnabledDayFilter: ((LocalDate) -> Boolean),
                                     val allowSelectionEarlierThanToday: Boolean,
                                     val legend: List<LegendItem> = emptyList())
