/*
 * Process-wide event bus: getInstance lazily builds one instance around a serialized publish
 * subject, post pushes each argument to it in order, and observeType filters that stream to one
 * class. Subscribers see only events posted after they subscribe.
 */
package com.tools.wifi.analyse.event;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RxBus {

    /**
     * Volatile, so the double-checked lock in getInstance publishes a fully built bus to other
     * threads.
     */
    private static volatile RxBus instance;

    private Subject subject;

    private RxBus() {
        // Serialized, as events are posted from the main thread and from service threads.
        subject = PublishSubject.create().toSerialized();
    }

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(Object... objs) {
        for (Object obj : objs) {
            subject.onNext(obj);
        }
    }

    public <T> Observable observeType(Class<T> clz) {
        return subject.ofType(clz);
    }
}
