/*
 * A compound calendar widget that inflates a layout holding a month-paged CalendarView, two arrow
 * buttons, a month label and a legend area, and drives them all from an IrisCalendarViewModel.
 * setup() must be called once after construction, because it assigns the lateinit view model and
 * lifecycle owner that every binder and observer reads. Each day cell's background and text color
 * come from two matching when-chains that compare the date with the view model's start, middle and
 * end dates and its special day. Tapping a cell writes its date back to the view model, and the
 * view model's change and legend streams trigger redraws.
 */
package com.zennolor.android.iris.calendar

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.lifecycle.LifecycleOwner
import com.zennolor.android.iris.R
import com.kizitonwose.calendarview.CalendarView
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import com.kizitonwose.calendarview.utils.yearMonth
import java.util.Locale
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import org.threeten.bp.format.TextStyle
import org.threeten.bp.temporal.WeekFields

/**
 * Every constructor adds the inflated container in its body, so findViewById on this view reaches
 * the calendar parts before setup() runs.
 */
class IrisCalendarView : ConstraintLayout {

    /**
     * Like vm, this throws if read before setup() has assigned it.
     */
    lateinit var lifecycleOwner: LifecycleOwner
    lateinit var vm: IrisCalendarViewModel
    /**
     * Holds the views made for the current legend, so the next legend emission can remove exactly
     * those from the layout.
     */
    private val legendViews = mutableListOf<View>()
    /**
     * Inflated with attachToRoot false, so the layout is not attached here; the constructors
     * attach it. The property initializer runs before each constructor body, so the view exists
     * when addView is called.
     */
    private val containerView: View = LayoutInflater
        .from(context)
        .inflate(R.layout.calendar, this, false)


    constructor(context: Context) : super(context) {
        addView(containerView)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        addView(containerView)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        addView(containerView)
    }

