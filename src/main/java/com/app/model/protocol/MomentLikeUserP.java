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
    public void setList(List<MomentLikeUserB> list) { this.list = list; }
    public int getPer_page() { return per_page; }
    public void setPer_page(int per_page) { this.per_page = per_page; }
    public int getCurrent_page() { return current_page; }
    public void setCurrent_page(int current_page) { this.current_page = current_page; }
    public int getTotal_pages() { return total_pages; }
    public void setTotal_pages(int total_pages) { this.total_pages = total_pages; }
}
