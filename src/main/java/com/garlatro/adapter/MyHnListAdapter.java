/*
 * Fills my_hn_item rows from MyHnInfo.DataBean entries: rounded avatar, nickname, phone and member
 * count. It only displays data and has no click handling; the list given to the constructor is
 * read directly by position.
 */
package com.garlatro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garlatro.R;
import com.garlatro.api.ApiConstants;
import com.garlatro.bean.MyHnInfo;
import com.garlatro.utils.GlideRoundTransformUtil;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Rows of a station master's matchmakers: avatar, nickname, phone and member count.
 */
public class MyHnListAdapter extends RecyclerView.Adapter<MyHnListAdapter.NormalHolder> {
    private Context mcontext;
    private List<MyHnInfo.DataBean> datas;

    public MyHnListAdapter(Context mcontext, List<MyHnInfo.DataBean> datas) {
        this.mcontext = mcontext;
        this.datas = datas;
    }

    @Override
    public NormalHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NormalHolder(LayoutInflater.from(mcontext).inflate(R.layout.my_hn_item, parent, false));
    }

    @Override
    public void onBindViewHolder(NormalHolder holder, int position) {
        MyHnInfo.DataBean dataBean = datas.get(position);
        String avatar = dataBean.getAvatar();
        // An empty or null avatar loads user_img itself; otherwise an http value is loaded as is
        // and any other value is prefixed with NET_HOST, falling back to user_img on failure.
        if (TextUtils.isEmpty(avatar)) {
            Glide.with(mcontext).load(R.drawable.user_img).transform(new GlideRoundTransformUtil(mcontext)).into(holder.ivUserImg);
        } else {
            Glide.with(mcontext).load(avatar.startsWith("http") ? avatar : ApiConstants.NET_HOST + avatar)
                    .transform(new GlideRoundTransformUtil(mcontext)).error(R.drawable.user_img).into(holder.ivUserImg);
        }
        holder.tvNickName.setText(dataBean.getNickname());
        holder.tvPhone.setText(dataBean.getPhone());
        // Without a matchmaker record the text is set to empty, which also clears a count left by
        // a recycled row; otherwise, e.g., 12 members show as "会员 12 人".
        holder.tvCount.setText(dataBean.getMatchmaker() == null ? "" : "会员 " + dataBean.getMatchmaker().getMember_count() + " 人");
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class NormalHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_userImg)
        ImageView ivUserImg;
        @BindView(R.id.tv_nickname)
        TextView tvNickName;
        @BindView(R.id.tv_phone)
        TextView tvPhone;
        @BindView(R.id.tv_count)
        TextView tvCount;

        NormalHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
