package com.privitor.sign.custom.recyclerview;

/**
 * Namespace of the recycler view callbacks.
 */
public final class Base {

    private Base() {
    }

    /**
     * Events of one item: a click on a view inside it (viewId is that view's id) or a check change.
     */
    public interface RecycleViewCallBack<T> {
        void onItemClick(int position, T data, int viewId);

        void onItemCheck(int position, T data, boolean check);
    }
}
