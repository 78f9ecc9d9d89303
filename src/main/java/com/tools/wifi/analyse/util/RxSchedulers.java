package com.tools.wifi.analyse.util;

import c.b.j_2;

public class RxSchedulers {

    public static <T> j_2<T, T> ioToMain() {

        // A new instance is built on each call. The raw type is returned as the generic type
        // through an unchecked conversion.
        return new j_2() {
            @Override
            public org.a.a_2 b(c.b.f_2 upstream) {
                return applySchedulers(upstream);
            }

            // Applies the subscribe and observe schedulers to the upstream
            public c.b.f_2 applySchedulers(c.b.f_2 upstream) {
                return upstream.b(c.b.i.a_2.b())
                               .a(c.b.a.b.a_2.a());
            }
        };
    }
}
