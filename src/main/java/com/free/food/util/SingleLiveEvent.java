package com.free.food.util;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A MutableLiveData for one-off events such as clicks: a value set once reaches its observer once,
 * and not again when a screen made anew observes the stream.
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {

    /**
     * One flag shared by every observer of this stream.
     */
    private final AtomicBoolean pending = new AtomicBoolean(false);

    /**
     * Wraps each observer so that it passes a value on only while the flag is set, and setValue
     * raises the flag before storing the value.
     */
    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        super.observe(owner, value -> {
            // compareAndSet clears the flag as it delivers. A second observer, or a new screen
            // that receives the stored value again, sees false and skips it.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value);
            }
        });
    }

    @Override
    public void setValue(T value) {
        pending.set(true);
        super.setValue(value);
    }
}
