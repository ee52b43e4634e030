/*
 * Shows a RecyclerView grid over the caller's own ArrayList and changes that list in place, both
 * in setList and on delete. Positions below data.size() are pictures. The position equal to
 * data.size() is the add cell, which exists only while fewer than selectMax items are held. Each
 * cell and each delete button gets a GridImageClickListener tagged 0 or 1. The static click
 * methods read the holder's position at click time and report to the single OnItemClickListener.
 * setList replaces the contents without notifying the adapter, so the caller refreshes the view.
 */
package com.telmeno.telmeno.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.telmeno.telmeno.R;
import com.telmeno.telmeno.databinding.GvFilterImageBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 反馈图片宫格：已选图片可点击、删除；未满 selectMax 张时末尾多一个添加格。
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    private static final int TYPE_CAMERA = 1;
    private static final int TYPE_PICTURE = 2;

    public interface OnItemClickListener {
        /** The add cell was tapped. */
        void openPicture();

        void onItemClick(View v, int position);

        /** A picture was removed from the list. */
        void onDeleteClick();
    }

    private final LayoutInflater inflater;
    private final ArrayList<LocalMedia> data;
    /**
     * Defaults to 9. Once data.size() reaches it, the add cell disappears.
     */
    private int selectMax = 9;
    private OnItemClickListener listener;

    public GridImageAdapter(Context context, ArrayList<LocalMedia> data) {
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    public ArrayList<LocalMedia> getData() {
        return data;
    }

    public void setList(List<LocalMedia> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the add cell while below the limit. With selectMax 9, 3 pictures give
        // 4 items and 9 pictures give 9.
        return data.size() < selectMax ? data.size() + 1 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the slot just past the last picture is the add cell. When the list is full,
        // getItemCount stops at data.size(), so that position is never bound.
        return position == data.size() ? TYPE_CAMERA : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        GvFilterImageBinding binding = GvFilterImageBinding.inflate(inflater, parent, false);
        return new ViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The cell listener is set again on every bind, for pictures and the add cell alike. It
        // holds the holder rather than a position, so the slot is looked up when the click
        // happens.
        holder.itemView.setOnClickListener(new GridImageClickListener(holder, this, 0));
        if (getItemViewType(position) == TYPE_CAMERA) {
            // Clearing Glide's pending request keeps an earlier picture load for this recycled
            // view from replacing the add icon.
            Glide.with(holder.image).clear(holder.image);
            holder.image.setImageResource(R.drawable.ic_add_image);
            holder.delete.setVisibility(View.INVISIBLE);
            holder.duration.setVisibility(View.GONE);
            return;
        }
        LocalMedia media = data.get(position);
        holder.delete.setVisibility(View.VISIBLE);
        holder.delete.setOnClickListener(new GridImageClickListener(holder, this, 1));
        long duration = media.getDuration();
        if (duration > 0) {
            // The duration is treated as milliseconds. For example, 75000 gives 75 seconds, shown
            // as 01:15. Minutes are not capped, so 3700 seconds shows as 61:40.
            long seconds = duration / 1000;
            holder.duration.setText(String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60));
            holder.duration.setVisibility(View.VISIBLE);
        } else {
            holder.duration.setVisibility(View.GONE);
        }
        // centerCrop fills the image view and crops whatever overflows.
        Glide.with(holder.image).load(media.getAvailablePath()).centerCrop().into(holder.image);
    }

    public static void onItemClick(ViewHolder holder, GridImageAdapter adapter, View v) {
        // NO_POSITION, a holder not currently tied to an adapter slot, ignores the click, as does
        // a missing listener.
        int position = holder.getAbsoluteAdapterPosition();
        if (position == RecyclerView.NO_POSITION || adapter.listener == null) {
            return;
        }
        if (adapter.getItemViewType(position) == TYPE_CAMERA) {
            adapter.listener.openPicture();
        } else {
            adapter.listener.onItemClick(v, position);
        }
    }

    /**
     * The delete button: the picture leaves the list and the add cell comes back if it was full.
     */
    @SuppressLint("NotifyDataSetChanged")
    public static void onItemActionClick(ViewHolder holder, GridImageAdapter adapter, View v) {
        int position = holder.getAbsoluteAdapterPosition();
        // The size check rejects the add cell's position, which has no picture behind it.
        if (position == RecyclerView.NO_POSITION || position >= adapter.data.size()) {
            return;
        }
        adapter.data.remove(position);
        // A full refresh is used because removing one item shifts every later position and can
        // bring back the add cell.
        adapter.notifyDataSetChanged();
        if (adapter.listener != null) {
            // The listener is called after the list and the view have been updated, so it sees the
            // shorter list.
            adapter.listener.onDeleteClick();
        }
    }

    /**
     * Long presses are not used; returning false lets the press go on as a normal touch.
     */
    public static boolean onItemLongClick(ViewHolder holder, GridImageAdapter adapter, View v) {
        return false;
    }

    /**
     * Looks up the picture, the delete button and the duration label once per holder. The binding
     * made in onCreateViewHolder is used only for its root view.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView delete;
        final TextView duration;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.fiv);
            delete = itemView.findViewById(R.id.iv_del);
            duration = itemView.findViewById(R.id.tv_duration);
        }
    }
}
