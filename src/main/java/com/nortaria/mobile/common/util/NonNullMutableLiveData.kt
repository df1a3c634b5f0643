package com.nortaria.mobile.common.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * MutableLiveData that is always non-null. [initValue] sets the initial value of the live data.
 */
class NonNullMutableLiveData<T: Any> constructor(initValue: T): MutableLiveData<T>() {
    init {
        // Set at construction so the non-null assertion in getValue holds.
        setValue(initValue)
    }
    override fun getValue(): T = super.getValue()!!

    override fun setValue(value: T) {
        super.setValue(value)
    }
    /**
     * Add a new [body] as an observer
     */
    fun observe(owner: LifecycleOwner, body: (T) -> Unit): Unit
            = observe(owner, Observer { body(it) })

    /**
     * Applied later on the main thread; until then getValue returns the old value.
     */
    override fun postValue(value: T) {
        super.postValue(value)
    }
}
