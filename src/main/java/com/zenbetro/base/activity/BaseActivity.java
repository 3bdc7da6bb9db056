/*
 * Gives every screen that extends it the same start-up order. First the layout from getLayoutId is
 * set and bound with ButterKnife, then the view hooks, listener hooks and data hooks run, and
 * onInitComplete comes last. onDestroy releases the binding. All hooks but getLayoutId are empty,
 * so subclasses override only the ones they need, and each hook runs once per onCreate in the
 * order written.
 */
package com.zenbetro.base.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Activity基类：加载布局、绑定控件，再依次调用 视图 → 监听 → 数据 → 完成 的钩子
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must follow setContentView, because ButterKnife finds the annotated views in the
        // layout just set. Every hook below can then use those fields.
        unbinder = ButterKnife.bind(this);

        // 视图
        initWidget();
        initView();
        initViews();
        // 监听 (adapters made by the view hooks exist now)
        initListener();
        initListeners();
        setListener();
        bindListeners();
        // 数据
        initData();
        initData(savedInstanceState);
        loadData();

        onInitComplete();
    }

    public abstract int getLayoutId();

    public void initWidget() {
    }

    public void initView() {
    }

    public void initViews() {
    }

    public void initListener() {
    }

    public void initListeners() {
    }

    public void setListener() {
    }

    public void bindListeners() {
    }

    public void initData() {
    }

    public void initData(Bundle savedInstanceState) {
    }

    public void loadData() {
    }

    public void onInitComplete() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder is only assigned in onCreate, so this check keeps onDestroy from failing if
        // binding never happened.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
