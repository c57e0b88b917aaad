/*
 * Drives LauncherActivity's first-run privacy dialog. Each test builds the launcher and waits for
 * the dialog. It then confirms, follows the two links in the policy text, or cancels. Finally it
 * checks what starts next and the saved consent flag.
 */
package com.talmetra.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.app.activity.UserPolicyActivity;
import com.app.util.SPManager;
import com.talmetra.main.activity.LoginActivity;
import com.torvedor.meet.activity.LauncherActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class LauncherTest extends AppTest {

    /**
     * The one-element array hands the built launcher back to the caller alongside the returned
     * dialog. The wait covers a dialog that appears only after setup.
     */
    private Dialog launchAndGetDialog(LauncherActivity[] holder) {
        holder[0] = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void privacyConsentThenLogin() {
        LauncherActivity[] launcher = new LauncherActivity[1];
        Dialog dialog = launchAndGetDialog(launcher);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_confirm).performClick();
        // The launcher finishes only after the confirm click is processed, so the test waits
        // before reading the started activity.
        waitFor(() -> launcher[0].isFinishing());
        next(launcher[0], LoginActivity.class);
        assertTrue(SPManager.getInstance().getBoolean("privacy_agreed", false));
    }

    @Test
    public void agreementLinkShowsServerText() {
        LauncherActivity[] launcher = new LauncherActivity[1];
        Dialog dialog = launchAndGetDialog(launcher);
        Spanned text = (Spanned) ((TextView) dialog.findViewById(R.id.tv_todetail_policy)).getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The policy text's spans come in order: the first opens the user agreement and the second
        // the privacy policy. Each click is given a null view.
        links[0].onClick(null);
        UserPolicyActivity policy = next(launcher[0], UserPolicyActivity.class);
        TextView content = policy.findViewById(R.id.tv_content);
        // The agreement body is loaded, so the content is awaited, while the top title is already
        // set when the screen opens.
        waitFor(() -> content.getText().toString().contains("文明交友"));
        assertEquals("用户协议", ((TextView) policy.findViewById(R.id.txt_top_center)).getText().toString());
        links[1].onClick(null);
        UserPolicyActivity privacy = next(launcher[0], UserPolicyActivity.class);
        waitFor(() -> "隐私政策".equals(privacy.getTitle().toString()));
    }

    @Test
    public void refusingConsentCloses() {
        LauncherActivity[] launcher = new LauncherActivity[1];
        launchAndGetDialog(launcher).findViewById(R.id.tv_cancel).performClick();
        // Cancelling finishes the launcher without any wait and starts nothing.
        assertTrue(launcher[0].isFinishing());
        assertEquals(null, shadowOf(launcher[0]).getNextStartedActivity());
    }
}
