package com.zenbetro.base.activity;

/**
 * 启动、引导、详情等页面的基类：同 BaseActivity 的布局、绑定和钩子顺序（视图 → 监听 → 数据）
 */
public abstract class Base2Activity extends BaseActivity {
}
