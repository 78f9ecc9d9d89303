/*
 * Kills the background processes of the checked entries in a process list and adds up the memory
 * those entries report. killSelectedProcesses wraps killProcessesAndSumMemory in a single-item
 * Flowable, passing it the view's context, and registers the subscription with addDisposable.
 */
package com.tools.wifi.analyse.presenter.boost;

import android.app.ActivityManager;
import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Consumer;

import com.tools.wifi.analyse.base.BasePresenter;
import com.tools.wifi.analyse.contract.boost.BoostComponent;
import com.tools.wifi.analyse.contract.boost.ProcessKillView;
import com.tools.wifi.analyse.model.bean.boost.ProcessInfo;
import com.tools.wifi.analyse.util.LogUtil;
import com.tools.wifi.analyse.util.RxSchedulers;

import java.util.ArrayList;

public class ProcessKillPresenter extends BasePresenter<ProcessKillView> implements BoostComponent {

    public void killSelectedProcesses(ArrayList<ProcessInfo> list) {
        addDisposable(Flowable.create(new FlowableOnSubscribe<Integer>() {
            @Override
            public void subscribe(FlowableEmitter<Integer> emitter) {
                // The whole kill pass runs inside subscribe and emits one total before completing,
                // so LATEST backpressure never has more than one item to drop.
                emitter.onNext(killProcessesAndSumMemory(view.getContext(), list));
                emitter.onComplete();
            }
        }, BackpressureStrategy.LATEST).compose(RxSchedulers.ioToMain()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer memory) {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        }));
    }

    /**
     * 通过ActivityManager结束指定进程
     *
     * @param infos
     */
    public int killProcessesAndSumMemory(Context context, ArrayList<ProcessInfo> infos) {
        // The start time is used only to log how long the pass took, in milliseconds.
        long time = System.currentTimeMillis();
        int memory = 0;
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        // A null list skips the loop and returns 0.
        if (infos != null) {
            for (ProcessInfo info : infos) {
                // Unchecked entries are neither killed nor counted. For example, checked entries
                // of 100 and 250 plus an unchecked one of 400 return 350.
                if (info.isChecked()) {
                    activityManager.killBackgroundProcesses(info.getPackName());
                    memory += info.getMemSize();
                }
            }
        }
        LogUtil.debug("本次扫描共用时间为:" + (System.currentTimeMillis() - time));
        return memory;
    }
}
