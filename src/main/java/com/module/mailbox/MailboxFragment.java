/*
 * Hosts the greetings widget in a tab. It is created, started with this fragment as its callback
 * target and registered with the host, and its callbacks become host toasts.
 */
package com.module.mailbox;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.message.GreetMessageWidget;
import com.app.message.greet.IGreetMessageWidgetView;
import com.app.ui.HostedFragment;
import com.talmetra.main.R;

/** The mailbox tab: the greetings list, whose callbacks it passes on as GreetMessageActivity does. */
public class MailboxFragment extends HostedFragment implements IGreetMessageWidgetView {
    /**
     * Null until onCreateView, so refreshMail does nothing before the view exists.
     */
    private GreetMessageWidget widget;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        widget = new GreetMessageWidget(getActivity(), null);
        widget.start(this);
        host().registerWidget(widget);
        return widget;
    }

    /** Reloads the greetings from the first page. */
    public void refreshMail() {
        if (widget != null) widget.refresh();
    }

    @Override
    public void alreadyLast() {
        host().showToast(R.string.greet_message_last);
    }

    @Override
    public void greetFail(String error_string) {
        // The server's text is shown as given, for failure and for success alike.
        host().showToast(error_string);
    }

    @Override
    public void greetSuccess(String error_string) {
        host().showToast(error_string);
    }
}
