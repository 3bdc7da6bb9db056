/*
 * Drives a two-pane category browser. The left list shows top-level categories, and the right grid
 * shows each one as a full-width header followed by its child categories. initData requests the
 * categories; its response fills listRows for the left list, flattens every parent and its
 * children into categories for the right grid, and then attaches a header decoration and a scroll
 * listener. Taps on the left go through selectCategory, which highlights the row, works out the
 * matching header position and scrolls the right grid there, while the decoration reports
 * selections as the right grid scrolls. ignoreNextScrollSelection, needsScroll and
 * pendingScrollPosition carry state from a tap to the scroll callbacks that follow it.
 */
package com.zenbetro.module.category.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenbetro.R;
import com.zenbetro.base.fragment.BaseFragment;
import com.zenbetro.common.widget.recyclerview.decoration.ItemHeaderDecoration;
import com.zenbetro.common.widget.recyclerview.listener.CheckListener;
import com.zenbetro.common.widget.recyclerview.listener.RecyclerViewOnItemClickListener;
import com.zenbetro.factory.model.api.category.CategoryListRspModel;
import com.zenbetro.module.category.activity.CategoryDetailsActivity;
import com.zenbetro.module.category.activity.CategorySearchActivity;
import com.zenbetro.module.category.adapter.ItemDetailRecyclerViewAdapter;
import com.zenbetro.module.category.adapter.ItemRecyclerViewAdapter;
import com.zenbetro.module.category.bean.Category;

import java.util.ArrayList;
import java.util.List;

import unnamed.CategoryApi;
import unnamed.Callbacks;
import unnamed.Logger;

// 分类页面
public class CategoryFragment extends BaseFragment {
    public static final String TAG = "CategoryFragment";

    @BindView(R.id.search_TextView)
    TextView searchTextView;
    @BindView(R.id.item_RecyclerView)
    RecyclerView itemRecyclerView;
    @BindView(R.id.detail_RecyclerView)
    RecyclerView detailRecyclerView;

    /**
     * Backs the left list through itemAdapter and is also read by selectCategory to count each
     * parent's children, so its order must match categories.
     */
    private ArrayList<CategoryListRspModel.RowsBean> listRows = new ArrayList<>();
    /**
     * Flattened right-grid data: each parent's header entry followed by its children, all tagged
     * with that parent's index in listRows.
     */
    private ArrayList<Category> categories = new ArrayList<>();

    private LinearLayoutManager itemLayoutManager;
    private ItemRecyclerViewAdapter itemAdapter;

    private GridLayoutManager detailLayoutManager;
    private ItemDetailRecyclerViewAdapter detailAdapter;

    private int clickedIndex = 0;
    /**
     * Set by a left-list tap so that the next selection reported by the decoration leaves the
     * tapped row highlighted. It is cleared by that next selection, or when the user starts
     * dragging the right list (a jump that lands on the tapped section reports nothing).
     */
    private boolean ignoreNextScrollSelection = false;

