/*
 * Hosts a mixed list in which each entry is a RecyclerDataHolder that names its own layout. The
 * layout id doubles as the view type, so onCreateViewHolder inflates that layout and asks a holder
 * with the same id for the view holder, and onBindViewHolder lets the holder at the position bind
 * its own data.
 */
package com.privitor.sign.custom.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter whose items are RecyclerDataHolders; each holder decides its layout and
 * binds itself.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<RecyclerDataHolder> dataHolders = new ArrayList<>();

    public RecyclerAdapter(Context context) {
        this.context = context;
    }

    /** Replaces the whole list; null clears it. */
    public void setDataHolders(List<RecyclerDataHolder> holders) {
        // The holders are copied into the adapter's own list, so later changes to the caller's
        // list don't show until setDataHolders is called again.
        dataHolders.clear();
        if (holders != null) {
            dataHolders.addAll(holders);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return dataHolders.get(position).getLayoutId();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(viewType, parent, false);
        // Any holder with the layout may build the view holder, since view holders are shared per
        // layout; with no match a plain view holder is returned.
        for (RecyclerDataHolder holder : dataHolders) {
            if (holder.getLayoutId() == viewType) {
                return holder.onCreateViewHolder(itemView);
            }
        }
        return new RecyclerView.ViewHolder(itemView) {
        };
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RecyclerDataHolder dataHolder = dataHolders.get(position);
        // The data comes from the same holder that binds it, which keeps the unchecked call's
        // types matched.
        dataHolder.onBindViewHolder(context, position, holder, dataHolder.getData());
    }

    @Override
    public int getItemCount() {
        return dataHolders.size();
    }
}
