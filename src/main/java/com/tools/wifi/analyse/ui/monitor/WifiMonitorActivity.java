/*
 * Shows a per-app traffic list: initViews sets the background and toolbar, fills the action menu
 * and attaches an empty RecyclerView, and initData injects dependencies through the component.
 * showTrafficList, the TrafficView callback, swaps the adapter's items and redraws the list, so
 * the adapter created in initRecyclerView must exist before it is called. getContext gives the
 * view's callers this activity as their Context.
 */
package com.tools.wifi.analyse.ui.monitor;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tools.wifi.analyse.base.BaseActivity;
import com.tools.wifi.analyse.contract.traffic.TrafficView;
import com.tools.wifi.analyse.model.bean.analyze.AppTrafficModel;
import com.tools.wifi.analyse.presenter.status.StatusPresenter;
import com.tools.wifi.analyse.ui.monitor.adapter.WifiMonitorAdapter;
import com.tools.wifi.analyse.util.BackgroundUtil;
import com.tools.wifi.analyse.util.ToolbarHelper;
import com.tools.wifi.master.security.R;

import java.util.ArrayList;
import java.util.List;

public class WifiMonitorActivity extends BaseActivity<StatusPresenter> implements TrafficView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.action_menu_view)
    ActionMenuView mActionMenuView;
    @BindView(R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.title_day)
    TextView title_day;
    @BindView(R.id.title_month)
    TextView title_month;

    private WifiMonitorAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_monitor;
    }

    @Override
    protected void initViews() {
        initToolbar();
        initMenu();
        initRecyclerView();
    }

    private void initToolbar() {
        BackgroundUtil.setBackground(this, R.drawable.bg_main_layer_green_landscape);
        ToolbarHelper.setupToolbar(getString(R.string.wifi_montior), mToolbar, this);
    }

    private void initMenu() {
        // The click listener is only attached on Lollipop and later; it returns false, so menu
        // clicks are not consumed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mActionMenuView.setOnMenuItemClickListener(new ActionMenuView.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    return false;
                }
            });
        }
        // Clearing first keeps repeated calls from adding the inflated items twice.
        mActionMenuView.getMenu().clear();
        getMenuInflater().inflate(R.menu.wifi_monitor_menu, mActionMenuView.getMenu());

        MenuItem remindMenuItem = mActionMenuView.getMenu().findItem(R.id.remind);
        // The remind item gets a custom ImageView as its action view, inflated with no parent and
        // then attached by setActionView.
        ImageView remindMenuItemView = (ImageView) LayoutInflater.from(this).inflate(R.layout.actionbar_remind, null);
        remindMenuItem.setActionView(remindMenuItemView);
        remindMenuItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    private void initRecyclerView() {
        // The list starts empty; rows appear only once showTrafficList supplies data.
        List<AppTrafficModel> appTrafficModelList = new ArrayList<>();
        adapter = new WifiMonitorAdapter(this, appTrafficModelList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Vertical is also LinearLayoutManager's default, so this only makes the orientation
        // explicit.
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        createComponent().inject(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showTrafficList(List<AppTrafficModel> appTrafficModelList) {
        // notifyDataSetChanged rebinds every visible row, since the whole item list is replaced.
        adapter.setItems(appTrafficModelList);
        adapter.notifyDataSetChanged();
    }
}
