/*
 * Base for tab fragments. Each time a view is built, onCreateView inflates the layout, binds it
 * with ButterKnife and runs the view, listener and data hooks. onLazyLoad runs only once per view,
 * the first time that view is shown. The lazyLoaded flag is set by lazyLoad, which is reached from
 * both onViewCreated and onHiddenChanged, and it is cleared in onDestroyView, so a rebuilt view is
 * lazily loaded again.
 */
package com.zenbetro.base.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 主页各标签页的基类：加载布局、绑定控件，再依次调用 视图 → 监听 → 数据 的钩子；
 * 首次显示时调用一次 onLazyLoad()
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;
    /* 当前视图是否已做过首次加载 */
    private boolean lazyLoaded = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout comes under either name; whichever the subclass sets is used.
        int layoutId = getLayoutId() != 0 ? getLayoutId() : getContentLayoutId();
        View root = inflater.inflate(layoutId, container, false);
        // Binds to root rather than to the fragment, because getView() is still null inside
        // onCreateView.
        unbinder = ButterKnife.bind(this, root);

        // 视图
        initWidget(root);
        initView(root);
        initViews(root);
        // 监听 (adapters made by the view hooks exist now)
        initListener();
        initListeners();
        // 数据
        initData();
        // Runs on every view creation, after initData, unlike onLazyLoad which waits for the view
        // to be shown.
        onFirstInit();
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fragment that is hidden when its view is created waits for onHiddenChanged(false)
        // before loading.
        if (!isHidden()) {
            lazyLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // getView() is null before onCreateView and after onDestroyView. Without this check, a
        // show with no view would set lazyLoaded, and the later onViewCreated would skip the load.
        if (!hidden && getView() != null) {
            lazyLoad();
        }
    }

    private void lazyLoad() {
        if (!lazyLoaded) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    public int getLayoutId() {
        return 0;
    }

    public int getContentLayoutId() {
        return 0;
    }

    public void initWidget(View root) {
    }

    public void initView(View root) {
    }

    public void initViews(View root) {
    }

    public void initListener() {
    }

    public void initListeners() {
    }

    public void initData() {
    }

    public void onFirstInit() {
    }

    /**
     * 首次显示（视图已创建）时调用一次
     */
    public void onLazyLoad() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the next view created for this fragment calls onLazyLoad again.
        lazyLoaded = false;
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