    /**
     * Wires the calendar once: month range and week start, cell and header binding, arrow
     * navigation, then the observers, ending with a scroll to the selected date's month.
     */
    fun setup(_vm: IrisCalendarViewModel, _lifecycleOwner: LifecycleOwner) {

        vm = _vm
        lifecycleOwner = _lifecycleOwner

        val iris_calenderView: CalendarView = containerView.findViewById(R.id.iris_calendarview)

        with (iris_calenderView) {
            // The grid starts weeks on the locale's first day, as the header labels do.
            setup(vm.startMonth, vm.endMonth, firstDayOfWeek = daysOfWeekFromLocale().first())
            // Cells are recycled across months, so bind resets every visual property (weight,
            // enabled, color, background) on each call instead of relying on earlier state.
            dayBinder = object : DayBinder<DayViewContainer> {
                override fun create(view: View): DayViewContainer = DayViewContainer(view, vm)

                override fun bind(container: DayViewContainer, day: CalendarDay) {
                    container.day = day
                    val textView = container.textView
                    textView.text = day.date.dayOfMonth.toString()

                    if (day.date == vm._today.value) {
                        container.textView.setTypeface(container.textView.typeface, Typeface.BOLD)
                    } else {
                        // Rebuilding the typeface with NORMAL clears bold left on a recycled cell
                        // that once showed today.
                        container.textView.setTypeface(Typeface.create(container.textView.typeface, Typeface.NORMAL))
                    }

                    // Must run before the color lookup below, which reads container.isEnabled to
                    // choose between valid and invalid colors.
                    container.isEnabled = vm.isDayEnabled(day.date)

                    textView.setTextColor(
                        this@IrisCalendarView.resources.getColor(
                            getFontColorResource(day.date, vm, container.isEnabled),
                            null
                        )
                    )
                    textView.background =
                        this@IrisCalendarView.resources.getDrawable(getBackgroundResource(day.date, vm), null)
                }
            }
            monthHeaderBinder = object : MonthHeaderFooterBinder<DayOfWeekHeaderContainer> {
                override fun create(view: View): DayOfWeekHeaderContainer =
                    DayOfWeekHeaderContainer(view)

                override fun bind(container: DayOfWeekHeaderContainer, month: CalendarMonth) {
                    // Setup each header day text if we have not done that already.
                    if (container.legendLayout.tag == null) {
                        container.legendLayout.tag = month.yearMonth
                        // The header labels follow the locale's week start from
                        // daysOfWeekFromLocale(), as the grid columns do. Each label is the first
                        // letter of the short English day name.
                        container.legendLayout.children.map { it as TextView }
                            .forEachIndexed { index, tv ->
                                tv.text = daysOfWeekFromLocale()[index].getDisplayName(
                                    TextStyle.SHORT,
                                    Locale.ENGLISH
                                ).uppercase(Locale.ENGLISH).first().toString()
                            }
                    }
                }
            }
            // Runs whenever the visible month changes. INVISIBLE keeps each arrow's layout space,
            // so the label does not shift. For example, when startMonth is January 2024, the left
            // arrow hides while January 2024 is shown.
            monthScrollListener = { month ->

                // Ensure the left arrow is invisible if we are on the first month.
                val leftArrow: ImageView = this@IrisCalendarView.findViewById(R.id.iris_calendar_left_arrow)
                leftArrow.visibility =
                    if (month.yearMonth == vm.startMonth) View.INVISIBLE else View.VISIBLE

                // Ensure the right arrow is invisible if we are on the last month.
                val rightArrow: ImageView = this@IrisCalendarView.findViewById(R.id.iris_calendar_right_arrow)
                rightArrow.visibility =
                    if (month.yearMonth == vm.endMonth) View.INVISIBLE else View.VISIBLE

                val yearMonth = YearMonth.of(month.year, month.month)
                updateMonthLabel(yearMonth)
            }
            // Sets the label before any scroll event fires; if today's value is null, the label
            // stays empty until the first scroll.
            vm._today.value?.yearMonth?.let { updateMonthLabel(it) }

            // Refers to the CalendarView, which the arrow click listeners use to find and scroll
            // months.
            val irisCalendarViewInternalReference = this
            this@IrisCalendarView.findViewById<ImageView>(R.id.iris_calendar_left_arrow).setOnClickListener {
                // May be null when no month is visible yet; the click then does nothing.
                val firstVisibleMonth = irisCalendarViewInternalReference.findFirstVisibleMonth()
                if (firstVisibleMonth != null) {
                    // YearMonth arithmetic crosses years, so January 2024 steps back to December
                    // 2023.
                    val prevMonth = YearMonth
                        .of(firstVisibleMonth.year, firstVisibleMonth.month)
                        .minusMonths(1)

                    irisCalendarViewInternalReference.smoothScrollToMonth(prevMonth)
                }
            }

            this@IrisCalendarView.findViewById<ImageView>(R.id.iris_calendar_right_arrow).setOnClickListener {
                val firstVisibleMonth = irisCalendarViewInternalReference.findFirstVisibleMonth()
                if (firstVisibleMonth != null) {
                    // For example, a first visible month of December 2023 gives January 2024.
                    val nextMonth = YearMonth
                        .of(firstVisibleMonth.year, firstVisibleMonth.month)
                        .plusMonths(1)

                    irisCalendarViewInternalReference.smoothScrollToMonth(nextMonth)
                }
            }
        } // Collecting of data sources

        // Each emission redraws every cell through the binders above. An IllegalStateException
        // from the refresh is swallowed, so that redraw is skipped rather than crashing the
        // observer.
        vm._notifyDataChanged.observe(lifecycleOwner) {
            try {
                iris_calenderView.notifyCalendarChanged()
            } catch (ex: IllegalStateException) {
                // ignored
            }
        }

        // set legend associated with calendar
        vm._legend.observe(lifecycleOwner) { legendItems ->
            legendViews.forEach {
                // Removes the previous emission's legend views, so legends never pile up across
                // emissions.
                findViewById<ConstraintLayout>(R.id.iris_calender).removeView(it)
            }
            legendViews.clear()
            // A null list leaves the legend empty after the removal above.
            legendItems?.forEach { legendItem ->
                val legendItemView = inflate(context, R.layout.legend_item, null) as TextView
                // Flow references its members by id, so each new view needs a unique one.
                legendItemView.id = generateViewId()
                // Filled items get the solid icon and the others the outline icon; either one is
                // then tinted with the item's color.
                val drawable = if (legendItem.isFilled)
                    resources.getDrawable(R.drawable.legend_icon_filled, null) else
                    resources.getDrawable(R.drawable.legend_icon, null)
                drawable.setTint(legendItem.color)
                legendItemView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
                legendItemView.text = legendItem.label
                legendViews.add(legendItemView)
                // The view must be a child of the ConstraintLayout for the Flow helper to position
                // it.
                findViewById<ConstraintLayout>(R.id.iris_calender).addView(legendItemView)
                findViewById<Flow>(R.id.legend_flow_container).addView(legendItemView)
            }
            // Replaces the Flow's references with the current items' ids only, in list order,
            // which sets the legend's display order.
            findViewById<Flow>(R.id.legend_flow_container)
                .referencedIds = legendViews.map { it.id }.toIntArray()
        }
        // Uses the same view model as vm, so the first shown month is the one holding
        // dateSelected.
        iris_calenderView.scrollToMonth(_vm.dateSelected.yearMonth)
    }

