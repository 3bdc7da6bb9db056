package com.zenbetro.base.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 启动、引导、详情等页面的基类，钩子顺序同 BaseActivity：视图 → 监听 → 数据
 */
public abstract class Base2Activity extends AppCompatActivity {

    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);

        // 视图
        initView();
        initViews();
        // 监听
        initListener();
        bindListeners();
        // 数据
        initData();
        loadData();
    }

    public abstract int getLayoutId();

    public void initView() {
    }

    public void initViews() {
    }

    public void initListener() {
    }

    public void bindListeners() {
    }

    public void initData() {
    }

    public void loadData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
