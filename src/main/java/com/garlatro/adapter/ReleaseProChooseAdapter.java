/*
 * A three-level list chooser with a selection highlight: type 1, 2 or 3 picks proList, cityList or
 * countyList, and only that list is read. setSelection records one position. getView paints that
 * row with a yellow background and white text, and every other row transparent with black text.
 * The highlight follows an index, not an entry, so if the list contents change, the same index
 * stays highlighted until setSelection is called again.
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
import com.garlatro.bean.CitySpinnerEntity;

import java.util.List;

public class ReleaseProChooseAdapter extends BaseAdapter {

    private List<CitySpinnerEntity> proList;
    private List<CitySpinnerEntity.CityEntity> cityList;
    private List<CitySpinnerEntity.CityEntity.CountyEntity> countyList;
    private int type = -1;
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * -1 matches no index, so no row is highlighted at first.
     */
    private int clickTemp = -1;

    public ReleaseProChooseAdapter(List<CitySpinnerEntity> proList,List<CitySpinnerEntity.CityEntity> cityList,List<CitySpinnerEntity.CityEntity.CountyEntity> countyList,int type,Context context) {
        this.proList = proList;
        this.cityList = cityList;
        this.countyList = countyList;
        this.type = type;
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
    }

    //标识选择的Item
    public void setSelection(int position){
        clickTemp = position;
    }


    @Override
    public int getCount() {
        // Any type other than 1, 2 or 3 yields zero rows.
        return type == 1 ? proList.size() : type == 2 ? cityList.size() : type == 3 ? countyList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // The trailing proList fallback applies only outside 1 to 3, where the count is zero.
        return type == 1 ? proList.get(i) : type == 2 ? cityList.get(i) : type == 3 ? countyList.get(i) : proList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder;
        if (view == null) {
            holder = new Holder();
            view = layoutInflater.inflate(R.layout.release_chooseregion_item, null);
            holder.name = view.findViewById(R.id.tv_name_release);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        if(type == 1){
            holder.name.setText(proList.get(i).getName());
        }else if(type == 2){
            holder.name.setText(cityList.get(i).getName());
        }else if(type == 3){
            holder.name.setText(countyList.get(i).getName());
        }
        // Background and text color are set in both branches so that a recycled row drops a
        // highlight it carried for an earlier position.
        if(clickTemp == i){
            view.setBackgroundColor(Color.parseColor("#FFCF11"));
            holder.name.setTextColor(Color.WHITE);
        }else {
            view.setBackgroundColor(Color.TRANSPARENT);
            holder.name.setTextColor(Color.BLACK);
        }
        return view;
    }

    public class Holder {
        private TextView name;
    }
}
