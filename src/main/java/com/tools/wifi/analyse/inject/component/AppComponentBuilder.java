/*
 * Collects the three modules used to create the application component. build requires the app
 * module, fills in default db and http modules when they are unset, then hands the builder itself
 * to the component implementation. Each setter rejects null and returns the builder for chaining.
 */
package com.tools.wifi.analyse.inject.component;

import com.tools.wifi.analyse.inject.module.AppModule;
import com.tools.wifi.analyse.inject.module.DbModule;
import com.tools.wifi.analyse.inject.module.HttpModule;

public final class AppComponentBuilder {
    /**
     * Package-private so the component implementation in this package can read the modules
     * straight from the builder.
     */
    AppModule appModule;
    DbModule dbModule;
    HttpModule httpModule;

    AppComponentBuilder() {
    }

    /**
     * Throws IllegalStateException when setAppModule was never called, while the other two modules
     * fall back to fresh instances.
     */
    public AppComponent build() {
        if (this.appModule == null) {
            throw new IllegalStateException("appModule must be set");
        }
        if (this.dbModule == null) {
            this.dbModule = new DbModule();
        }
        if (this.httpModule == null) {
            this.httpModule = new HttpModule();
        }
        return new AppComponentImpl(this);
    }

    public AppComponentBuilder setAppModule(AppModule appModule) {
        if (appModule == null) {
            throw new NullPointerException("appModule");
        }
        this.appModule = appModule;
        return this;
    }

    public AppComponentBuilder setDbModule(DbModule dBModule) {
        if (dBModule == null) {
            throw new NullPointerException("dBModule");
        }
        this.dbModule = dBModule;
        return this;
    }

    public AppComponentBuilder setHttpModule(HttpModule httpModule) {
        if (httpModule == null) {
            throw new NullPointerException("httpModule");
        }
        this.httpModule = httpModule;
        return this;
    }
}
