/*
 * Binds a list of users to RecyclerView rows, showing each user's nickname, a rounded avatar
 * loaded through Glide and a follow button styled from the entry's is_both value. Taps on a row
 * and on its follow button both go to one ItemClickListener with the bound position, so
 * setOnItemClickListener must be called before any row can be tapped.
 */
package com.garlatro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.garlatro.R;
import com.garlatro.api.ApiConstants;
import com.garlatro.bean.SearchUserEntity;
import com.garlatro.utils.GlideRoundTransformUtil;

import java.util.List;

public class SearchUserAdapter extends RecyclerView.Adapter<SearchUserAdapter.NormalHolder> {
    /**
     * Kept by reference, and every bind and item count reads it directly, so the caller must
     * notify the adapter after changing this list.
     */
    private List<SearchUserEntity.DataBean> datas;
    private Context mcontext;
    private LayoutInflater inflater;

    public SearchUserAdapter(List<SearchUserEntity.DataBean> datas, Context mcontext) {
        this.datas = datas;
        this.inflater = LayoutInflater.from(mcontext);
        this.mcontext = mcontext;
    }

    //点击事件 声明
    private ItemClickListener mItemClickListener;

    @Override
    public NormalHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row gets the right layout params.
        View view = inflater.inflate(R.layout.searchuser_item, parent, false);
        return new NormalHolder(view);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(final NormalHolder holder, final int position) {
        SearchUserEntity.DataBean dataBean = datas.get(position);
        if (dataBean != null) {
            holder.tvNickName.setText(dataBean.getNickname());
            String avatar = dataBean.getAvatar();
            // Avatar sources: an empty or null value loads the bundled default image; a value
            // starting with http, which also covers https, loads as is; anything else is taken as
            // a server-relative path, e.g. "img/a.jpg" becomes NET_HOST followed by "img/a.jpg".
            // Each branch applies the rounding transform and shows the default image if loading
            // fails.
            if (TextUtils.isEmpty(avatar)) {
                Glide.with(mcontext)
                        .load(R.drawable.user_img)
                        .transform(new GlideRoundTransformUtil(mcontext))
                        .error(R.drawable.user_img)
                        .into(holder.ivUserImg);
            } else if (avatar.startsWith("http")) {
                Glide.with(mcontext)
                        .load(avatar)
                        .transform(new GlideRoundTransformUtil(mcontext))
                        .error(R.drawable.user_img)
                        .into(holder.ivUserImg);
            } else {
                String url = ApiConstants.NET_HOST + avatar;
                Glide.with(mcontext)
                        .load(url)
                        .transform(new GlideRoundTransformUtil(mcontext))
                        .error(R.drawable.user_img)
                        .into(holder.ivUserImg);
            }
            // Every branch sets text, background and text colour together, because rows are
            // recycled and a value left from an earlier binding would otherwise remain. "1" gives
            // the followed label and "2" the mutual-follow label, both in the muted style; any
            // other value, or null, gives the white-text follow prompt.
            String is_both = dataBean.getIs_both();
            if (is_both != null) {
                if (is_both.equals("1")) {
                    holder.btn_care.setText("已关注");
                    holder.btn_care.setBackgroundResource(R.drawable.background_hascare);
                    holder.btn_care.setTextColor(mcontext.getResources().getColor(R.color.c_icon_normal));
                } else if (is_both.equals("2")) {
                    holder.btn_care.setText("互相关注");
                    holder.btn_care.setBackgroundResource(R.drawable.background_hascare);
                    holder.btn_care.setTextColor(mcontext.getResources().getColor(R.color.c_icon_normal));
                } else {
                    holder.btn_care.setText("+关注");
                    holder.btn_care.setBackgroundResource(R.drawable.background_care);
                    holder.btn_care.setTextColor(Color.parseColor("#ffffff"));
                }
            } else {
                holder.btn_care.setText("+关注");
                holder.btn_care.setBackgroundResource(R.drawable.background_care);
                holder.btn_care.setTextColor(Color.parseColor("#ffffff"));
            }

        }
        // Both listeners are replaced on every bind and capture the position as it was when bound;
        // the receiver tells a row tap from a button tap by the view it is passed.
        holder.rl_gz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onItemClick(v, position);
            }
        });
        holder.btn_care.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mItemClickListener.onItemClick(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    //ViewHolder 继承RecyclerView的ViewHolder
    class NormalHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_nickname)
        TextView tvNickName;
        @BindView(R.id.iv_userImg)
        ImageView ivUserImg;
        @BindView(R.id.rl_gz)
        RelativeLayout rl_gz;
        @BindView(R.id.btn_care)
        TextView btn_care;

        private NormalHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields by looking up their ids in itemView, so the
            // searchuser_item layout must contain all four ids.
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    //自定义接口类ItemClickListener
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

}
