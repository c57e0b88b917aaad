package com.module.mailbox;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.app.activity.CoreActivity;
import com.app.message.GreetMessageWidget;
import com.app.message.greet.IGreetMessageWidgetView;
import com.talmetra.main.R;

/** The mailbox tab: the greetings list, whose callbacks it passes on as GreetMessageActivity does. */
public class MailboxFragment extends Fragment implements IGreetMessageWidgetView {
    private GreetMessageWidget widget;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        widget = new GreetMessageWidget(getActivity(), null);
        widget.start(this);
        host().registerWidget(widget);
        return widget;
    }

    private CoreActivity host() {
        return (CoreActivity) getActivity();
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
        host().showToast(error_string);
    }

    @Override
    public void greetSuccess(String error_string) {
        host().showToast(error_string);
    }

    @Override
    public void netUnable() {
        host().netUnablePrompt();
    }

    @Override
    public void startRequestData() {
        host().startRequestData();
    }

    @Override
    public void requestDataFinish() {
        host().requestDataFinish();
    }

    @Override
    public void requestDataFail(String error) {
        host().requestDataFail(error);
    }

    @Override
    public void netUnablePrompt() {
        host().netUnablePrompt();
    }
}
