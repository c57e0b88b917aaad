/*
 * Holds the rank rows in the order sent; list starts empty when the answer omits it.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.RankB;

import java.util.ArrayList;
import java.util.List;

/** A wealth or charm rank, highest first. */
public class RankP extends BaseProtocol {
    private List<RankB> list = new ArrayList<RankB>();

    public List<RankB> getList() { return list; }
}
