/*
 * Reuses ConcernedWidget's paged list with the greetings source and adds a greet-back button to
 * each row. The widget's view must be an IGreetMessageWidgetView, because view() casts it for the
 * last-page notice and for the greet results.
 */
package com.app.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.app.concernedwidget.ConcernedWidget;
import com.app.controller.ControllerFactory;
import com.app.message.greet.IGreetMessageWidgetView;
import com.app.model.ViewHolder;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GreetP;
import com.app.model.protocol.RelationP;
import com.app.model.protocol.bean.RelationB;
import com.talmetra.main.R;

/** The greetings the logged-in user received, newest first, paged; each sender can be greeted back. */
public class GreetMessageWidget extends ConcernedWidget {

    public GreetMessageWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private IGreetMessageWidgetView view() {
        return (IGreetMessageWidgetView) getWidgetView();
    }

    @Override
    protected void request(RelationP page, RequestDataCallback<RelationP> callback) {
        ControllerFactory.getUserController().greetings(page, callback);
    }

    @Override
    protected void alreadyLast() {
        view().alreadyLast();
    }

    @Override
    protected View bind(View row, final RelationB user) {
        // The base row is bound first; its time text is then replaced by a fixed received label.
        super.bind(row, user);
        ((TextView) ViewHolder.get(row, R.id.tv_relation_time)).setText(R.string.greet_message_received);
        View greet = ViewHolder.get(row, R.id.btn_relation_greet);
        // Made visible on every bind, so each reused row shows it.
        greet.setVisibility(VISIBLE);
        greet.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Greets back with an empty message. The listener is replaced on each bind, so a
                // reused row's button targets the user that row now shows.
                ControllerFactory.getUserController().greet(user.getUid(), "", new RequestDataCallback<GreetP>() {
                    @Override
                    public void dataCallback(GreetP obj) {
                        // No answer gives no feedback. Otherwise the server's text goes to the
                        // view for success and failure alike.
                        if (obj == null) return;
                        if (obj.isErrorNone()) view().greetSuccess(obj.getError_reason());
                        else view().greetFail(obj.getError_reason());
                    }
                });
            }
        });
        return row;
    }
}
