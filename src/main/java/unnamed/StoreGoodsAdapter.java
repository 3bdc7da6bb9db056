/*
 * Shows a store's products as square image cells with title, price and an optional discount label,
 * sized so three fit across the screen width. The cell size is computed once in the constructor,
 * and one LayoutParams instance is applied to every row's image. Taps go to an optional
 * OnProductClickListener set with setOnProductClickListener; with none set, taps do nothing.
 * setProducts replaces the contents of the constructor's list in place.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbetro.R;
import com.zenbetro.factory.model.api.first.GoodsDetailsRspModel;

import java.util.List;

/**
 * 店铺商品列表的适配器
 */
public class StoreGoodsAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference; setProducts clears and refills this same list, so the caller's list
     * changes as well.
     */
    private List<GoodsDetailsRspModel.StoreDataBean.ProductBean> products;
    private LayoutInflater inflater;
    /**
     * Square size shared by all image views. On a 1080px screen where 44dp converts to 132px, each
     * side is (1080 - 132) / 3 = 316px, with integer division dropping any remainder.
     */
    private LinearLayout.LayoutParams itemParams;
    private OnProductClickListener listener;

    public StoreGoodsAdapter(
            Context context,
            List<GoodsDetailsRspModel.StoreDataBean.ProductBean> products) {
        this.context = context;
        this.products = products;
        inflater = LayoutInflater.from(context);
        // 一行三个，减去 44dp 的边距后平分屏幕宽度
        int size = (ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 44.0F)) / 3;
        itemParams = new LinearLayout.LayoutParams(size, size);
    }

    @Override
    public int getCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int i) { return products.get(i); }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_store_goods, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final GoodsDetailsRspModel.StoreDataBean.ProductBean product = products.get(position);

        ImageLoader.load(context, product.getImage(), viewHolder.image);
        // Applied on every bind, so new and reused cells alike take the computed square size
        // instead of the size in the layout file.
        viewHolder.image.setLayoutParams(itemParams);
        viewHolder.titleView.setText(product.getTitle());
        viewHolder.priceView.setText(product.getPrice());
        // Shown only for values strictly between 0 and 10; for example, 8 becomes 8 followed by
        // 折起. Both branches set visibility so a reused cell drops a label left from an earlier
        // product.
        if (product.getDiscount() > 0 && product.getDiscount() < 10) {
            viewHolder.discountView.setText(product.getDiscount() + "折起");
            viewHolder.discountView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.discountView.setVisibility(View.GONE);
        }

        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener may be set after construction or never, so it is checked at tap
                // time.
                if (listener != null) {
                    listener.onProductClick(product);
                }
            }
        });

        return view;
    }

    class ViewHolder {
        private final LinearLayout root;
        private final ImageView image;
        private final TextView titleView;
        private final TextView priceView;
        private final TextView discountView;

        ViewHolder(View view) {
            root = view.findViewById(R.id.item_LinearLayout);
            image = view.findViewById(R.id.img_ImageView);
            titleView = view.findViewById(R.id.name_TextView);
            priceView = view.findViewById(R.id.price_TextView);
            discountView = view.findViewById(R.id.discount_TextView);

        }
    }

    public void setProducts(List<GoodsDetailsRspModel.StoreDataBean.ProductBean> products) {
        // Null or empty input leaves the current items untouched, so the list cannot be emptied
        // this way.
        if (products == null || products.size() == 0) { return; }
        this.products.clear();
        this.products.addAll(products);
        notifyDataSetChanged();
    }

    public interface OnProductClickListener {
        void onProductClick(GoodsDetailsRspModel.StoreDataBean.ProductBean product);
    }

    public void setOnProductClickListener(OnProductClickListener listener) {
        this.listener = listener;
    }

}
