/*
 * Binds ranking entries from HnProfit.DataBean into item_ph rows, inflated with the Activity's own
 * layout inflater. Each row shows the server's rank as text, the nickname, a ¥-prefixed amount and
 * a rounded avatar; there is no click handling.
 */
package com.garlatro.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.garlatro.R;
import com.garlatro.api.ApiConstants;
import com.garlatro.bean.HnProfit;
import com.garlatro.utils.GlideRoundTransformUtil;

import java.util.List;

/**
 * A ranking (排行) row: rank, avatar, nickname and the amount (income or thanks money).
 */
public class PhAdapter extends RecyclerView.Adapter<PhAdapter.Holder> {
    private Activity activity;
    private List<HnProfit.DataBean> list;

    public PhAdapter(Activity activity, List<HnProfit.DataBean> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(activity.getLayoutInflater().inflate(R.layout.item_ph, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        HnProfit.DataBean bean = list.get(position);
        // Converted to a string so that the rank number itself is what is displayed.
        holder.tvRank.setText(String.valueOf(bean.getRank()));
        holder.tvName.setText(bean.getNickname());
        // The income is shown whenever it is non-null; only rows without it show thx_money, e.g. a
        // null income and a thx_money of 50 show "¥50".
        holder.tvMoney.setText("¥" + (bean.getIncome() != null ? bean.getIncome() : bean.getThx_money()));
        String avatar = bean.getAvatar();
        // An empty avatar gives Glide a null model, so user_img shows through the error setting;
        // http values load as is, and other values are paths on NET_HOST.
        Glide.with(activity)
                .load(TextUtils.isEmpty(avatar) ? null : avatar.startsWith("http") ? avatar : ApiConstants.NET_HOST + avatar)
                .transform(new GlideRoundTransformUtil(activity))
                .error(R.drawable.user_img)
                .into(holder.ivUser);
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_rank)
        TextView tvRank;
        @BindView(R.id.iv_user)
        ImageView ivUser;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_money)
        TextView tvMoney;

        Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
