/*
 * Holds one page of likers and its paging numbers. list starts empty, so an answer without rows
 * gives an empty list, and absent numbers stay 0.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.MomentLikeUserB;

import java.util.ArrayList;
import java.util.List;

/** One page of the users who liked a moment. */
public class MomentLikeUserP extends BaseProtocol {
    private List<MomentLikeUserB> list = new ArrayList<MomentLikeUserB>();
    private int per_page;
    private int current_page;
    private int total_pages;

    public List<MomentLikeUserB> getList() { return list; }
    public int getPer_page() { return per_page; }
    public int getCurrent_page() { return current_page; }
    public int getTotal_pages() { return total_pages; }
}
