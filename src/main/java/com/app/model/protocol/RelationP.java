/*
 * Holds relation rows and, for paged lists, the page numbers. An unpaged answer leaves both
 * numbers at 0, and list starts empty.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.RelationB;

import java.util.ArrayList;
import java.util.List;

/** Users related to me (followed, visitors, greeting senders), newest first; a page where the server pages them. */
public class RelationP extends BaseProtocol {
    private List<RelationB> list = new ArrayList<RelationB>();
    private int current_page;
    private int total_pages;

    public List<RelationB> getList() { return list; }
    public int getCurrent_page() { return current_page; }
    public int getTotal_pages() { return total_pages; }
}
