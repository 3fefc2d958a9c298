/*
 * Fills item_convenience rows from ConvenientEntity.DataBean posts: title, content, time and at
 * most the first image, loaded from the JEBAO_NET_DATA host. The type passed to the constructor is
 * fixed for the adapter's life and only decides whether iv_delete shows. One click listener serves
 * both the row and the delete button, so the ItemClickListener tells them apart by the view it
 * receives.
 */
package com.garlatro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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
import com.garlatro.bean.ConvenientEntity;

import java.util.List;

/**
 * Convenience posts: type 2 is a category's public list, type 1 the user's own posts, which also
 * show the delete button. Clicks on the row (cl_item) and on iv_delete report the view and the
 * post's index.
 */
public class ConvenienceAdapter extends RecyclerView.Adapter<ConvenienceAdapter.Holder> {

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    private Context context;
    private List<ConvenientEntity.DataBean> list;
    /**
     * 1 shows iv_delete on every row; any other value hides it.
     */
    private int type;
    /**
     * Optional; while it is null, clicks on the row and on the delete button do nothing.
     */
    private ItemClickListener listener;

    public ConvenienceAdapter(Context context, List<ConvenientEntity.DataBean> list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_convenience, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        ConvenientEntity.DataBean bean = list.get(position);
        holder.tvTitle.setText(bean.getTitle());
        holder.tvContent.setText(bean.getContent());
        holder.tvTime.setText(bean.getCreate_time());
        List<String> images = bean.getImage();
        // Only the first image is shown; a null or empty image list hides the view with GONE so
        // the text takes its space, and VISIBLE is set again on recycled rows that had been
        // hidden.
        if (images != null && !images.isEmpty()) {
            holder.ivImage.setVisibility(View.VISIBLE);
            // The stored image value is a path appended to the data host.
            Glide.with(context).load(ApiConstants.getHost(HostType.JEBAO_NET_DATA) + images.get(0)).into(holder.ivImage);
        } else {
            holder.ivImage.setVisibility(View.GONE);
        }
        holder.ivDelete.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        // One listener object per bind; the receiving code compares v, the row or iv_delete, to
        // tell a row tap from a delete tap.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        };
        holder.itemView.setOnClickListener(click);
        holder.ivDelete.setOnClickListener(click);
    }

    static class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;

        Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
