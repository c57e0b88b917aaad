/*
 * Holds one page of moments and its paging numbers. list starts empty, so an answer without
 * moments gives an empty list rather than null, and the numbers stay 0 when absent.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.MoMentDetalsB;

import java.util.ArrayList;
import java.util.List;

/** One page of moments. */
public class MomentDetailsP extends BaseProtocol {
    private List<MoMentDetalsB> list = new ArrayList<MoMentDetalsB>();
    private int per_page;
    private int current_page;
    private int total_pages;
    private int total_entries;

    public List<MoMentDetalsB> getList() { return list; }
    public int getPer_page() { return per_page; }
    public int getCurrent_page() { return current_page; }
    public int getTotal_pages() { return total_pages; }
    public int getTotal_entries() { return total_entries; }
}
