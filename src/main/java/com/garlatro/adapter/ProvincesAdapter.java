/*
 * Lists ProvincesBean names and highlights one chosen row. setSelection stores a position, and
 * getView draws that row in white text on the background_in drawable and every other row in gray
 * with no background. setSelection only stores the index and does not trigger a redraw. Visible
 * rows show the new highlight only when the list rebinds them, for example after
 * notifyDataSetChanged.
 */
package com.garlatro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garlatro.R;
import com.garlatro.bean.ProvincesBean;

import java.util.List;

public class ProvincesAdapter extends BaseAdapter {

    private List<ProvincesBean> list;
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * -1 matches no position, so nothing is highlighted until setSelection is called.
     */
    private int clickTemp = -1;

    public ProvincesAdapter(List<ProvincesBean> list, Context context) {
        this.list = list;
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
    }

    //标识选择的Item
    public void setSelection(int position) {
        clickTemp = position;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        Holder holder;
        if (view == null) {
            holder = new Holder();
            view = layoutInflater.inflate(R.layout.item_provinces, null);
            holder.tv_provinces = view.findViewById(R.id.tv_provinces);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        ProvincesBean provincesBean = list.get(position);
        // A null entry leaves a recycled row's previous text in place, but the selection styling
        // below is still applied.
        if (provincesBean != null) {
            holder.tv_provinces.setText(provincesBean.getName());
        }
        // Both branches set the color and the background, because a recycled row may still carry
        // the highlight of the row it showed before.
        if (clickTemp == position) {
            holder.tv_provinces.setTextColor(Color.WHITE);
            holder.tv_provinces.setBackgroundResource(R.drawable.background_in);
        } else {
            holder.tv_provinces.setTextColor(Color.GRAY);
            holder.tv_provinces.setBackgroundResource(0);
        }
        return view;
    }

    public class Holder {

        private TextView tv_provinces;
    }
}
