package com.privitor.sign.custom.recyclerview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One item of a RecyclerAdapter: holds its data, names its layout (which is also its view type)
 * and binds its data to the view holder.
 */
public abstract class RecyclerDataHolder<T> {

    private final T data;

    public RecyclerDataHolder(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    /** The item's layout; items with the same layout share view holders. */
    public abstract int getLayoutId();

    public RecyclerView.ViewHolder onCreateViewHolder(View itemView) {
        return new RecyclerView.ViewHolder(itemView) {
        };
    }

    public abstract void onBindViewHolder(Context context, int position, RecyclerView.ViewHolder holder, T data);
}
