/*
 * Exercises the free-consultation square, answering and follow-ups, paid-consultation requests,
 * buying a case clue, the first-answer reward and the lawyer pages. Each test opens real
 * activities with Robolectric, clicks their views and checks texts loaded from the server that
 * `AppTestSupport.server()` starts once. `@Before` signs in `LAWYER` before every test, and a few
 * tests sign in another account partway through. Screens load asynchronously, so checks poll with
 * `waitFor` and `showsSoon`; `showsSoon` prints the texts it did see when it gives up. Tests
 * depend on seeded ids such as questions 4001 to 4003 and lawyer 4001.
 */
package com.ixrofen.lawyer.client;

import static com.ixrofen.lawyer.client.AppTestSupport.shownTexts;
import static com.ixrofen.lawyer.client.AppTestSupport.waitFor;
import static com.ixrofen.lawyer.client.AppTestSupport.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrofen.base.vo.base.LawyerVO;
import com.ixrofen.base.vo.news.NewsVO;
import com.ixrofen.base.vo.question.QuestionVO;
import com.ixrofen.lawyer.client.ui.ActivityMineCaseClue;
import com.ixrofen.lawyer.client.ui.AnswerQuestionActivity;
import com.ixrofen.lawyer.client.ui.ConsultationLawyerInfoActivity;
import com.ixrofen.lawyer.client.ui.FreeConsultationLawyerActivity;
import com.ixrofen.lawyer.client.ui.LawyerAnswerActivity;
import com.ixrofen.lawyer.client.ui.LawyerAnswerDetailsActivity;
import com.ixrofen.lawyer.client.ui.LawyerCaseActivity;
import com.ixrofen.lawyer.client.ui.LawyerCaseListActivity;
import com.ixrofen.lawyer.client.ui.LawyerEvaluateListActivity;
import com.ixrofen.lawyer.client.ui.LawyerInfoActivity;
import com.ixrofen.lawyer.client.ui.LawyerTOPActivity;
import com.ixrofen.lawyer.client.ui.MainActivity;
import com.ixrofen.lawyer.client.ui.NewsNormalActivity;
import com.ixrofen.lawyer.client.ui.RewardActivity;
import com.ixrofen.lawyer.client.ui.ToPayActivity;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The free-consultation square, answers, clues and the lawyer pages, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class QuestionsTest {

    /** a certified lawyer of seed-questions.json (pay password 123456, 100 on the balance) */
    static final String LAWYER = "13800004001";

    /**
     * Runs once for the class; every test shares the server and any changes earlier tests made to
     * it.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.server();
    }

    /**
     * Every test starts signed in as the certified lawyer.
     */
    @Before
    public void signIn() throws Exception {
        AppTestSupport.signIn(LAWYER);
    }

    /**
     * Substring match against every text under the decor view, so a fragment of a longer line is
     * enough.
     */
    static boolean shows(Activity a, String text) {
        for (String s : shownTexts(a.getWindow().getDecorView())) {
            if (s.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Polls for up to 8000 ms.
     */
    static boolean showsSoon(Activity a, String text) throws InterruptedException {
        boolean ok = waitFor(() -> shows(a, text), 8000);
        if (!ok) {
            System.out.println("== not shown: " + text + " in " + shownTexts(a.getWindow().getDecorView()));
        }
        return ok;
    }

    /**
     * `setup()` takes the activity through create, start and resume, so its views exist and its
     * loads have begun.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * An explicit intent to the given class; a null `extras` bundle leaves the intent without
     * extras.
     */
    static Intent with(Class<?> type, Bundle extras) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), type);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }

    /**
     * `LawyerAnswerDetailsActivity` reads the id under the key `questionID`.
     */
    static Intent details(int questionId) {
        Bundle b = new Bundle();
        b.putInt("questionID", questionId);
        return with(LawyerAnswerDetailsActivity.class, b);
    }

    /** The row of a list whose texts contain the text, scrolling down to it as a user does; or null. */
    static View row(Activity a, int listId, String text) throws InterruptedException {
        android.widget.ListView list = a.findViewById(listId);
        // Tries each position as the top of the list in turn, so a row below the screen is reached
        // as a user would scroll to it.
        for (int first = 0; first < list.getCount(); first++) {
            list.setSelection(first);
            // Gives the list 100 ms to lay out after `setSelection`; scanning a long list costs up
            // to 100 ms per position.
            waitFor(() -> false, 100);
            for (int i = 0; i < list.getChildCount(); i++) {
                // Only rows currently attached as children are searched; texts are joined with `|`
                // and matched as a substring, so a text split across two views can also match.
                if (String.join("|", shownTexts(list.getChildAt(i))).contains(text)) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }

    @Test
    public void h1HomeShowsBannerNoticesAndNewQuestions() throws Exception {
        // The home tab comes from `MainActivity`'s default state, so no extras are passed.
        MainActivity main = open(MainActivity.class, new Intent());
        assertTrue("a question row", showsSoon(main, "人回答"));
        List<String> seen = shownTexts(main.getWindow().getDecorView());
        System.out.println("== home: " + seen);
        // The ticker rotates, so either of the two notices may be the one showing.
        assertTrue("the notice ticker", seen.contains("张律师的图文咨询获得五星好评。") || seen.contains("服务协议已更新，请查阅。"));
        assertTrue("answer count on a row", String.join("|", seen).contains("人回答"));
        android.widget.Gallery banner = main.findViewById(R.id.main_home_ads_vp);
        assertTrue("the banner has its picture", banner.getAdapter() != null && banner.getAdapter().getCount() > 0);
        // One ticker child per notice.
        assertEquals("both notices take turns in the ticker", 2,
                ((android.view.ViewGroup) main.findViewById(R.id.jdadver)).getChildCount());
        ((android.view.ViewGroup) main.findViewById(R.id.jdadver)).getChildAt(1).performClick();
        // Polls up to 2000 ms for the notice page start that the second child's click should
        // cause.
        Intent toNotice = waitForStart(main, NewsNormalActivity.class, 2000);
        assertNotNull("the notice opens its page", toNotice);
        // The page is handed the notice as a serialized `NewsVO` whose content is the page URL.
        assertTrue(((NewsVO) toNotice.getSerializableExtra("NewsVO")).getContent().endsWith("/h5/notice1?from=app"));
    }

    @Test
    public void q1SquareListsFreeQuestions() throws Exception {
        FreeConsultationLawyerActivity square = open(FreeConsultationLawyerActivity.class, new Intent());
        assertTrue(showsSoon(square, "人回答"));
        System.out.println("== square: " + shownTexts(square.getWindow().getDecorView()));
        // A question the signed-in lawyer already answered; the texts checked next are matched as
        // whole strings, because `List.contains` compares equal elements.
        View answered = row(square, R.id.consultation_lawyer_listview, "被电动车撞伤");
        assertNotNull(answered);
        assertTrue("the lawyer answered it", shownTexts(answered).contains("已回答"));
        assertTrue(shownTexts(answered).contains("2人回答"));
        View open = row(square, R.id.consultation_lawyer_listview, "装修公司拖延工期");
        assertNotNull(open);
    }

    @Test
    public void q2OpenQuestionReadsAnswers() throws Exception {
        FreeConsultationLawyerActivity square = open(FreeConsultationLawyerActivity.class, new Intent());
        assertTrue(showsSoon(square, "人回答"));
        View row = row(square, R.id.consultation_lawyer_listview, "被电动车撞伤");
        row.performClick();
        Intent next = waitForStart(square, ConsultationLawyerInfoActivity.class, 3000);
        if (next == null) {
            // the first tap may only load the app settings
            row.performClick();
            next = waitForStart(square, ConsultationLawyerInfoActivity.class, 3000);
        }
        assertNotNull(next);
        // Robolectric only records the start, so the test opens the target itself with the
        // captured intent.
        ConsultationLawyerInfoActivity info = open(ConsultationLawyerInfoActivity.class, next);
        assertTrue(showsSoon(info, "先报警并保留就医票据"));
        assertTrue(shows(info, "对方拒赔可起诉"));
        System.out.println("== question: " + shownTexts(info.getWindow().getDecorView()));
    }

    @Test
    public void q3AnswerAQuestion() throws Exception {
        QuestionVO q = new QuestionVO();
        // `AnswerQuestionActivity` reads the question from the `questionVO` extra; only the id is
        // set.
        q.setQuestion_id(1);
        Intent intent = with(AnswerQuestionActivity.class, null);
        intent.putExtra("questionVO", q);
        AnswerQuestionActivity answer = open(AnswerQuestionActivity.class, intent);
        // Waits 300 ms for the screen to finish loading before typing.
        waitFor(() -> false, 300);
        ((EditText) answer.findViewById(R.id.answer_content_edit)).setText("太短了");
        // The first, short text is expected to be refused with a toast while the screen stays
        // open.
        answer.findViewById(R.id.btn_send_answer).performClick();
        assertTrue(waitFor(() -> "详细、契合的解决方案更容易获得【送心意】，请详细输入您的方案".equals(AppTestSupport.toastText()), 2000));
        ((EditText) answer.findViewById(R.id.answer_content_edit)).setText("婚后共同还贷及其增值部分应当依法分割，可协商或起诉。");
        answer.findViewById(R.id.btn_send_answer).performClick();
        // Success is seen as the screen finishing, polled as a method reference.
        assertTrue("the answer is sent and the screen closes", waitFor(answer::isFinishing, 8000));

        // This screen takes its question under `QuestionVO` with a capital Q, not under the key
        // the answer screen used.
        Bundle b = new Bundle();
        b.putSerializable("QuestionVO", q);
        ConsultationLawyerInfoActivity info = open(ConsultationLawyerInfoActivity.class,
                with(ConsultationLawyerInfoActivity.class, b));
        assertTrue(showsSoon(info, "婚后共同还贷及其增值部分"));
    }

    @Test
    public void q4MyAnswersAndAFollowUpReply() throws Exception {
        LawyerAnswerActivity mine = open(LawyerAnswerActivity.class, new Intent());
        assertTrue(showsSoon(mine, "试用期被辞退"));
        // Clicks the matching row of the lawyer's own answers, which should start the answer
        // details.
        row(mine, R.id.base_listview, "试用期被辞退").performClick();
        Intent next = waitForStart(mine, LawyerAnswerDetailsActivity.class, 3000);
        assertNotNull(next);
        LawyerAnswerDetailsActivity details = open(LawyerAnswerDetailsActivity.class, next);
        assertTrue(showsSoon(details, "仲裁需要准备哪些材料"));
        ((EditText) details.findViewById(R.id.reply_editext)).setText("劳动合同、工资流水和解除通知。");
        // The reply should appear on the same details screen without reopening it.
        details.findViewById(R.id.reply_bt_send).performClick();
        assertTrue(showsSoon(details, "劳动合同、工资流水和解除通知。"));
    }

    @Test
    public void q5AskForAPaidConsultation() throws Exception {
        LawyerAnswerDetailsActivity details = open(LawyerAnswerDetailsActivity.class, details(4001));
        TextView apply = details.findViewById(R.id.tv_float_menu_item_index0);
        // Polls until the first float-menu item has loaded with this label and is visible.
        assertTrue(waitFor(() -> "申请付费订单".contentEquals(apply.getText()) && apply.isShown(), 8000));
        // The live item's text colour is ARGB `0xff06b2c8`; after one request it turns
        // `0xff999999`.
        assertEquals("enough back-and-forth: the item is live", 0xff06b2c8, apply.getCurrentTextColor());
        apply.performClick();
        assertTrue(waitFor(() -> "已向客户申请付费订单".equals(AppTestSupport.toastText()), 8000));
        assertTrue("asked once: the item greys", waitFor(() -> apply.getCurrentTextColor() == 0xff999999, 8000));
        // A second tap on the greyed item gets the already-requested toast instead of sending
        // again.
        apply.performClick();
        assertTrue(waitFor(() -> "您已申请付费订单，请等待客户响应".equals(AppTestSupport.toastText()), 8000));
    }

    @Test
    public void q6BuyACaseClueCallTheClientAndListMyClues() throws Exception {
        LawyerAnswerDetailsActivity details = open(LawyerAnswerDetailsActivity.class, details(4002));
        TextView clue = details.findViewById(R.id.tv_float_menu_item_index1);
        assertTrue(waitFor(() -> "获取案源".contentEquals(clue.getText()) && clue.isShown(), 8000));
        clue.performClick();
        Intent toPay = waitForStart(details, ToPayActivity.class, 3000);
        assertNotNull("buying the clue goes to the cashier", toPay);
        // The seeded order id and price that the details screen passes to the cashier.
        assertEquals(21, toPay.getExtras().getInt("order_info"));
        assertEquals(15.0, toPay.getExtras().getDouble("price"), 0.001);

        // the cashier: pay from an account, typing the pay password on its keypad
        ToPayActivity cashier = open(ToPayActivity.class, toPay);
        // Waits 1000 ms for the cashier to load its payment options before submitting.
        waitFor(() -> false, 1000);
        cashier.findViewById(R.id.submit).performClick();
        // `payDialog` gives the pay-password dialog; `typePin` enters the lawyer's pay password on
        // its keypad.
        AppTestSupport.typePin(AppTestSupport.payDialog(cashier).pay_pw, "123456");
        assertTrue("paid, the cashier closes", waitFor(cashier::isFinishing, 8000));

        // Reopening the same question after paying should turn the second menu item into the
        // contact item.
        LawyerAnswerDetailsActivity after = open(LawyerAnswerDetailsActivity.class, details(4002));
        TextView contact = after.findViewById(R.id.tv_float_menu_item_index1);
        assertTrue(waitFor(() -> "联系用户".contentEquals(contact.getText()), 8000));
        contact.performClick();
        // Reads the very next started activity without draining, so the call intent must be the
        // first start after this screen opened.
        Intent call = shadowOf(after).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800004003", call.getData().toString());

        // The bought clue should now appear in the lawyer's clue list.
        ActivityMineCaseClue clues = open(ActivityMineCaseClue.class, new Intent());
        assertTrue(showsSoon(clues, "被电动车撞伤"));
    }

    @Test
    public void q7FirstAnswerShowsTheReward() throws Exception {
        QuestionVO q = new QuestionVO();
        // Answering question 4003 is expected to be its first answer, which is what earns the
        // reward.
        q.setQuestion_id(4003);
        Intent intent = with(AnswerQuestionActivity.class, null);
        intent.putExtra("questionVO", q);
        AnswerQuestionActivity answer = open(AnswerQuestionActivity.class, intent);
        waitFor(() -> false, 300);
        ((EditText) answer.findViewById(R.id.answer_content_edit)).setText("合同约定了工期和违约金的，可按约定主张。");
        answer.findViewById(R.id.btn_send_answer).performClick();
        // Polls up to 8000 ms for the reward screen start after sending.
        Intent toReward = waitForStart(answer, RewardActivity.class, 8000);
        assertNotNull("the first answer earns a reward", toReward);
        RewardActivity reward = open(RewardActivity.class, toReward);
        assertTrue(shows(reward, "首个回答"));
        assertTrue(shows(reward, "2积分"));
        reward.findViewById(R.id.reward_close).performClick();
        // Checked without waiting, since the close click finishes the screen at once.
        assertTrue("the close view finishes the reward screen", reward.isFinishing());
        // The reward screen finishes with `RESULT_OK`.
        assertEquals(Activity.RESULT_OK, shadowOf(reward).getResultCode());
    }

    /** The server's rules behind answering: one answer per lawyer and question; only a certified lawyer answers. */
    @Test
    public void answerRules() throws Exception {
        QuestionVO q = new QuestionVO();
        q.setQuestion_id(4001);
        Intent intent = with(AnswerQuestionActivity.class, null);
        intent.putExtra("questionVO", q);
        // The signed-in lawyer has already answered question 4001, so the server should refuse
        // this answer.
        AnswerQuestionActivity again = open(AnswerQuestionActivity.class, intent);
        waitFor(() -> false, 300);
        ((EditText) again.findViewById(R.id.answer_content_edit)).setText("再回答一次同一个问题，应当被拒绝才对。");
        again.findViewById(R.id.btn_send_answer).performClick();
        assertTrue(waitFor(() -> "您已回答过该问题".equals(AppTestSupport.toastText()), 8000));
        // A refused answer leaves the screen open, with the typed text still in place, as checked
        // next.
        assertTrue(!again.isFinishing());
        assertEquals("a refused answer stays to be sent again", "再回答一次同一个问题，应当被拒绝才对。",
                ((EditText) again.findViewById(R.id.answer_content_edit)).getText().toString());

        // Switches to an uncertified account for the second rule.
        AppTestSupport.signIn("13800004099");
        Bundle b = new Bundle();
        b.putSerializable("QuestionVO", q);
        ConsultationLawyerInfoActivity info = open(ConsultationLawyerInfoActivity.class,
                with(ConsultationLawyerInfoActivity.class, b));
        assertTrue(showsSoon(info, "我来回答"));
        info.findViewById(R.id.i_answer).performClick();
        assertTrue(waitFor(() -> "您还未认证，快去认证吧!".equals(AppTestSupport.toastText()), 3000));
        // The uncertified tap only shows a toast and starts nothing.
        assertEquals(null, shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void h7Leaderboard() throws Exception {
        LawyerTOPActivity top = open(LawyerTOPActivity.class, new Intent());
        assertTrue(showsSoon(top, "律师"));
        assertNotNull("the lawyer's place on the board", row(top, R.id.listview, "孙立律师"));
        System.out.println("== leaderboard: " + shownTexts(top.getWindow().getDecorView()));
    }

    @Test
    public void h8LawyerProfile() throws Exception {
        // Signed in as a client, so the reviews id below must come from the shown lawyer and not
        // the user.
        AppTestSupport.signIn("13800004002"); // a client looks at the lawyer's page
        LawyerVO vo = new LawyerVO();
        vo.setUser_id(4001);
        Bundle b = new Bundle();
        b.putSerializable("LawyerVO", vo);
        LawyerInfoActivity info = open(LawyerInfoActivity.class, with(LawyerInfoActivity.class, b));
        assertTrue(showsSoon(info, "孙立"));
        assertTrue(shows(info, "钱塘律师事务所"));
        System.out.println("== lawyer: " + shownTexts(info.getWindow().getDecorView()));
        // the reviews are the shown lawyer's, not the signed-in user's
        info.findViewById(R.id.ll_evaluate).performClick();
        Intent reviews = waitForStart(info, LawyerEvaluateListActivity.class, 2000);
        assertNotNull(reviews);
        // `lawyerID` must be 4001, the id of the `LawyerVO` passed in.
        assertEquals(4001, reviews.getIntExtra("lawyerID", 0));
    }

    @Test
    public void h9LawyerCaseRecord() throws Exception {
        Bundle b = new Bundle();
        b.putInt("lawyerID", 4001);
        LawyerCaseActivity cases = open(LawyerCaseActivity.class, with(LawyerCaseActivity.class, b));
        assertTrue(showsSoon(cases, "李某与某科技公司劳动争议一审民事判决书"));
        System.out.println("== cases: " + shownTexts(cases.getWindow().getDecorView()));
        // A figure the case-record page must show, as seeded.
        assertTrue(shows(cases, "67"));

        // the full list, filtered by a tag
        cases.findViewById(R.id.ll_more_case).performClick();
        // Opens the list with the start captured within 2000 ms; a null intent here would make
        // `open` fail.
        LawyerCaseListActivity list = open(LawyerCaseListActivity.class,
                waitForStart(cases, LawyerCaseListActivity.class, 2000));
        assertTrue(showsSoon(list, "王某与某物流公司劳动争议二审民事判决书"));
        ViewGroup tags = list.findViewById(R.id.ftl_tag);
        // Clicks every tag whose label starts with 婚姻家庭, not only the first.
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (((TextView) tags.getChildAt(i)).getText().toString().startsWith("婚姻家庭")) {
                tags.getChildAt(i).performClick();
            }
        }
        // The filter must drop the labour-dispute case, while the divorce case stays.
        assertTrue(waitFor(() -> !shows(list, "王某与某物流公司劳动争议二审民事判决书"), 5000));
        assertTrue(shows(list, "刘某与张某离婚纠纷一审民事判决书"));
    }
}
