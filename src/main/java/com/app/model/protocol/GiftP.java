/*
 * Holds a gift list and the coin balance; list stays null and coins 0 when the answer omits them.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.GiftB;

import java.util.List;

/** Gifts (the shop's, or those received) and the user's coin balance. */
public class GiftP extends BaseProtocol {
    private List<GiftB> list;
    private int coins;

    public List<GiftB> getList() { return list; }
    public void setList(List<GiftB> list) { this.list = list; }
    public int getCoins() { return coins; }
    public void setCoins(int coins) { this.coins = coins; }
}
