/*
 * Lists matchmakers as item_hn_list rows: avatar, nickname and a three-part address taken from the
 * entry's matchmaker record. Clicks on the ll_hn_item layout go to the onItemClickListener set by
 * setOnItemClickListener with the bound position, so the caller looks the entry up in the same
 * list it passed in.
 */
package com.garlatro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.garlatro.R;
import com.garlatro.api.ApiConstants;
import com.garlatro.bean.MyHNBean;
import com.garlatro.utils.GlideRoundTransformUtil;

import java.util.List;

/**
 * 注册时选择红娘的列表
 */
public class HnListAdapter extends RecyclerView.Adapter<HnListAdapter.NormalHolder> {
    private List<MyHNBean.DataBean> datas;
    private Context mcontext;
    /**
     * Made once from the constructor's context and reused for every row.
     */
    private LayoutInflater inflater;

    public HnListAdapter(Context mcontext, List<MyHNBean.DataBean> datas) {
        this.datas = datas;
        this.inflater = LayoutInflater.from(mcontext);
        this.mcontext = mcontext;
    }

    //点击事件 声明
    private onItemClickListener mItemClickListener;

    @Override
    public NormalHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_hn_list, parent, false);
        return new NormalHolder(view);
    }

    @Override
    public void onBindViewHolder(NormalHolder holder, final int position) {
        MyHNBean.DataBean dataBean = datas.get(position);
        // A null entry only gets the click listener; its views are not filled.
        if (dataBean != null) {
            holder.tvUserName.setText(dataBean.getNickname());
            Glide.with(mcontext)
                    .load(ApiConstants.NET_HOST + dataBean.getAvatar())
                    .transform(new GlideRoundTransformUtil(mcontext))
                    .error(R.drawable.user_img)
                    .into(holder.ivUser);
            MyHNBean.DataBean.MatchmakerBean matchmaker = dataBean.getMatchmaker();
            if (matchmaker != null) {
                // Area, street and community names joined by single spaces, e.g. A, B and C give
                // "A B C".
                holder.tvAddress.setText(matchmaker.getAreaName() + " " + matchmaker.getStreetName() + " " + matchmaker.getCommunityName());
            }
        }
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class NormalHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_hn_item)
        LinearLayout llItem;
        @BindView(R.id.iv_user)
        ImageView ivUser;
        @BindView(R.id.tv_userName)
        TextView tvUserName;
        @BindView(R.id.tv_address)
        TextView tvAddress;

        private NormalHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(onItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public interface onItemClickListener {
        void onItemClick(View view, int position);
    }
}
