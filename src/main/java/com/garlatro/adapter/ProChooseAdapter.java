/*
 * Serves one of five lists to a single-line row, chosen once by the type passed in: 1 proList, 2
 * cityList, 3 countyList, 4 streetEntityList, 5 communityEntityList. getCount, getItem and getView
 * all branch on the same type. Because of that, only the list for the chosen type is ever read,
 * and the other lists may be passed as null.
 */
package com.garlatro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garlatro.R;
import com.garlatro.bean.CitySpinnerEntity;
import com.garlatro.bean.CommunityEntity;
import com.garlatro.bean.StreetEntity;

import java.util.List;

public class ProChooseAdapter extends BaseAdapter {

    private List<CitySpinnerEntity> proList;
    private List<CitySpinnerEntity.CityEntity> cityList;
    private List<CitySpinnerEntity.CityEntity.CountyEntity> countyList;
    private List<StreetEntity> streetEntityList;
    private List<CommunityEntity> communityEntityList;
    /**
     * The constructor always overwrites this default. Any value outside 1 to 5 gives an adapter
     * with no rows.
     */
    private int type = -1;
    private LayoutInflater layoutInflater;
    private Context context;

    public ProChooseAdapter(List<CitySpinnerEntity> proList,List<CitySpinnerEntity.CityEntity> cityList,List<CitySpinnerEntity.CityEntity.CountyEntity> countyList,List<StreetEntity> streetEntityList,List<CommunityEntity> communityEntities,int type,Context context) {
        this.proList = proList;
        this.cityList = cityList;
        this.countyList = countyList;
        this.streetEntityList = streetEntityList;
        this.communityEntityList = communityEntities;
        this.type = type;
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        // Example: type 3 with a countyList of 12 entries reports 12 rows, while type 0 or 6
        // reports 0 whatever the lists hold.
        return type == 1 ? proList.size() : type == 2 ? cityList.size() : type == 3 ? countyList.size() : type == 4 ? streetEntityList.size() : type == 5 ? communityEntityList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // The trailing proList fallback applies only to a type outside 1 to 5, where getCount is
        // 0, so the adapter view requests no item that would reach it.
        return type == 1 ? proList.get(i) : type == 2 ? cityList.get(i) : type == 3 ? countyList.get(i) : type == 4 ? streetEntityList.get(i) : type == 5 ? communityEntityList.get(i) : proList.get(i);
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
            view = layoutInflater.inflate(R.layout.choose_city_item, null);
            holder.name = view.findViewById(R.id.tv_name);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        // This chain mirrors getCount, so index i is within the same list that set the row count.
        // For an unknown type no text is set, but no row is requested then.
        if(type == 1){
            holder.name.setText(proList.get(i).getName());
        }else if(type == 2){
            holder.name.setText(cityList.get(i).getName());
        }else if(type == 3){
            holder.name.setText(countyList.get(i).getName());
        }else if(type == 4){
            holder.name.setText(streetEntityList.get(i).getName());
        }else if(type == 5){
            holder.name.setText(communityEntityList.get(i).getName());
        }
        return view;
    }

    public class Holder {
        private TextView name;
    }
}
