package com.tools.wifi.analyse.base;

import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.inject.component.ActivityComponent;
import com.tools.wifi.analyse.inject.component.ActivityComponentImpl;
import com.tools.wifi.analyse.inject.module.ActivityModule;

/**
 * Screen base that owns a presenter of type T and binds itself to that presenter as its view.
 */
public abstract class BaseActivity<T extends Presenter> extends SimpleBaseActivity implements BaseView {

    public T presenter;

    @Override
    protected ActivityComponent createComponent() {
        return ActivityComponentImpl.builder()
                .appComponent(MyApplication.getAppComponent())
                .activityModule(new ActivityModule(this))
                .build();
    }

    @Override
    protected void attachPresenter() {
        super.attachPresenter();
        // initData has already run in onCreate and injected the presenter; a screen that injects
        // nothing keeps a null presenter, and binding here and detaching on destroy are skipped.
        if (presenter != null) {
            presenter.setView(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }

    @Override
    protected abstract void initData();
}
