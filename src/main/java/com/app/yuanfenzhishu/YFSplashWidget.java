/*
 * Intro screen of the love Q&A: it loads its layout and sends the start button's click to the
 * view's toSetQuestion. It makes no requests.
 */
package com.app.yuanfenzhishu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.app.activity.persenter.Presenter;
import com.app.core.R;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.app.yuanfenzhishu.i.IYuanFenZhiShuView;

/** The love Q&A's intro. */
public class YFSplashWidget extends BaseWidget {
    private IYuanFenZhiShuView iview;

    public YFSplashWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setWidgetView(IView view) {
        super.setWidgetView(view);
        iview = (IYuanFenZhiShuView) view;
    }

    @Override
    public Presenter getPresenter() {
        // Returns null, since this widget makes no requests.
        return null;
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.widget_yf_splash);
    }

    @Override
    protected void addViewAction() {
        findViewById(R.id.btn_yf_start).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                iview.toSetQuestion();
            }
        });
    }
}
