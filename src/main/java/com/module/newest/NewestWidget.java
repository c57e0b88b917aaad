/*
 * Replaces the base widget's list setup with a two-column grid, attaches a NewestAdapter over the
 * inherited dataList and adds spacing between items. Its constructors only forward to the matching
 * base constructors.
 */
package com.module.newest;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

import com.app.util.SpaceItemDecoration;
import com.app.util.Util;
import com.base.newest.NewestBaseWidget;

public class NewestWidget extends NewestBaseWidget {

    public NewestWidget(Context context) {
        super(context);
    }

    public NewestWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewestWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void setupRecyclerView() {
        // The second argument is the span count, so items are laid out two per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NewestAdapter(getContext(), dataList);
        recyclerView.setAdapter(adapter);
        // The spacing passed first is 10 dp converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new SpaceItemDecoration(Util.dip2px(10), 0, 1));
    }
}
