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
    public void setList(List<MoMentDetalsB> list) { this.list = list; }
    public int getPer_page() { return per_page; }
    public void setPer_page(int per_page) { this.per_page = per_page; }
    public int getCurrent_page() { return current_page; }
    public void setCurrent_page(int current_page) { this.current_page = current_page; }
    public int getTotal_pages() { return total_pages; }
    public void setTotal_pages(int total_pages) { this.total_pages = total_pages; }
    public int getTotal_entries() { return total_entries; }
    public void setTotal_entries(int total_entries) { this.total_entries = total_entries; }
}
