/*
 * Supplies a FlowableTransformer that makes an upstream Flowable subscribe on the io scheduler and
 * deliver its items on the Android main thread, for use with compose. Each call returns a new
 * transformer built from raw types, so the compiler does not check element types inside it.
 */
package com.tools.wifi.analyse.util;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

public class RxSchedulers {

    public static <T> FlowableTransformer<T, T> ioToMain() {

        return new FlowableTransformer() {
            @Override
            public Publisher apply(Flowable upstream) {
                return applySchedulers(upstream);
            }

            // Applies the subscribe and observe schedulers to the upstream
            public Flowable applySchedulers(Flowable upstream) {
                return upstream.subscribeOn(Schedulers.io())
                               .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
