package org.dorrolio.tpa.app.lifecycle

import androidx.lifecycle.MutableLiveData

class ContinuousLiveData<T> : MutableLiveData<T>() {

    private val dataLock = Any()

    override fun postValue(value: T) {

        // Keeps the most recently posted value available before it is dispatched on the main thread
        synchronized(dataLock) {
            this.latestValue = value
        }
        super.postValue(value)
    }

    /**
     * Updated only by postValue; setValue leaves it untouched, so it is null before any post.
     */
    var latestValue: T? = null
}
