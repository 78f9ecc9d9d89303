package com.tools.wifi.analyse.event;

import android.os.Handler;

import c.b.Observable;
import c.b.j.PublishSubject;
import c.b.j.Subject;

public class RxBus {

    /**
     * volatile is needed for the double-checked lock, so other threads never see a half-built
     * instance.
     */
    private static volatile RxBus instance;

    private Subject subject;
    /**
     * Handler() binds to the looper of the thread that first calls getInstance, and throws on a
     * thread without one.
     */
    private Handler handler = new Handler();

    private RxBus() {
        subject = PublishSubject.create();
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
