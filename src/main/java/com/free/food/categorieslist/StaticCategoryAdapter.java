/*
 * Turns a list of category names into plain single-line rows and reports taps by index through the
 * view model's getPositionEvents stream. A screen observes that stream to decide what to open.
 */
package com.free.food.categorieslist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * A row per category name. Tapping row i sets i on the view model's position events.
 */
public class StaticCategoryAdapter extends BaseAdapter {

    private final List<String> items;
    private final CategoryViewModel viewModel;

    public StaticCategoryAdapter(List<String> categoryNames, CategoryViewModel viewModel) {
        items = categoryNames;
        this.viewModel = viewModel;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // Reuses a recycled row when the list offers one, and otherwise inflates the platform's
        // simple_list_item_1, whose root is a TextView, so the cast holds.
        TextView row = (TextView) (convertView != null ? convertView : LayoutInflater.from(viewGroup.getContext())
                .inflate(android.R.layout.simple_list_item_1, viewGroup, false));
        row.setText(items.get(position));
        // The listener is set again on every bind, so a recycled row reports its new index and not
        // the one it was first made for. The value is 0-based: the second row sets 1.
        row.setOnClickListener(view -> viewModel.getPositionEvents().setValue(position));
        return row;
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no id of their own, so the index serves as one.
        return position;
    }
}
