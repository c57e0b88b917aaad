/*
 * Holds one page of users and its paging numbers. list starts empty, so an answer without rows
 * gives an empty list, and absent numbers stay 0.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.PersonB;

import java.util.ArrayList;
import java.util.List;

/** One page of users found: online now, the search, the fate list, nearby, or a shake's one. */
public class PeopleP extends BaseProtocol {
    private List<PersonB> list = new ArrayList<PersonB>();
    private int per_page;
    private int current_page;
    private int total_pages;

    public List<PersonB> getList() { return list; }
    public int getPer_page() { return per_page; }
    public int getCurrent_page() { return current_page; }
    public int getTotal_pages() { return total_pages; }
}
