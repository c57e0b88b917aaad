/*
 * Covers the question-and-answer match flow. The first test drives the setter side: splash, then a
 * category list, then choosers that lay out option RadioGroups in a LinearLayout. A three-question
 * limit is shared across choosers, and the test checks what QuestionApi.chosen holds after each
 * save. The second test seeds one user's answers in QuestionApi.chosen and logs in as another user
 * who answers them. It then follows the score screen to the answer check and to a chat whose sent
 * message is read back from ChatApi.messages.
 */
package com.talmetra.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.controller.AppController;
import com.app.yuanfenzhishu.util.YFZSUtil;
import com.talmetra.main.activity.YFChooseQuestionActivity;
import com.talmetra.main.activity.YFSetQuestionActivity;
import com.talmetra.main.activity.YFSplashActivity;
import com.talmetra.main.activity.YfAnswerActivity;
import com.talmetra.main.activity.YfCheckAnswerActivity;
import com.talmetra.main.activity.YfScoreActivity;
import com.torvedor.xunhuan.activity.P2PChatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import server.Account;
import server.ChatApi;
import server.QuestionApi;

public class LoveQaTest extends AppTest {

    /** Option j of question i on the chooser (after the invitation, a title and its options each). */
    private static RadioButton option(LinearLayout questions, int i, int j) {
        // Child 0 is the invitation, then each question adds a title and an options group, so
        // question i's options sit at 2 + 2i; question 2, option 1 is button 1 of child 6.
        return (RadioButton) ((RadioGroup) questions.getChildAt(2 + 2 * i)).getChildAt(j);
    }

    /**
     * The start happens after background work, so this waits until something has started and then
     * checks its class.
     */
    private static <T extends Activity> T opened(Activity from, Class<T> cls) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, cls);
    }

    @Test
    public void aUserSetsThreeQuestionsNoMoreAndSwapsOne() {
        Account a = loggedIn("Alice");
        YFSplashActivity splash = Robolectric.buildActivity(YFSplashActivity.class).setup().get();
        click(splash, R.id.btn_yf_start);
        YFSetQuestionActivity set = next(splash, YFSetQuestionActivity.class);
        ListView categories = set.findViewById(R.id.lv_yf_categories);
        waitFor(() -> categories.getAdapter() != null);
        categories.performItemClick(null, 0, 0);
        YFChooseQuestionActivity choose = next(set, YFChooseQuestionActivity.class);
        LinearLayout questions = choose.findViewById(R.id.ll_yf_questions);
        // Seven children are the invitation plus a title and an option group for each of three
        // questions, so this waits for the questions to load.
        waitFor(() -> questions.getChildCount() == 7);
        for (int i = 0; i < 3; i++) {
            option(questions, i, 1).performClick();
        }
        assertEquals("3 / 3", choose.getTitle().toString());
        click(choose, R.id.view_top_right);
        waitFor(() -> QuestionApi.chosen.containsKey(a.id));
        // Picking option 1 of the first three questions saves a map from question id to option
        // index.
        assertEquals("{1=1, 2=1, 3=1}", QuestionApi.chosen.get(a.id).toString());

        categories.performItemClick(null, 1, 1);
        YFChooseQuestionActivity second = next(set, YFChooseQuestionActivity.class);
        LinearLayout more = second.findViewById(R.id.ll_yf_questions);
        waitFor(() -> more.getChildCount() == 7);
        option(more, 0, 0).performClick();
        // The second chooser shares the three-question limit with the first, so a fourth pick is
        // refused and its button stays unchecked.
        assertEquals("已经到达能选问题的上限", ShadowToast.getTextOfLatestToast());
        assertFalse(option(more, 0, 0).isChecked());

        // Clicking a chosen question's title in the first chooser drops that question, which frees
        // a slot that the second chooser can use.
        questions.getChildAt(1).performClick();
        assertEquals("2 / 3", choose.getTitle().toString());
        option(more, 0, 0).performClick();
        assertEquals("3 / 3", second.getTitle().toString());
        click(second, R.id.view_top_right);
        // Saving swaps question 1 out, so the map still has three entries.
        waitFor(() -> !QuestionApi.chosen.get(a.id).containsKey(1));
        assertEquals(3, QuestionApi.chosen.get(a.id).size());
    }

    @Test
    public void anotherUserAnswersSeesTheScoreChecksTheAnswersAndWrites() {
        Account a = loggedIn("Amy");
        Map<String, Integer> expected = new LinkedHashMap<>();
        expected.put("1", 0);
        expected.put("4", 1);
        expected.put("7", 2);
        // Amy's expected answers: question 1 option 0, question 4 option 1, question 7 option 2.
        QuestionApi.chosen.put(a.id, expected);
        Account b = loggedIn("Bob");
        // The asker's id reaches the answer screen through the controller's temp data under
        // YFZSUtil.OTHER_USER, and it is set before the screen builds.
        AppController.getInstance().setTempData(YFZSUtil.OTHER_USER, a.id);
        YfAnswerActivity answer = Robolectric.buildActivity(YfAnswerActivity.class).setup().get();
        waitFor(() -> "回答问题1/3".contentEquals(answer.getTitle()));
        click(answer, R.id.btn_yf_next);
        // Pressing next with no option checked is refused with a toast.
        assertEquals("请选择一个答案", ShadowToast.getTextOfLatestToast());
        // Answers 0, 1, 0 match the first two of the expected 0, 1, 2. Two of three gives 66,
        // which is 200 / 3 truncated.
        for (int option : new int[]{0, 1, 0}) {
            ((RadioGroup) answer.findViewById(R.id.rg_yf_options)).getChildAt(option).performClick();
            click(answer, R.id.btn_yf_next);
        }
        YfScoreActivity score = opened(answer, YfScoreActivity.class);
        TextView text = score.findViewById(R.id.tv_yf_score);
        waitFor(() -> "你与Amy的缘分指数：66分".contentEquals(text.getText()));

        click(score, R.id.btn_yf_check);
        YfCheckAnswerActivity check = next(score, YfCheckAnswerActivity.class);
        ViewGroup widget = check.findViewById(R.id.widget_yfcheckanswer);
        waitFor(() -> widget.getChildCount() == 1);
        // Item 2 is the third question: the answering user picked option 0 while the expected
        // answer was option 2.
        assertEquals("你更喜欢哪种电影？\n我的回答：喜剧　TA的答案：科幻",
                ((ListView) widget.getChildAt(0)).getAdapter().getItem(2));

        click(score, R.id.btn_yf_send_mail);
        P2PChatActivity chat = next(score, P2PChatActivity.class);
        waitFor(() -> "Amy".contentEquals(chat.getTitle()));
        type(chat, R.id.et_chat, "你好");
        click(chat, R.id.btn_chat_send);
        waitFor(() -> ((ListView) chat.findViewById(R.id.lv_chat)).getCount() == 1);
        // The last message in ChatApi.messages must be this one, sent from the answering user to
        // the asker.
        ChatApi.Message sent = ChatApi.messages.get(ChatApi.messages.size() - 1);
        assertTrue(sent.from.equals(b.id) && sent.to.equals(a.id) && sent.content.equals("你好"));
    }
}
