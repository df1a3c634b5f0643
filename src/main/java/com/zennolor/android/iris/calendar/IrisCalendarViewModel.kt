package com.zennolor.android.iris.calendar

import androidx.lifecycle.MutableLiveData
import kotlin.ranges.ClosedRange
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import unnamed.LegendItem

// TODO: Refactor code to limit visibility where it is possible
class IrisCalendarViewModel(
    val config: IrisCalendarConfiguration,
    val listener: IrisCalendarListener? = null
) {
    val selectedDateIsStartDate: Boolean = config.selectedDateIsStartDate

    val startMonth: YearMonth = config.startMonth
    val endMonth: YearMonth = config.endMonth

    var range: Int = config.initialRange
        // TODO: Test trivial implementations of setters & getters
        set(value) {
            field = value
            // The selection is filtered again with the new range
            if (dateSelectedFilter(dateSelected) != dateSelected) dateSelected = dateSelected
            // range directly affects start & end date, so we need to recalculate inner range
            postToLiveData()
        }

    /**
     * range is declared first because the filter reads it while this initializer runs. Property
     * initializers skip the setter, so the listener is not called for the initial date.
     */
    var dateSelected: LocalDate = dateSelectedFilter(config.initialSelectedDate)
        // TODO: Test trivial implementations of setters & getters
        set(value) {
            field = dateSelectedFilter(value)
            // The listener gets the value as passed, before filtering.
            listener?.onCalendarDateSelected(value)
            postToLiveData()
        }

    var specialDay: LocalDate? = config.initialSpecialDay
        // TODO: Test trivial implementations of setters & getters
        set(value) {
            field = value
            // specialDay redraw all cells
            postToLiveData()
        }

    var legend: List<LegendItem> = config.legend
        // TODO: Test trivial implementations of setters & getters
        set(value) {
            field = value
            // legend redraw all cells
            postToLiveData()
        }

    var enabledDayFilter: (LocalDate) -> Boolean = config.initialEnabledDayFilter
        // TODO: Test trivial implementations of setters & getters
        set(value) {
            field = value
            postToLiveData()
        }

    /**
     * postValue can be called from any thread; the observers get the values on the main thread,
     * and several posts before delivery collapse into the last one.
     */
    private fun postToLiveData() {
        _startMonth.postValue(startMonth)
        _endMonth.postValue(endMonth)

        _specialDay.postValue(specialDay)
        _legend.postValue(legend)

        _startDate.postValue(startDate())
        _middleDates.postValue(datesInInnerRange())
        _endDate.postValue(endDate())

        _today.postValue(today())

        // Posted last and carries no data, as a signal that every value above has been refreshed.
        _notifyDataChanged.postValue(null)
    }

    fun isDayEnabled(day: LocalDate): Boolean {
        return enabledDayFilter(day)
    }

    //
    // Days utils
    //

    private fun dateSelectedFilter(day: LocalDate): LocalDate {
        // If client disabled dates before today selection, we must make sure
        // to generate a selection that is in the present or future (today included)
        if (!config.allowSelectionEarlierThanToday) {
            // If the range reaches back before today, move the selection forward
            if (range < 0 && day.plusDays(range.toLong()).isBefore(today())) {
                // range is negative here, so this moves the day forward: with range -3 and day 10,
                // the stored selection is 13 and the range runs 10..13.
                return day.minusDays(range.toLong())
            }
        }

        return day
    }

    private fun startDate(): LocalDate {
        // A negative range extends before the selection and a positive one after it, so the
        // selection is always one end.
        return if (range < 0) {
            dateSelected.plusDays(range.toLong())
        } else {
            dateSelected
        }
    }

    private fun endDate(): LocalDate {
        return if (range > 0) {
            dateSelected.plusDays(range.toLong())
        } else {
            dateSelected
        }
    }

    private fun datesInRange(): ClosedRange<LocalDate> {
        return startDate()..endDate()
    }

    private fun datesInInnerRange(): ClosedRange<LocalDate> {
        // Range 3 from day 10 gives 11..12. With range -1, 0 or 1 the start is after the end, so
        // the range is empty.
        return (startDate().plusDays(1))..(endDate().minusDays(1))
    }

    private fun today(): LocalDate {
        return LocalDate.now()
    }

    //
    // View -> ViewModel interface
    //

    interface IrisCalendarListener {
        fun onCalendarDateSelected(date: LocalDate)
    }

    //
    // LiveData's
    // they are used by the UI to render updates to the UI
    //

    val _startMonth = MutableLiveData<YearMonth>()
    val _endMonth = MutableLiveData<YearMonth>()

    val _specialDay = MutableLiveData<LocalDate?>()
    val _legend = MutableLiveData<List<LegendItem>?>()

    val _startDate = MutableLiveData<LocalDate>()
    val _middleDates = MutableLiveData<ClosedRange<LocalDate>?>()
    val _endDate = MutableLiveData<LocalDate>()

    /**
     * Starts filled at construction and is refreshed on every post.
     */
    val _today = MutableLiveData(today())

    val _notifyDataChanged = MutableLiveData<Unit?>()

    init {
        // Must stay after the LiveData fields above, which would still be null if posted to
        // earlier.
        postToLiveData()
    }
}
