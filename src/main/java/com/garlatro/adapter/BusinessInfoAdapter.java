/*
 * Binds BusinessInfo.DataBean entries to RecyclerView rows built from business_info_item, one row
 * per entry in the list given to the constructor. Each bind loads the avatar through Glide with
 * the rounded transform, fills three texts and attaches a click listener that forwards to the
 * ItemClickListener set by setOnBusinessItemClickListener. The adapter holds the caller's list
 * itself, so the caller changes that list and then notifies the adapter.
 */
package com.garlatro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garlatro.R;
import com.garlatro.api.ApiConstants;
import com.garlatro.bean.BusinessInfo;
import com.garlatro.utils.GlideRoundTransformUtil;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 商业信息 rows: publisher, time and text; a tap on a row reports the view business_item.
 */
public class BusinessInfoAdapter extends RecyclerView.Adapter<BusinessInfoAdapter.NormalHolder> {
    private Context mcontext;
    /**
     * The caller's list, read by position on every bind; getItemCount follows its size.
     */
    private List<BusinessInfo.DataBean> datas;
    /**
     * Null until setOnBusinessItemClickListener is called; clicks before that do nothing.
     */
    private ItemClickListener mItemClickListener;

    public BusinessInfoAdapter(Context mcontext, List<BusinessInfo.DataBean> datas) {
        this.mcontext = mcontext;
        this.datas = datas;
    }

    @Override
    public NormalHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NormalHolder(LayoutInflater.from(mcontext).inflate(R.layout.business_info_item, parent, false));
    }

    @Override
    public void onBindViewHolder(NormalHolder holder, final int position) {
        BusinessInfo.DataBean dataBean = datas.get(position);
        String avatar = dataBean.getAvatar();
        // An empty or null avatar loads the local user_img directly, with the same rounding,
        // instead of requesting a URL.
        if (TextUtils.isEmpty(avatar)) {
            Glide.with(mcontext).load(R.drawable.user_img).transform(new GlideRoundTransformUtil(mcontext)).into(holder.ivUser);
        } else {
            // An avatar that already starts with http is used as is; any other value is a path on
            // NET_HOST, e.g. a.jpg becomes NET_HOST + a.jpg. A failed load falls back to user_img.
            Glide.with(mcontext).load(avatar.startsWith("http") ? avatar : ApiConstants.NET_HOST + avatar)
                    .transform(new GlideRoundTransformUtil(mcontext)).error(R.drawable.user_img).into(holder.ivUser);
        }
        holder.tvNickName.setText(dataBean.getNickname());
        holder.tvTime.setText(dataBean.getCreate_time());
        holder.tvContent.setText(dataBean.getContent());
        // The listener is set again on every bind and reports the clicked view and the position
        // this row was bound at.
        holder.businessItem.setOnClickListener(new View.OnClickListener() {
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
        @BindView(R.id.business_item)
        LinearLayout businessItem;
        @BindView(R.id.iv_user)
        ImageView ivUser;
        @BindView(R.id.tv_nickname)
        TextView tvNickName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_content)
        TextView tvContent;

        NormalHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnBusinessItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
