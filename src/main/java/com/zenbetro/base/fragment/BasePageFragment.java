package com.zenbetro.base.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * ViewPager 页面的基类：页面对用户可见且视图已创建时，调用一次 fetchData() 加载数据
 */
public abstract class BasePageFragment extends Fragment {

    private boolean viewCreated = false;
    /* 当前视图是否已加载过数据 */
    private boolean dataFetched = false;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        // The pager may have made this page visible before its view existed.
        tryFetchData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryFetchData();
    }

    private void tryFetchData() {
        if (viewCreated && getUserVisibleHint() && !dataFetched) {
            dataFetched = true;
            fetchData();
        }
    }

    /**
     * 懒加载：页面首次可见时调用
     */
    public void fetchData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A page whose view is rebuilt loads again when next shown.
        viewCreated = false;
        dataFetched = false;
    }
}