    /**
     * Always English, for example YearMonth 2024-03 gives "March, 2024".
     */
    private fun updateMonthLabel(yearMonth: YearMonth) {
        val monthLabel: TextView = findViewById(R.id.iris_calendar_month_label)
        val label =
            "${yearMonth.month.getDisplayName(TextStyle.FULL, Locale.ENGLISH)}, ${yearMonth.year}"
        monthLabel.text = label
    }


    /**
     * Branch order sets priority: a date equal to both the start and end dates takes the start
     * branch. selectedDateIsStartDate decides which endpoint is drawn as selected, and every
     * branch picks a _special variant for the special day.
     */
    private fun getBackgroundResource(day: LocalDate, vm: IrisCalendarViewModel): Int =
        when {

            day == vm._startDate.value -> {
                // first date
                if (vm.selectedDateIsStartDate) {
                    when {
                        // A range of 0 selects the plain selected drawables instead of the "first"
                        // ones, for example day_selected_special rather than
                        // day_selected_first_special.
                        day == vm._specialDay.value -> if (vm.range == 0) {
                            R.drawable.day_selected_special
                        } else {
                            R.drawable.day_selected_first_special
                        }
                        else -> if (vm.range == 0) {
                            R.drawable.day_selected
                        } else {
                            R.drawable.day_selected_first
                        }
                    }
                } else {
                    when {
                        day == vm._specialDay.value -> R.drawable.day_not_selected_first_special
                        else -> R.drawable.day_not_selected_first
                    }
                }

            }

            // The null check is needed because the middle-date value can be unset; a null value
            // skips this branch.
            vm._middleDates.value != null && day in vm._middleDates.value!! -> {
                // dates in range
                if (day == vm._specialDay.value) R.drawable.day_middle_special else R.drawable.day_middle
            }

            day == vm._endDate.value -> {
                // last date
                if (vm.selectedDateIsStartDate) {
                    when {
                        day == vm._specialDay.value -> R.drawable.day_not_selected_last_special
                        else -> R.drawable.day_not_selected_last
                    }
                } else {
                    when {
                        day == vm._specialDay.value -> R.drawable.day_selected_last_special
                        else -> R.drawable.day_selected_last
                    }
                }

            }

            else -> {
                // not selected dates
                when {
                    day == vm._specialDay.value -> R.drawable.day_regular_special
                    else -> R.drawable.day_regular
                }
            }
        }

