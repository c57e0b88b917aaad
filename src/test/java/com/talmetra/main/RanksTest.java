/*
 * Robolectric tests for the wealth and charm rankings. The wealth rank orders users by the value
 * of gifts they gave, and the charm rank by the value they received. Gifts are sent through the
 * app's real gift call, so the backend tallies them as it would for a user. Each test then reads
 * the rank rows and opens the first row's profile, and checks the screen that explains the rank.
 */
package com.talmetra.main;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.controller.ControllerFactory;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GiftP;
import com.talmetra.main.activity.CharmActivity;
import com.talmetra.main.activity.DetailsActivity;
import com.talmetra.main.activity.WealthAboutActivity;
import com.talmetra.main.activity.WealthActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import server.Account;

public class RanksTest extends AppTest {

    /** Cleo gets two rings from Bea, Bea a ring and Cleo a chocolate from Ada, sent through the gift call. */
    private static void sendGifts() {
        synchronized (backend) {
            // Clears earlier gift records so the totals come only from the gifts sent here.
            backend.profiles.given.clear();
        }
        Account cleo = loggedIn("Cleo"), bea = loggedIn("Bea");
        // The varargs alternate receiver and gift id. Here Bea sends Cleo gift "3" twice, worth 2
        // × 520 = 1040 by the totals below.
        give(bea, cleo, "3", cleo, "3");
        // loggedIn runs before give, so Ada is the current user when her gifts are sent. The gift
        // call takes no giver, which is why each giver must be logged in first.
        give(loggedIn("Ada"), bea, "3", cleo, "2");
    }

    private static void give(Account giver, Object... toAndGift) {
        synchronized (backend) {
            // Tops the giver up to 2000 coins so that no gift is refused for lack of coins.
            backend.profiles.coins.put(giver.id, 2000);
        }
        for (int i = 0; i < toAndGift.length; i += 2) {
            // The one-element array holds the callback's answer, because a lambda can only capture
            // effectively final locals. The wait then makes each gift finish before the next is
            // sent.
            GiftP[] answer = {null};
            ControllerFactory.getUserController().giveGift(((Account) toAndGift[i]).id, (String) toAndGift[i + 1], new RequestDataCallback<GiftP>() {
                @Override
                public void dataCallback(GiftP obj) {
                    answer[0] = obj;
                }
            });
            waitFor(() -> answer[0] != null);
        }
    }

    /** The rows shown, then the first row opened: the profile of the user it shows. */
    private static String rowsAndFirstOpened(Activity rank) {
        ListView list = rank.findViewById(R.id.lv_rank);
        waitFor(() -> list.getChildCount() > 0);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            // Child 1 of a row holds the rank and name, and child 2 the value label. Each row adds
            // "<rank. name> <value>, " to the result.
            rows.append(((TextView) row.getChildAt(1)).getText()).append(' ').append(((TextView) row.getChildAt(2)).getText()).append(", ");
        }
        list.performItemClick(list.getChildAt(0), 0, 0);
        DetailsActivity details = next(rank, DetailsActivity.class);
        waitFor(() -> details.getTitle().length() > 0);
        return rows.append(details.getTitle()).toString();
    }

    @Test
    public void theWealthRankListsTheGiversByValueGiven() {
        sendGifts();
        WealthActivity wealth = Robolectric.buildActivity(WealthActivity.class).setup().get();
        // Bea gave two gifts of 520 for 1040. Ada gave 520 + 50 = 570. Bea ranks first, so her
        // profile is the one opened.
        assertEquals("1. Bea 土豪值 1040, 2. Ada 土豪值 570, Bea", rowsAndFirstOpened(wealth));
    }

    @Test
    public void theWealthLinkOpensTheExplainer() {
        loggedIn("Dora");
        WealthActivity wealth = Robolectric.buildActivity(WealthActivity.class).setup().get();
        click(wealth, R.id.txt_rank_about);
        WealthAboutActivity about = next(wealth, WealthAboutActivity.class);
        TextView text = (TextView) ((ViewGroup) about.findViewById(R.id.widget_wealthabout)).getChildAt(0);
        assertEquals(about.getString(R.string.wealth_about), text.getText().toString());
    }

    @Test
    public void theCharmRankListsTheReceiversByValueReceivedAndExplainsCharm() {
        sendGifts();
        CharmActivity charm = Robolectric.buildActivity(CharmActivity.class).setup().get();
        // Cleo received 1040 from Bea and 50 from Ada, 1090 in all. Bea received Ada's 520.
        assertEquals("1. Cleo 魅力值 1090, 2. Bea 魅力值 520, Cleo", rowsAndFirstOpened(charm));
        click(charm, R.id.txt_rank_about);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(charm.getString(R.string.charm_about), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