    @Override
    public void initWidget(View root) {
        super.initWidget(root);

        // 左侧列表
        itemLayoutManager = new LinearLayoutManager(getActivity());
        itemLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        itemRecyclerView.setLayoutManager(itemLayoutManager);
        // Row 0 starts out highlighted.
        itemAdapter = new ItemRecyclerViewAdapter(getActivity(), listRows, 0, new RecyclerViewOnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ignoreNextScrollSelection = true;
                selectCategory(position, true);
                clickedIndex = position;
            }
        });
        itemRecyclerView.setAdapter(itemAdapter);

        // 右侧主要内容
        detailLayoutManager = new GridLayoutManager(getActivity(), 3);
        detailAdapter = new ItemDetailRecyclerViewAdapter(getActivity(), categories, new RecyclerViewOnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // 携带标题和父Id跳转分类详情页面
                Intent intent = new Intent(getActivity(), CategoryDetailsActivity.class);
                intent.putExtra("TITLE", categories.get(position).getName());
                intent.putExtra("PARENT_ID", categories.get(position).getId());
                getActivity().startActivity(intent);
            }
        });
        detailLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: a header followed by four children gives spans 3, 1, 1, 1, 1, so the
                // children fill one row of three and start another.
                switch (detailAdapter.getItemViewType(position)) {
                    case 0: // 普通item所占列数
                        return 1;
                    case 1: // section所占列数
                        return 3;
                }
                // Any other type takes a single column.
                return 1;
            }
        });
        detailRecyclerView.setLayoutManager(detailLayoutManager);
        detailRecyclerView.setAdapter(detailAdapter);
    }

    @Override
    public void onFirstInit() {
        super.onFirstInit();
    }

    @Override
    public void initData() {
        super.initData();

        // 加载数据
        CategoryApi.loadCategories(0, new Callbacks.ApiCallback<CategoryListRspModel>() {
            @Override
            public void onError(String message) {
                Logger.debug("---------> message = " + message);
            }

            @Override
            public void onValue(CategoryListRspModel model) {
                if (itemRecyclerView == null) return; // the view is gone
                // A missing or empty result leaves both panes empty and adds no decoration or
                // listener.
                if (model == null || model.getRows() == null || model.getRows().size() <= 0) {
                    return;
                }

                // Rows are appended to the same list itemAdapter already holds, not swapped for a
                // new one.
                listRows.addAll(model.getRows());
                itemAdapter.notifyDataSetChanged();

                for (int i = 0; i < model.getRows().size(); i++) {
                    CategoryListRspModel.RowsBean row = model.getRows().get(i);

                    // The header entry for parent i; i + "" is the same string form that
                    // selectCategory passes to setCurrentTag for left-list index i.
                    categories.add(new Category(true, row.getId(), row.getPid(), row.getType(), row.getName(), row.getNickname(), row.getImage(), i + ""));
                    // A parent with no children contributes only its header entry, which matches
                    // how selectCategory counts positions.
                    if (row.getSonList() == null || row.getSonList().size() <= 0) {
                        continue;
                    }
                    List<CategoryListRspModel.RowsBean.SonListBean> sonListBeans = row.getSonList();
                    for (CategoryListRspModel.RowsBean.SonListBean sonListBean : sonListBeans) {
                        categories.add(new Category(false, sonListBean.getId(), sonListBean.getPid(), sonListBean.getType(), sonListBean.getName(), sonListBean.getNickname(), sonListBean.getImage(), i + ""));
                    }
                }

                detailAdapter.notifyDataSetChanged();

                // The decoration receives the flattened list and reports selections back through
                // check.
                ItemHeaderDecoration decoration = new ItemHeaderDecoration(getActivity(), categories);
                decoration.setCheckListener(new CheckListener() {
                    @Override
                    public void check(int position, boolean isTitle) {
                        // The decoration's isTitle flag is passed as selectCategory's second
                        // argument, so it decides which branch runs.
                        selectCategory(position, isTitle);
                    }
                });
                detailRecyclerView.addItemDecoration(decoration);

                // Completes tap-driven jumps whose target was not yet laid out; see
                // scrollDetailTo.
                detailRecyclerView.addOnScrollListener(new DetailScrollListener());
            }
        });
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_category;
    }

    @OnClick(R.id.search_TextView)
    public void onSearchTextViewClicked() {
        // 启动页面
        Intent intent = new Intent(getActivity(), CategorySearchActivity.class);
        startActivity(intent);
    }

    /**
     * 选中分类
     *
     * @param position    分类位置
     * @param isFromClick 是否是点击左侧触发的
     */
    private void selectCategory(int position, boolean isFromClick) {
        // Tap branch: highlight the row, scroll the right grid to that parent's header, then set
        // the decoration's tag.
        if (isFromClick) {
            itemAdapter.setSelectedPosition(position);

            // Each earlier parent takes one header plus its children, so this parent's header sits
            // at position plus all earlier child counts. Example: with child counts 2 and 3,
            // tapping row 2 gives count 5 and toPosition 7. The grid runs header 0, two children,
            // header 3, three children, then header 7.
            int count = 0;
            for (int i = 0; i < position; i++) {
                List<CategoryListRspModel.RowsBean.SonListBean> sonList = listRows.get(i).getSonList();
                if (sonList != null) {
                    count += sonList.size();
                }
            }

            int toPosition = count + position; // RecyclerView需要滚动到的位置

            // 先把RecyclerView滚到特定位置
            pendingScrollPosition = toPosition;
            // stopScroll halts any fling already running, so it does not carry the grid away from
            // the target.
            detailRecyclerView.stopScroll();
            scrollDetailTo(toPosition);

            // 然后修改其ItemDecoration
            ItemHeaderDecoration.setCurrentTag(String.valueOf(position));
        } else {
            // The highlight is skipped once after a tap, but the decoration tag is updated in both
            // cases.
            if (ignoreNextScrollSelection) {
                ignoreNextScrollSelection = false;
            } else {
                itemAdapter.setSelectedPosition(position);
            }
            ItemHeaderDecoration.setCurrentTag(String.valueOf(position));
        }
        // Runs for taps and scroll reports alike, keeping the chosen row near the middle of the
        // left list.
        centerItemInList(position);
    }

    private void centerItemInList(int position) {
        // Only laid-out rows are children, so the child index is the adapter position minus the
        // first visible one; an off-screen row gives null and no scroll. Example: a top of 800 in
        // a list 1000 high scrolls by 300, moving that top to 500, the middle.
        View view = itemRecyclerView.getChildAt(position - itemLayoutManager.findFirstVisibleItemPosition());
        if (view != null) {
            int y = (view.getTop() - itemRecyclerView.getHeight() / 2);
            itemRecyclerView.smoothScrollBy(0, y);
        }
    }

    private void scrollDetailTo(int toPosition) {
        // 获取滚动的视图数据范围
        int firstItem = detailLayoutManager.findFirstVisibleItemPosition();
        int lastItem = detailLayoutManager.findLastVisibleItemPosition();
        // There are three cases. A target at or above the first visible row uses scrollToPosition
        // alone. A visible target is scrolled by its top offset so it lands at the top edge. A
        // target below the screen is only brought into view by scrollToPosition, so needsScroll
        // asks the scroll listener to finish by moving it to the top.
        if (toPosition <= firstItem) {
            // 那么直接滚动到toPosition
            detailRecyclerView.scrollToPosition(toPosition);
        } else if (toPosition <= lastItem) {
            // 那么获取toPosition相对于top的位置然后进行滚动
            int top = detailRecyclerView.getChildAt(toPosition - firstItem).getTop();
            detailRecyclerView.scrollBy(0, top);
        } else {
            // 大于lastItem且未缓冲
            detailRecyclerView.scrollToPosition(toPosition);
            // 记录需要滚动的位置，当其滚动动画停止时，再次调用smoothScrollBy滚动到指定位置
            needsScroll = true;
        }
    }


    /**
     * Set only by a tap whose target is not yet laid out, so a drag before any tap is left alone.
     */
    private boolean needsScroll = false;
    /**
     * Adapter index of the header the last tap aimed for; the scroll listener reads it while
     * needsScroll is set.
     */
    private int pendingScrollPosition = 0;

    /**
     * Finishes a jump that scrollDetailTo left incomplete, and clears the tap flag once the user
     * drags.
     */
    class DetailScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // The jump from scrollToPosition triggers onScrolled, so the target is usually laid
            // out by now and can be moved to the top at once. needsScroll is cleared first so the
            // callback from this scrollBy does not repeat the correction.
            if (needsScroll) {
                needsScroll = false;

                int firstItem = detailLayoutManager.findFirstVisibleItemPosition();

                int n = pendingScrollPosition - firstItem;

                // The bounds check skips the correction when the target is still not among the
                // laid-out children.
                if (n >= 0 && n < detailRecyclerView.getChildCount()) {
                    int top = detailRecyclerView.getChildAt(n).getTop();
                    detailRecyclerView.scrollBy(0, top);
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // A drag means the user has taken over, so a tap's pending scroll report is no longer
            // expected.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                ignoreNextScrollSelection = false;
            }

            // Fallback for when the scroll settles with needsScroll still set; this path animates
            // with smoothScrollBy.
            if (needsScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                needsScroll = false;

                int firstItem = detailLayoutManager.findFirstVisibleItemPosition();
                int n = pendingScrollPosition - firstItem;

                if (n >= 0 && n < detailRecyclerView.getChildCount()) {
                    int top = detailRecyclerView.getChildAt(n).getTop();
                    detailRecyclerView.smoothScrollBy(0, top);
                }
            }
        }
    }
}
