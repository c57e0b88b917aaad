/*
 * Fills the shop list after creation. With a form from the view, it requests the gift list, adds
 * one priced line per gift, wires taps to a giveGift request for the form's uid, and shows the
 * coin balance. Callback splits each answer so that only successes reach done and refusals reach
 * requestDataFail. Both the first list and every gift sent update the same coins label.
 */
package com.app.giftwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.model.form.UIDForm;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GiftP;
import com.app.model.protocol.bean.GiftB;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.talmetra.main.R;

/**
 * The gift shop: the server's gifts with their prices and my coins; a tapped gift is sent to the
 * form's user, paid from my coins.
 */
public class GiftShopWidget extends BaseWidget {
    private IGiftWidgetView iview;
    /**
     * Created in onCreateContent and filled in onAfterCreate, so the layout step must run first.
     */
    private ArrayAdapter<String> adapter;

    public GiftShopWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setWidgetView(IView view) {
        super.setWidgetView(view);
        iview = (IGiftWidgetView) view;
    }

    @Override
    public Presenter getPresenter() {
        return null;
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.widget_gift_shop);
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.lv_gifts)).setAdapter(adapter);
    }

    @Override
    protected void onAfterCreate() {
        final UIDForm form = iview.getParamForm();
        // Without a form nothing is requested and the list stays empty.
        if (form == null) return;
        ControllerFactory.getUserController().giftList(new Callback() {
            @Override
            void done(final GiftP p) {
                // One line per gift, in list order, so a tap's position indexes p's list.
                for (GiftB gift : p.getList()) adapter.add(getContext().getString(R.string.gift_price, gift.getName(), gift.getPrice()));
                ((ListView) findViewById(R.id.lv_gifts)).setOnItemClickListener((parent, view, position, id) ->
                        ControllerFactory.getUserController().giveGift(form.getUid(), p.getList().get(position).getId(), new Callback() {
                            @Override
                            void done(GiftP sent) {
                                // The server's message is shown as a toast, then the label takes
                                // the balance from this answer.
                                showToast(sent.getError_reason());
                                coins(sent.getCoins());
                            }
                        }));
                // Shows the balance from the gift-list answer.
                coins(p.getCoins());
                // Reported only after the rows, the tap handler and the coins are all in place.
                iview.getDataSuccess();
            }
        });
    }

    private void coins(int coins) {
        ((TextView) findViewById(R.id.txt_gift_coins)).setText(getContext().getString(R.string.gift_coins, coins));
    }

    /** A successful answer goes to done, a refusal to the screen with the server's message. */
    private abstract class Callback extends RequestDataCallback<GiftP> {
        abstract void done(GiftP p);

        @Override
        public void dataCallback(GiftP obj) {
            // A null answer is dropped without any call to the view.
            if (obj != null && obj.isErrorNone()) {
                done(obj);
            } else if (obj != null) {
                iview.requestDataFail(obj.getError_reason());
            }
        }
    }
}
