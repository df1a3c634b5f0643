// Stand-in for the kizitonwose CalendarView library (com.kizitonwose.calendarview), which no registry
// here serves: only the members that IrisCalendarView calls. It shows one month at a time, between
// the months given to setup(), as the month header and then a row of seven day cells for each week,
// starting on firstDayOfWeek; the cells of other months' days stay empty. The layouts of a day cell
// and of the header are the XML attributes cv_dayViewResource and cv_monthHeaderResource.
package com.kizitonwose.calendarview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import com.kizitonwose.calendarview.utils.yearMonth
import org.threeten.bp.DayOfWeek
import org.threeten.bp.YearMonth
import org.threeten.bp.temporal.TemporalAdjusters

class CalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val dayViewResource = layoutAttribute(attrs, "cv_dayViewResource")
    private val monthHeaderResource = layoutAttribute(attrs, "cv_monthHeaderResource")
    private var startMonth: YearMonth? = null
    private var endMonth: YearMonth? = null
    private var firstDayOfWeek = DayOfWeek.SUNDAY
    private var currentMonth: YearMonth? = null

    var dayBinder: DayBinder<*>? = null
        set(value) {
            field = value
            notifyCalendarChanged()
        }

    var monthHeaderBinder: MonthHeaderFooterBinder<*>? = null
        set(value) {
            field = value
            notifyCalendarChanged()
        }

    /**
     * Called with the month shown after each scroll.
     */
    var monthScrollListener: ((CalendarMonth) -> Unit)? = null

    init {
        orientation = VERTICAL
    }

    fun setup(startMonth: YearMonth, endMonth: YearMonth, firstDayOfWeek: DayOfWeek) {
        this.startMonth = startMonth
        this.endMonth = endMonth
        this.firstDayOfWeek = firstDayOfWeek
        scrollToMonth(startMonth)
    }

    fun findFirstVisibleMonth(): CalendarMonth? = currentMonth?.let { CalendarMonth(it) }

    /**
     * Shows [month], kept within the months given to setup().
     */
    fun scrollToMonth(month: YearMonth) {
        val start = startMonth ?: return
        val end = endMonth ?: return
        val shown = if (month < start) start else if (month > end) end else month
        currentMonth = shown
        notifyCalendarChanged()
        monthScrollListener?.invoke(CalendarMonth(shown))
    }

    fun smoothScrollToMonth(month: YearMonth) = scrollToMonth(month)

    /**
     * Lays out the shown month again, binding a new container for the header and for each day.
     */
    @Suppress("UNCHECKED_CAST")
    fun notifyCalendarChanged() {
        val month = currentMonth ?: return
        removeAllViews()
        val inflater = LayoutInflater.from(context)
        (monthHeaderBinder as MonthHeaderFooterBinder<ViewContainer>?)?.let { binder ->
            val header = inflater.inflate(monthHeaderResource, this, false)
            addView(header)
            binder.bind(binder.create(header), CalendarMonth(month))
        }
        val binder = dayBinder as DayBinder<ViewContainer>? ?: return
        var date = month.atDay(1).with(TemporalAdjusters.previousOrSame(firstDayOfWeek))
        while (!date.isAfter(month.atEndOfMonth())) {
            val week = LinearLayout(context)
            repeat(7) {
                val cell = inflater.inflate(dayViewResource, week, false)
                week.addView(cell, LayoutParams(0, cell.layoutParams.height, 1f))
                if (date.yearMonth == month) {
                    binder.bind(binder.create(cell), CalendarDay(date))
                } else {
                    cell.visibility = INVISIBLE
                }
                date = date.plusDays(1)
            }
            addView(week, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }

    private fun layoutAttribute(attrs: AttributeSet?, name: String): Int {
        val attr = resources.getIdentifier(name, "attr", context.packageName)
        val values = context.obtainStyledAttributes(attrs, intArrayOf(attr))
        return values.getResourceId(0, 0).also { values.recycle() }
    }
}
