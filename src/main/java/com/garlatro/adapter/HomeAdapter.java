/*
 * Drives a RecyclerView with two view types: position 0 is a banner row whose images come from
 * bannerLists, and every later position shows the member at position minus one. getItemCount adds
 * one for the banner, so the banner row exists even when there are no members. Both lists are held
 * by reference, so the caller updates them and notifies the adapter; clicks on member rows go to
 * the onItemClickListener.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.garlatro.R;
import com.garlatro.api.ApiConstants;
import com.garlatro.api.HostType;
import com.garlatro.bean.BannerEntity;
import com.garlatro.bean.MemberEntity;
import com.garlatro.utils.GlideLoader;
import com.garlatro.utils.GlideRoundTransformUtil;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * The home list: row 0 (view type 0) is the banner row with the two filter buttons, rows 1.. are
 * the members (view type 1). Item clicks report the member's index in the member list.
 */
public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface onItemClickListener {
        void onItemClick(View view, int position);
    }

    private Context context;
    private List<MemberEntity.DataBean> memberLists;
    private List<BannerEntity.DataBean> bannerLists;
    private onItemClickListener listener;

    public HomeAdapter(Context context, List<MemberEntity.DataBean> memberLists, List<BannerEntity.DataBean> bannerLists) {
        this.context = context;
        this.memberLists = memberLists;
        this.bannerLists = bannerLists;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // 0 only for the first position; all others are member rows.
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // One extra row for the banner, e.g. 5 members give 6 rows.
        return memberLists.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == 0) {
            return new BannerHolder(inflater.inflate(R.layout.item_home_banner, parent, false));
        }
        return new MemberHolder(inflater.inflate(R.layout.item_home_member, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof BannerHolder) {
            // Rebuilt on each bind from the current bannerLists, each image path prefixed with the
            // data host, then handed to the Banner with a GlideLoader and started.
            List<String> images = new ArrayList<>();
            for (BannerEntity.DataBean banner : bannerLists) {
                images.add(ApiConstants.getHost(HostType.JEBAO_NET_DATA) + banner.getImage());
            }
            ((BannerHolder) holder).banner.setImageLoader(new GlideLoader()).setImages(images).start();
            return;
        }
        MemberHolder memberHolder = (MemberHolder) holder;
        // Shift past the banner row: adapter position 3 shows memberLists.get(2).
        MemberEntity.DataBean member = memberLists.get(position - 1);
        memberHolder.tvNickName.setText(member.getNickname());
        // Age, height and education joined with two spaces, e.g. age 28 and height 170 give "28岁
        // 170cm  " followed by the education text.
        memberHolder.tvInfo.setText(member.getAge() + "岁  " + member.getHeight() + "cm  " + member.getEducation());
        memberHolder.tvAddress.setText(member.getProvinceName());
        String avatar = member.getAvatar();
        Glide.with(context)
                .load(TextUtils.isEmpty(avatar) ? null : avatar.startsWith("http") ? avatar : ApiConstants.NET_HOST + avatar)
                .transform(new GlideRoundTransformUtil(context))
                .error(R.drawable.user_img)
                .into(memberHolder.ivUser);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports the index in memberLists, not the adapter position, so the caller
                    // indexes its member list directly.
                    listener.onItemClick(v, position - 1);
                }
            }
        });
    }

    static class BannerHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.banner)
        Banner banner;

        BannerHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class MemberHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_user)
        ImageView ivUser;
        @BindView(R.id.tv_nickName)
        TextView tvNickName;
        @BindView(R.id.tv_info)
        TextView tvInfo;
        @BindView(R.id.tv_address)
        TextView tvAddress;

        MemberHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
