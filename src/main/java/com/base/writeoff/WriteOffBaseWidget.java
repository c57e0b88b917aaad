/*
 * Write-off screen that loads the write_off_widget layout and calls presenter.writeOff when the
 * confirm view is tapped. The presenter is created lazily by getPresenter and reused for the
 * widget's lifetime.
 */
package com.base.writeoff;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.app.activity.BaseWidget;
import com.app.iview.PresenterView;
import com.app.listener.ClickListener;
import com.app.presenter.BasePresenter2;
import com.base.mysetting.R;

public class WriteOffBaseWidget extends BaseWidget implements WriteOffView {
    protected WriteOffPresenter presenter;
    protected WriteOffView view;

    /**
     * Only tv_confirm starts the write-off; any other view routed to this listener is ignored.
     */
    ClickListener confirmListener = new ClickListener() {
        @Override
        public void handleClick(View view) {
            if (view.getId() == R.id.tv_confirm) {
                presenter.writeOff();
            }
        }
    };

    public WriteOffBaseWidget(Context context) {
        super(context);
    }

    public WriteOffBaseWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WriteOffBaseWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setWidgetView(PresenterView presenterView) {
        super.setWidgetView(presenterView);
        // The cast requires the host to implement WriteOffView, or a ClassCastException is thrown.
        this.view = (WriteOffView) presenterView;
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.write_off_widget);
    }

    /**
     * super.addViewAction is not called, so only the confirm click is wired from here.
     */
    @Override
    protected void addViewAction() {
        setViewOnClick(R.id.tv_confirm, confirmListener);
    }

    @Override
    public BasePresenter2 getPresenter() {
        // Built on first request; later calls return the same instance.
        if (presenter == null) {
            presenter = new WriteOffPresenter(this);
        }

        return presenter;
    }
}