    /**
     * Mirrors the branch order of getBackgroundResource, so a cell's text color always matches the
     * background chosen for the same date.
     */
    private fun getFontColorResource(
        day: LocalDate,
        vm: IrisCalendarViewModel,
        isEnabled: Boolean
    ): Int =
        when {
            day == vm._startDate.value -> {
                // first date
                if (vm.selectedDateIsStartDate) {
                    // The selected endpoint is white whether or not the day is enabled.
                    R.color.deprecated_colorPlatformWhite
                } else {
                    if (isEnabled) {
                        R.color.deprecated_colorPlatformGray800
                    } else {
                        R.color.deprecated_colorPlatformGray600
                    }
                }
            }

            vm._middleDates.value != null && day in vm._middleDates.value!! -> {
                // dates in range
                if (isEnabled) {
                    R.color.colorCalendarDateValid
                } else {
                    R.color.colorCalendarDateInvalid
                }
            }

            day == vm._endDate.value -> {
                // last date
                if (vm.selectedDateIsStartDate) {
                    if (isEnabled) {
                        R.color.deprecated_colorPlatformGray800
                    } else {
                        R.color.deprecated_colorPlatformGray600
                    }
                } else {
                    R.color.deprecated_colorPlatformWhite
                }
            }

            else -> {
                // not selected dates
                if (isEnabled) {
                    R.color.colorCalendarDateValid
                } else {
                    R.color.colorCalendarDateInvalid
                }
            }
        }

    /**
     * One container exists per cell view and is rebound as cells recycle. bind sets day before the
     * cell is shown, so the click handler reads the date currently bound.
     */
    private class DayViewContainer(view: View, vm: IrisCalendarViewModel) : ViewContainer(view) {

        lateinit var day: CalendarDay
        val textView = view.findViewById<TextView>(R.id.calendar_day_text)

        init {
            view.setOnClickListener {
                // Assigns straight to the view model; no enabled check happens here.
                vm.dateSelected = day.date
            }
        }

        /**
         * Backing value read back by bind for the color lookup; the setter also pushes it to the
         * cell view.
         */
        private var _isEnabled = true
        var isEnabled: Boolean
            get() {
                return _isEnabled
            }
            set(value){
                _isEnabled = value
                view.isEnabled = _isEnabled
            }
    }

    /**
     * The header's legendLayout children must all be TextViews, at most seven of them. They are
     * matched by index with daysOfWeekFromLocale(), so a non-TextView child fails the cast and an
     * eighth child exceeds the array.
     */
    internal class DayOfWeekHeaderContainer(view: View) : ViewContainer(view) {
        val legendLayout = view.findViewById<LinearLayout>(R.id.legendLayout)
    }

    /**
     * Returns the seven days reordered to start at the default locale's first day of week. For
     * example, a Sunday-first locale gives ordinal 6, so lhs is [SUNDAY], rhs is
     * MONDAY..SATURDAY, and the result is SUNDAY, MONDAY, …, SATURDAY.
     */
    private fun daysOfWeekFromLocale(): Array<DayOfWeek> {
        val firstDayOfWeek = WeekFields.of(Locale.getDefault()).firstDayOfWeek
        val daysOfWeek = DayOfWeek.values()
        // Order `daysOfWeek` array so that firstDayOfWeek is at index 0.
        // Only necessary if firstDayOfWeek != DayOfWeek.MONDAY which has ordinal 0.
        if (firstDayOfWeek != DayOfWeek.MONDAY) {
            // For a Saturday-first locale, ordinal 5 makes rhs MONDAY..FRIDAY and lhs SATURDAY,
            // SUNDAY.
            val rhs = daysOfWeek.sliceArray(0 until firstDayOfWeek.ordinal)
            val lhs = daysOfWeek.sliceArray(firstDayOfWeek.ordinal..daysOfWeek.indices.last)
            return lhs + rhs
        }
        // A Monday-first locale keeps the enum's own order, MONDAY..SUNDAY.
        return daysOfWeek
    }
}
