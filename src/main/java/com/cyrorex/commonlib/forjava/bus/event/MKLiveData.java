package com.cyrorex.commonlib.forjava.bus.event;

import androidx.lifecycle.MutableLiveData;

/**
 * Live data that can also signal an event without a value.
 */
public class MKLiveData<T> extends MutableLiveData<T> {

    public void call() {
        setValue(null);
    }
}
