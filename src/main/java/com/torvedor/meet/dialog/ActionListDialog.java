/*
 * Shows the titles of the ActionItems as a tappable AlertDialog list. A tap closes the dialog and
 * reports the tapped index and item to the listener, which may be set before show or left unset.
 */
package com.torvedor.meet.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.torvedor.meet.model.ActionItem;

import java.util.List;

/** A list of actions; a tap closes it and tells the listener which one. */
public class ActionListDialog {
    public interface OnItemClickListener {
        void onItemClick(int position, ActionItem item);
    }

    private final Context context;
    private final List<ActionItem> items;
    private OnItemClickListener listener;

    public ActionListDialog(Context context, List<ActionItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        // Titles are copied in list order, so the index the dialog reports is also the index into
        // items.
        String[] titles = new String[items.size()];
        for (int i = 0; i < titles.length; i++) titles[i] = items.get(i).getTitle();
        new AlertDialog.Builder(context).setItems(titles, (dialog, which) -> {
            // With no listener set, a tap only closes the dialog.
            if (listener != null) listener.onItemClick(which, items.get(which));
        }).show();
    }
}
