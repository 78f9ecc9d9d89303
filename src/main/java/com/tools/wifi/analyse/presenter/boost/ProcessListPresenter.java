/*
 * Loads the running processes for the boost screen and reports device memory usage as a
 * percentage. loadProcessList fetches the process list inside a single-item Flowable and passes it
 * to the view's showProcesses. updateMemoryUsage runs synchronously on the caller's thread and
 * pushes the percentage to the view's showProgress.
 */
package com.tools.wifi.analyse.presenter.boost;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import com.tools.wifi.analyse.base.BasePresenter;
import com.tools.wifi.analyse.contract.boost.BoostDelegate;
import com.tools.wifi.analyse.contract.boost.BoostView;
import com.tools.wifi.analyse.model.DataManager;
import com.tools.wifi.analyse.model.bean.boost.ProcessInfo;
import com.tools.wifi.analyse.util.ActivityLauncher;
import com.tools.wifi.analyse.util.RxSchedulers;
import com.tools.wifi.analyse.util.process.ProcessManager;

import java.util.List;

public class ProcessListPresenter extends BasePresenter<BoostView> implements BoostDelegate {
    /**
     * The DataManager passed to the constructor; the methods below do not read it.
     */
    private DataManager dataManager;

    public ProcessListPresenter(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    public void loadProcessList() {
        addDisposable(Flowable.create(new FlowableOnSubscribe<List<ProcessInfo>>() {
            @Override
            public void subscribe(FlowableEmitter<List<ProcessInfo>> emitter) {
                // The full list is emitted as one item and then completes, so the BUFFER strategy
                // only ever holds that one list.
                emitter.onNext(ProcessManager.getRunningProcesses(view.getContext()));
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER).compose(RxSchedulers.ioToMain()).subscribe(new Consumer<List<ProcessInfo>>() {
            @Override
            public void accept(List<ProcessInfo> list) {
                view.showProcesses(list);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // A failure is only printed, and the view receives no list.
                throwable.printStackTrace();
            }
        }, new Action() {
            @Override
            public void run() {

            }
        }));
    }

    public void updateMemoryUsage() {
        long availRoundMemory = ActivityLauncher.getAvailableMemory(view.getContext());
        long totalRoundMemory = ActivityLauncher.getTotalMemory(view.getContext());
        // Math.abs keeps the used amount non-negative even if available memory is reported above
        // total.
        long use =Math.abs(totalRoundMemory-availRoundMemory);
        // Integer division truncates. With a total of 4000 and 1000 available, use is 3000 and the
        // percent is 300000 / 4000 = 75. A total of 0 throws ArithmeticException.
        int percent = (int) ((use * 100) / totalRoundMemory);
        view.showProgress(percent);
    }
}
