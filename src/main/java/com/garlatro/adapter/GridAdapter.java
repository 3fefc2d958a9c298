/*
 * Backs a grid of image cells from a list of strings: local file paths, plus the special value
 * add_camera for the add cell. Cells are square and a quarter of the screen width wide; their size
 * is set once when a cell is first inflated, and recycled cells keep it.
 */
package com.garlatro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garlatro.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The picked photos of a post, four square cells a row. The "add_camera" entry is the add cell:
 * it shows the add picture and no close button.
 */
public class GridAdapter extends BaseAdapter {
    private ArrayList<String> paths;
    private Context context;
    private int cellSize;

    public GridAdapter(ArrayList<String> paths, Context context, int screenWidth) {
        this.paths = paths;
        this.context = context;
        // Integer division, e.g. a screenWidth of 1080 gives 270 pixel cells; any remainder pixels
        // are dropped.
        this.cellSize = screenWidth / 4;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_image, parent, false);
            convertView.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
        }
        ImageView ivImage = convertView.findViewById(R.id.iv_image);
        View ivClose = convertView.findViewById(R.id.iv_close);
        String path = paths.get(position);
        if ("add_camera".equals(path)) {
            // A recycled cell may still have a Glide load pending for a photo; clearing it stops
            // that load from replacing the add picture.
            Glide.clear(ivImage);
            ivImage.setImageResource(R.drawable.add_camera);
            ivClose.setVisibility(View.GONE);
        } else {
            // Other entries are read as file paths, decoded at cell size and cropped to the centre
            // so they fill the square.
            Glide.with(context).load(new File(path)).override(cellSize, cellSize).centerCrop().into(ivImage);
            ivClose.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
