/*
 * Loads the received gifts once the widget is created and shows each one as a formatted line in a
 * plain list. The click listener reads the tapped row's sender uid from the same answer, so row
 * positions must match list indexes. A null answer only ends loading, and a refusal goes to
 * requestDataFail.
 */
package com.app.giftreceive;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GiftP;
import com.app.model.protocol.bean.GiftB;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.talmetra.main.R;

/** The gifts I received (gift, sender, count); tapping one opens the shop to send its sender a gift. */
public class GiftReceiveWidget extends BaseWidget {
    private IGiftReceiveWidgetView iview;

    public GiftReceiveWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setWidgetView(IView view) {
        super.setWidgetView(view);
        iview = (IGiftReceiveWidgetView) view;
    }

    @Override
    public Presenter getPresenter() {
        // No presenter; the request goes straight to the user controller.
        return null;
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.widget_gift_receive);
    }

    @Override
    protected void onAfterCreate() {
        final ListView list = findViewById(R.id.lv_gift_receive);
        // The empty view shows whenever the list has no adapter or no rows, including before the
        // answer arrives.
        list.setEmptyView(findViewById(R.id.txt_gift_none));
        iview.startRequestData();
        ControllerFactory.getUserController().receivedGifts(new RequestDataCallback<GiftP>() {
            @Override
            public void dataCallback(final GiftP obj) {
                // Runs for every answer, so loading always ends before the answer is checked.
                iview.requestDataFinish();
                if (obj == null) return;
                if (!obj.isErrorNone()) {
                    iview.requestDataFail(obj.getError_reason());
                    return;
                }
                // A fresh adapter for each answer replaces any earlier rows.
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
                for (GiftB gift : obj.getList()) {
                    // The nickname, gift name and count are passed in this order and must match
                    // the placeholders in gift_received.
                    adapter.add(getContext().getString(R.string.gift_received, gift.getNickname(), gift.getName(), gift.getCount()));
                }
                list.setAdapter(adapter);
                // The position indexes obj's list directly, which works because exactly one row
                // was added per gift, in list order.
                list.setOnItemClickListener((parent, view, position, id) -> iview.goGiftShop(obj.getList().get(position).getUid()));
            }
        });
    }
}
