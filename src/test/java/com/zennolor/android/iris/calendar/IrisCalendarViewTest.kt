/*
 * Drives IrisCalendarView in a Robolectric activity over the current month and the two after it,
 * with days before today disabled. One test moves to the next month, taps day 10 with a range of
 * 3, and reads the colors of days 10 to 14 and the legend. Another checks Monday-first headers
 * under a French locale, and the last sets selections on the view model alone with a range of -3.
 */
package com.zennolor.android.iris.calendar

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.helper.widget.Flow
import androidx.core.view.children
import com.zennolor.android.iris.R
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import org.threeten.bp.format.TextStyle
import unnamed.LegendItem

@RunWith(RobolectricTestRunner::class)
class IrisCalendarViewTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val today = LocalDate.now()
    private val thisMonth = YearMonth.from(today)

    private fun config(range: Int, legend: List<LegendItem> = emptyList()) = IrisCalendarConfiguration(
        startMonth = thisMonth,
        endMonth = thisMonth.plusMonths(2),
        selectedDateIsStartDate = true,
        initialRange = range,
        initialSelectedDate = today,
        initialSpecialDay = null,
        initialEnabledDayFilter = { !it.isBefore(today) },
        allowSelectionEarlierThanToday = false,
        legend = legend
    )

    /**
     * Attaches the view before calling setup; idling the main looper then runs what was posted, so
     * the grid and labels exist before they are read.
     */
    private fun show(vm: IrisCalendarViewModel): IrisCalendarView {
        val calendar = IrisCalendarView(activity)
        activity.setContentView(calendar)
        calendar.setup(vm, activity)
        shadowOf(Looper.getMainLooper()).idle()
        return calendar
    }

    /**
     * Every child of the grid after the first is taken as a week row of day cells.
     */
    private fun weeks(calendar: View) =
        calendar.findViewById<ViewGroup>(R.id.iris_calendarview).children.drop(1).map { it as ViewGroup }

    /**
     * Only visible cells match, which skips the hidden leading cells before the first of the
     * month; the first match wins.
     */
    private fun day(calendar: View, dayOfMonth: Int) = weeks(calendar).flatMap { it.children }
        .map { it as TextView }.first { it.visibility == View.VISIBLE && it.text.toString() == "$dayOfMonth" }

    /**
     * Both helpers cast to ColorDrawable, so they work only while these drawables and backgrounds
     * are plain colors; anything else throws ClassCastException.
     */
    private fun drawn(drawable: Int) = (activity.getDrawable(drawable) as ColorDrawable).color

    private fun background(view: View) = (view.background as ColorDrawable).color

    @Test
    fun tappingADayOfTheNextMonthSelectsItsRangeAndTheLegendIsShown() {
        val selected = mutableListOf<LocalDate>()
        val legend = listOf(LegendItem("Send on", Color.BLUE, true), LegendItem("Delivered by", Color.GREEN, false))
        val vm = IrisCalendarViewModel(config(3, legend), object : IrisCalendarViewModel.IrisCalendarListener {
            override fun onCalendarDateSelected(date: LocalDate) {
                selected += date
            }
        })
        val calendar = show(vm)
        assertEquals(View.INVISIBLE, calendar.findViewById<View>(R.id.iris_calendar_left_arrow).visibility)

        calendar.findViewById<View>(R.id.iris_calendar_right_arrow).performClick()
        val next = thisMonth.plusMonths(1)
        assertEquals(
            "${next.month.getDisplayName(TextStyle.FULL, Locale.ENGLISH)}, ${next.year}",
            calendar.findViewById<TextView>(R.id.iris_calendar_month_label).text.toString()
        )
        // Day 10 of next month always lies after today, so the enabled-day filter keeps it
        // selectable whatever day the test runs.
        day(calendar, 10).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(next.atDay(10)), selected)
        // With a range of 3 the end is the 10th plus 3, the 13th. The 11th and 12th get the middle
        // drawable, the 13th the last-day one and the 14th the regular one.
        assertEquals(next.atDay(13), vm._endDate.value)
        assertEquals(activity.getColor(R.color.deprecated_colorPlatformWhite), day(calendar, 10).currentTextColor)
        assertEquals(drawn(R.drawable.day_selected_first), background(day(calendar, 10)))
        assertEquals(drawn(R.drawable.day_middle), background(day(calendar, 11)))
        assertEquals(drawn(R.drawable.day_middle), background(day(calendar, 12)))
        assertEquals(drawn(R.drawable.day_not_selected_last), background(day(calendar, 13)))
        assertEquals(drawn(R.drawable.day_regular), background(day(calendar, 14)))
        val flow = calendar.findViewById<Flow>(R.id.legend_flow_container)
        assertEquals(
            listOf("Send on", "Delivered by"),
            flow.referencedIds.map { calendar.findViewById<TextView>(it).text.toString() }
        )
    }

    @Test
    fun weekdayHeadersMatchTheGridColumnsInAMondayFirstLocale() {
        val locale = Locale.getDefault()
        // The default locale is JVM-wide, so it is restored in finally for later tests.
        Locale.setDefault(Locale.FRANCE)
        try {
            val calendar = show(IrisCalendarViewModel(config(0)))
            val header = calendar.findViewById<LinearLayout>(R.id.legendLayout).children
                .map { (it as TextView).text.toString() }.toList()
            assertEquals(listOf("M", "T", "W", "T", "F", "S", "S"), header)
            val firstWeek = weeks(calendar).first().children.toList()
            // ISO weekday values start at 1 for Monday, so the first visible cell's index is that
            // value minus 1. A month starting on a Wednesday (value 3) starts at column 2.
            assertEquals(thisMonth.atDay(1).dayOfWeek.value - 1, firstWeek.indexOfFirst { it.visibility == View.VISIBLE })
        } finally {
            Locale.setDefault(locale)
        }
    }

    @Test
    fun aNegativeRangeMovesOnlyASelectionWhoseRangeWouldStartBeforeToday() {
        val vm = IrisCalendarViewModel(config(-3))

        vm.dateSelected = today.plusDays(10)
        assertEquals(today.plusDays(10), vm.dateSelected)
        // With the range of -3, today+1 would start its range at today−2, before today, so it
        // becomes today+4. Today+10 starts at today+7 and is kept.
        vm.dateSelected = today.plusDays(1)
        assertEquals(today.plusDays(4), vm.dateSelected)
    }
}
