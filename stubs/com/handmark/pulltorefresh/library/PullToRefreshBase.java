/* Stand-in for the PullToRefresh library (com.handmark.pulltorefresh), an Android library archive no
 * registry serves: a view that, released after a pull down at its top or a pull up at its end, shows
 * a label and calls its listener until onRefreshComplete. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    public enum Mode { PULL_FROM_START, PULL_FROM_END, BOTH }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    protected final T refreshableView;
    private final TextView header, footer;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private float downY;

    protected PullToRefreshBase(Context context, AttributeSet attrs, T view) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refreshableView = view;
        header = label("正在刷新…");
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        footer = label("正在加载…");
    }

    private TextView label(String text) {
        TextView label = new TextView(getContext());
        label.setText(text);
        label.setVisibility(GONE);
        addView(label);
        return label;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Refreshes as a pull down does. */
    public void setRefreshing() {
        if (listener != null) refreshing(header).onPullDownToRefresh(this);
    }

    public void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        float dy = e.getY() - downY, min = 48 * getResources().getDisplayMetrics().density;
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
        } else if (e.getActionMasked() != MotionEvent.ACTION_UP || refreshing || listener == null) {
            return super.dispatchTouchEvent(e);
        } else if (dy > min && mode != Mode.PULL_FROM_END && !refreshableView.canScrollVertically(-1)) {
            refreshing(header).onPullDownToRefresh(this);
        } else if (dy < -min && mode != Mode.PULL_FROM_START && !refreshableView.canScrollVertically(1)) {
            refreshing(footer).onPullUpToRefresh(this);
        }
        return super.dispatchTouchEvent(e);
    }

    private OnRefreshListener2<T> refreshing(TextView label) {
        refreshing = true;
        label.setVisibility(VISIBLE);
        return listener;
    }
}
