package com.tools.wifi.analyse.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.List;

/**
 * The type List adapter.
 *
 * @param <T> the type parameter
 */
public abstract class ListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The Context.
     */
    protected Context context;
    /**
     * The Items.
     */
    public List<T> items;
    /**
     * The Inflater.
     */
    protected LayoutInflater inflater;

    /**
     * Instantiates a new List adapter.
     *
     * @param context the context
     * @param items   the items
     */
    public ListAdapter(Context context, List<T> items) {
        // The list is kept by reference and not copied, so later changes to it show up in the
        // adapter.
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Sets items.
     *
     * @param items the items
     */
    public void setItems(List<T> items) {
        // This only swaps the reference, so the caller must still notify the adapter before the
        // rows redraw.
        this.items = items;
    }
}
