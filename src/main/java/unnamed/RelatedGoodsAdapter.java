/*
 * Shows related products, each with an image, title, price and an optional discount label. Tapping
 * a row opens GoodsDetailsActivity with that product's id under the "ID" extra. Rows are reused
 * through a ViewHolder kept in the view's tag. setProducts swaps the contents of the list given to
 * the constructor in place and then refreshes the views.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbetro.R;
import com.zenbetro.factory.model.api.first.GoodsDetailsRspModel;
import com.zenbetro.module.first.activity.GoodsDetailsActivity;

import java.util.List;

/**
 *
 * 相关商品列表数据的数据
 *
 */
public class RelatedGoodsAdapter extends BaseAdapter {

    private Context context;
    /**
     * Same list object the caller passed in; setProducts clears and refills it, so the caller's
     * list changes too.
     */
    private List<GoodsDetailsRspModel.RelatedProductBean> relatedProducts;
    private LayoutInflater inflater;


    public RelatedGoodsAdapter(
            Context context,
            List<GoodsDetailsRspModel.RelatedProductBean> products) {
        this.context = context;
        this.relatedProducts = products;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return relatedProducts == null ? 0 : relatedProducts.size();
    }

    @Override
    public Object getItem(int i) {
        return relatedProducts.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_resemblance_goods, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Final so the click listener below can capture the product bound to this row.
        final GoodsDetailsRspModel.RelatedProductBean product = relatedProducts.get(i);

        ImageLoader.load(context, product.getImage(), viewHolder.image);
        viewHolder.nameView.setText(product.getTitle());
        viewHolder.priceView.setText(product.getPrice());
        // The label is shown only for values strictly between 0 and 10: a value of 8 reads 8
        // followed by 折起, while 0 or 10 hide it. Both branches set visibility so a reused row does
        // not keep a label from an earlier product.
        if (product.getDiscount() > 0 && product.getDiscount() < 10) {
            viewHolder.discountView.setText(product.getDiscount() + "折起");
            viewHolder.discountView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.discountView.setVisibility(View.GONE);
        }

        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, GoodsDetailsActivity.class);
                intent.putExtra("ID", product.getId());
                context.startActivity(intent);
            }
        });

        return view;
    }

    class ViewHolder {
        private final LinearLayout root;
        private final ImageView image;
        private final TextView nameView;
        private final TextView priceView;
        private final TextView discountView;

        ViewHolder(View view) {
            root = view.findViewById(R.id.item_LinearLayout);
            image = view.findViewById(R.id.img_ImageView);
            nameView = view.findViewById(R.id.name_TextView);
            priceView = view.findViewById(R.id.price_TextView);
            discountView = view.findViewById(R.id.discount_TextView);
        }

    }

    public void setProducts(List<GoodsDetailsRspModel.RelatedProductBean> products) {
        // A null or empty list is ignored and the shown items stay unchanged, so this method
        // cannot empty the list.
        if (products == null || products.size() == 0) { return; }
        relatedProducts.clear();
        relatedProducts.addAll(products);
        this.notifyDataSetChanged();
    }


}
