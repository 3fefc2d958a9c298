/*
 * Backs a list or grid with category entries, showing each entry's name and a logo image loaded by
 * Glide from the data host plus the entry's logo path. Rows are recycled through a Holder stored
 * as the view tag. Each row's child views are looked up once, when it is inflated, and after that
 * the row is only rebound to new data.
 */
package com.garlatro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garlatro.R;
import com.garlatro.api.ApiConstants;
import com.garlatro.api.HostType;
import com.garlatro.bean.CategoryBean;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {

    private List<CategoryBean.DataBean> dataBeans;
    private LayoutInflater layoutInflater;
    private Context context;

    public CategoryAdapter(Context context, List<CategoryBean.DataBean> dataBeanList) {
        this.layoutInflater = LayoutInflater.from(context);
        this.dataBeans = dataBeanList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter view asks getItem and getView for no
        // position and the unguarded get in getItem is not reached.
        return dataBeans != null ? dataBeans.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return dataBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not follow an entry if the list is reordered.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder;
        if (view == null) {
            holder = new Holder();
            // Inflated with no parent, so the row is not attached here; the adapter view adds the
            // returned view itself.
            view = layoutInflater.inflate(R.layout.item_category, null);
            holder.tvCategory = view.findViewById(R.id.tv_category);
            holder.ivCategory = view.findViewById(R.id.iv_category);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        // Text and image are set on every call, including reuse, so a recycled row is overwritten
        // with the entry at its new position.
        if (dataBeans != null) {
            CategoryBean.DataBean dataBean = dataBeans.get(i);
            holder.tvCategory.setText(dataBean.getName());
            // The logo is appended directly to the host, so the full URL is only correct if one
            // of the two parts supplies the joining slash.
            Glide.with(context).load(ApiConstants.getHost(HostType.JEBAO_NET_DATA) + dataBean.getLogo())
                    .into(holder.ivCategory);

        }
        return view;
    }

    public class Holder {
        private TextView tvCategory;
        private ImageView ivCategory;
    }
}
