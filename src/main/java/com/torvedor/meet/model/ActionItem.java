/*
 * An immutable title holder; ActionListDialog shows the getTitle of each item as one row, in list
 * order.
 */
package com.torvedor.meet.model;

/** One entry of an ActionListDialog. */
public class ActionItem {
    private final String title;

    public ActionItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
