/*
 * End-to-end Robolectric tests for the lawyer circle (feed, praising, posting with and without
 * pictures, forwarding, comments and replies, reporting, tipping through the cashier, picture
 * viewer, search, personal pages, favourites) and for the message centre and IM chat. Each test
 * signs in an account, builds the real activities, clicks their views and waits for the server's
 * answers. The private helpers unwrap list adapters from header wrappers, find a post by its
 * dynamic id, find fragments through nested managers, click buttons of the latest dialog and read
 * toasts. The server is started once for the class and keeps the changes tests make, so assertions
 * on counts and lists rely on the seeded data and, in places, allow for what other tests have
 * added.
 */
package com.ixrofen.lawyer.client;

import static com.ixrofen.lawyer.client.AppTestSupport.shownTexts;
import static com.ixrofen.lawyer.client.AppTestSupport.waitFor;
import static com.ixrofen.lawyer.client.AppTestSupport.waitForStart;
import static com.ixrofen.lawyer.client.AppTestSupport.payDialog;
import static com.ixrofen.lawyer.client.AppTestSupport.typePin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTabHost;
import androidx.viewpager.widget.ViewPager;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.activity.AiFaChatActivity2;
import com.ixrofen.base.vo.dynamic.DynamicCommentVO;
import com.ixrofen.base.vo.dynamic.DynamicVO;
import com.ixrofen.base.vo.message.MessageVO;
import com.ixrofen.client.constant.AppData;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.MediaUtils;
import com.ixrofen.lawyer.client.lawyercircle.AlbumSelect.PhotoPickupActivity;
import com.ixrofen.lawyer.client.lawyercircle.CircleImageLookActivity;
import com.ixrofen.lawyer.client.ui.ForwardToLawyerCircleActivity;
import com.ixrofen.lawyer.client.ui.InfoCenterActivity;
import com.ixrofen.lawyer.client.ui.MainActivity;
import com.ixrofen.lawyer.client.ui.LawyerCircleActivity;
import com.ixrofen.lawyer.client.ui.LawyerCircleCollectActivity;
import com.ixrofen.lawyer.client.ui.LawyerCircleCommentActivity;
import com.ixrofen.lawyer.client.ui.LawyerCircleDetailOneActivity;
import com.ixrofen.lawyer.client.ui.MyMessageFragment;
import com.ixrofen.lawyer.client.ui.PersonHomePageActivity;
import com.ixrofen.lawyer.client.ui.PushLawyerCircleActivity;
import com.ixrofen.lawyer.client.ui.ReportCircleActivity;
import com.ixrofen.lawyer.client.ui.ReportFragment1;
import com.ixrofen.lawyer.client.ui.ReportFragment2;
import com.ixrofen.lawyer.client.ui.ReportFragment3;
import com.ixrofen.lawyer.client.ui.SearchLawyerCircleActivity;
import com.ixrofen.lawyer.client.ui.SendLoveActivity;
import com.ixrofen.lawyer.client.ui.ToPayActivity;
import com.ixrofen.lawyer.client.ui.adapter.LawyerCircleAdapter;
import com.ixrofen.lawyer.client.ui.adapter.LawyerCircleDetailAdapter;
import com.ixrofen.lawyer.client.ui.adapter.MessageCenterAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The lawyer circle and messages against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {

    // seeded in seed-circle.json: lawyers 周明远 (7101) and 吴静 (7102), client 陈先生 (7103)
    private static final String ZHOU = "13800007101";
    /**
     * Second lawyer account; the favourites, message and rules tests sign in with it.
     */
    private static final String WU = "13800007102";

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once for the class, so every test shares the same server and its data.
        AppTestSupport.server();
    }

    /** The app's data folder, which the first address-table download makes on a device (posting needs it). */
    private static void dataFolder() {
        // mkdirs creates the parent folder of AppData.fileBody and does nothing when it already
        // exists; the posting and forwarding tests call it before posting.
        new File(AppData.fileBody).getParentFile().mkdirs();
    }

    // ------------------------------------------------------------------ helpers

    /** The circle adapter of a list screen, once it holds posts (or null). */
    private static LawyerCircleAdapter feed(View root) throws InterruptedException {
        // Waits up to 8 s for the feed adapter to hold at least one post and then returns it, or
        // null if it never did.
        waitFor(() -> circleAdapter(root) != null && circleAdapter(root).getCount() > 0, 8000);
        return circleAdapter(root);
    }

    private static LawyerCircleAdapter circleAdapter(View root) {
        // The feed list is main_news_listview on every screen that shows posts: the circle, search
        // results, a personal page and favourites.
        return adapterOf((ListView) root.findViewById(R.id.main_news_listview), LawyerCircleAdapter.class);
    }

    private static <T> T adapterOf(ListView list, Class<T> type) {
        ListAdapter a = list == null ? null : list.getAdapter();
        // Lists with header views wrap their adapter in a HeaderViewListAdapter, so the real
        // adapter is taken out before the type check.
        if (a instanceof HeaderViewListAdapter) {
            a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        }
        // isInstance is false for null, so a missing list or adapter gives null instead of an
        // exception.
        return type.isInstance(a) ? type.cast(a) : null;
    }

    /**
     * Adapter positions exclude the list's header rows; -1 means the post is not in the feed.
     */
    private static int position(LawyerCircleAdapter adapter, int dynamicId) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((DynamicVO) adapter.getItem(i)).getDynamic_id() == dynamicId) {
                return i;
            }
        }
        return -1;
    }

    private static DynamicVO post(LawyerCircleAdapter adapter, int dynamicId) {
        int at = position(adapter, dynamicId);
        // Returns the DynamicVO object the adapter holds, so changes the screen makes to it in
        // place are seen by the caller.
        return at < 0 ? null : (DynamicVO) adapter.getItem(at);
    }

    private static List<String> contents(LawyerCircleAdapter adapter) {
        List<String> out = new ArrayList<String>();
        // A null adapter gives an empty list, so callers can assert on contents even if the feed
        // never loaded.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            out.add(((DynamicVO) adapter.getItem(i)).getContent());
        }
        return out;
    }

    private static View row(LawyerCircleAdapter adapter, ListView list, int dynamicId) {
        // Builds the row view for the post with no view to recycle, so its click listeners belong
        // to the adapter.
        return adapter.getView(position(adapter, dynamicId), null, list);
    }

    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // The app's toasts use a custom view with the tv_toast text; a toast without it falls back
        // to its plain text.
        TextView text = toast.getView() == null ? null : toast.getView().findViewById(R.id.tv_toast);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    private static boolean toastSays(String text) {
        // Compares with the text first so a null toast gives false rather than an exception.
        return text.equals(lastToast());
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return fragment(activity.getSupportFragmentManager(), type);
    }

    /** The first fragment of that type in the manager or in its fragments' child managers. */
    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        // Depth-first: each fragment is checked, then its child fragments, before the next
        // sibling, so nested fragments such as pager pages are found.
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T child = fragment(f.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** Clicks a button of the dialog last shown (the app's bottom menus). */
    private static void clickInDialog(int id) throws InterruptedException {
        // The bottom menus are dialogs that may take a moment to appear, so the test waits up to 3
        // s for one holding the button id before clicking.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(id) != null, 3000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent detailOf(int dynamicId) {
        // The detail screen picks its post from the Dynamic_id extra.
        return new Intent(RuntimeEnvironment.getApplication(), LawyerCircleDetailOneActivity.class)
                .putExtra("Dynamic_id", dynamicId);
    }

    private static LawyerCircleDetailAdapter detailList(Activity detail, int atLeast) throws InterruptedException {
        ListView list = detail.findViewById(R.id.listview);
        // With atLeast 0 this just waits for the adapter to exist; a higher value waits until that
        // many items, such as seeded comments, have loaded.
        waitFor(() -> adapterOf(list, LawyerCircleDetailAdapter.class) != null
                && adapterOf(list, LawyerCircleDetailAdapter.class).getCount() >= atLeast, 8000);
        return adapterOf(list, LawyerCircleDetailAdapter.class);
    }

    private static LawyerCircleDetailAdapter detailAdapter(Activity detail) {
        return adapterOf((ListView) detail.findViewById(R.id.listview), LawyerCircleDetailAdapter.class);
    }

    private static DynamicCommentVO comment(LawyerCircleDetailAdapter adapter, String content) {
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof DynamicCommentVO && content.equals(((DynamicCommentVO) item).getContent())) {
                return (DynamicCommentVO) item;
            }
        }
        return null;
    }

    /** Writes the text into a comment / reply screen and sends it (title bar 发送). */
    private static void sendComment(Intent started, String text) throws InterruptedException {
        LawyerCircleCommentActivity screen = open(LawyerCircleCommentActivity.class, started);
        // The comment screen's input is looked up again after the wait, so an early lookup cannot
        // fail.
        waitFor(() -> screen.findViewById(R.id.et_comment) != null, 2000);
        ((EditText) screen.findViewById(R.id.et_comment)).setText(text);
        // The title bar's right area is the 发送 button; the screen finishes once the server has
        // taken the comment.
        screen.getTitleBar().getRightLayout().performClick();
        assertTrue("the comment screen closes once sent", waitFor(screen::isFinishing, 5000));
    }

    /** A view in the header rows of a list. */
    private static <T extends View> T header(ListView list, int id) {
        // The cast holds only for lists with header views. Header positions come first in the
        // adapter, so indices below getHeaderViewsCount() give the header views.
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        for (int i = 0; i < list.getHeaderViewsCount(); i++) {
            View found = adapter.getView(i, null, list).findViewById(id);
            if (found != null) {
                return (T) found;
            }
        }
        return null;
    }

    /** The main screen, the tab given, a click on the entry there: the intent of the screen it opens. */
    private static Intent fromMainTab(int tab, String tag, int entry, Class<? extends Activity> target)
            throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(R.id.main_tabhost)).setCurrentTab(tab);
        assertTrue(tag + " shows", waitFor(() -> {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
            // The fragment's view may not exist right after the tab switch, so the wait also needs
            // the entry view inside it.
            return f != null && f.getView() != null && f.getView().findViewById(entry) != null;
        }, 5000));
        main.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(entry).performClick();
        Intent next = waitForStart(main, target, 3000);
        assertNotNull(tag + " opens " + target.getSimpleName(), next);
        return next;
    }

    // ------------------------------------------------------------------ jobs

    /** Find tab 律师圈 -> the feed; praising a post counts it, on the server too. */
    @Test
    public void c1_feedShowsPostsAndPraiseIsKept() throws Exception {
        AppTestSupport.signIn(ZHOU);
        // Tab index 3 is the 发现 tab, whose ll_lawyerfriend entry opens the circle.
        Intent toCircle = fromMainTab(3, "发现", R.id.ll_lawyerfriend, LawyerCircleActivity.class);
        LawyerCircleActivity circle = open(LawyerCircleActivity.class, toCircle);
        assertEquals("律师圈", circle.getTitleBar().getTitleText().getText().toString());
        ListView list = circle.findViewById(R.id.main_news_listview);
        LawyerCircleAdapter adapter = feed(circle.getWindow().getDecorView());
        assertNotNull("the feed shows posts", adapter);
        View row = row(adapter, list, 7101);
        // The row must show both the post text and its author's display text, and the list of
        // shown texts is the failure message.
        assertTrue(shownTexts(row).toString(), shownTexts(row).contains("劳动合同到期不续签，经济补偿怎么算？"));
        assertTrue(shownTexts(row).toString(), shownTexts(row).contains("吴静律师"));

        // The praise updates the DynamicVO held by the adapter once the server agrees, so the same
        // object is polled below.
        row.findViewById(R.id.ll_zan).performClick();
        DynamicVO praised = post(adapter, 7101);
        assertTrue(waitFor(() -> praised.getIs_praise() == 1, 5000));
        // The seeded post starts with no praises, so one praise gives a count of exactly 1.
        assertEquals(1, praised.getPraise_num());

        // A second circle screen loads the feed again from the server, so the praise must have
        // been stored there, not only in memory.
        LawyerCircleActivity again = Robolectric.buildActivity(LawyerCircleActivity.class).setup().get();
        DynamicVO fresh = post(feed(again.getWindow().getDecorView()), 7101);
        assertEquals(1, fresh.getIs_praise());
        assertEquals(1, fresh.getPraise_num());
    }

    /** The feed's post icon -> 发表文字 / 发表图文 -> the new post heads the feed. */
    @Test
    public void c2_postTextThenTextWithPictures() throws Exception {
        AppTestSupport.signIn(ZHOU);
        dataFolder();
        LawyerCircleActivity circle = Robolectric.buildActivity(LawyerCircleActivity.class).setup().get();
        feed(circle.getWindow().getDecorView());
        // ImgRight1 is the post icon; it opens a bottom menu in which the bt_collect button leads
        // to 发表文字.
        circle.getTitleBar().getImgRight1().performClick();
        clickInDialog(R.id.bt_collect);
        Intent toText = waitForStart(circle, PushLawyerCircleActivity.class, 3000);
        assertNotNull(toText);
        PushLawyerCircleActivity text = open(PushLawyerCircleActivity.class, toText);
        assertEquals("发表文字", text.getTitleBar().getTitleText().getText().toString());
        text.getTitleBar().getRightLayout().performClick();
        // An empty post is refused locally with the toast, and the screen stays open.
        assertTrue(waitFor(() -> toastSays("发布内容不能为空"), 2000));
        ((EditText) text.findViewById(R.id.tv_push_content)).setText("今天办结一起合同纠纷。");
        text.getTitleBar().getRightLayout().performClick();
        // The screen finishes after the server accepts the text post; 8 s allows for the upload.
        assertTrue("posting closes the screen", waitFor(text::isFinishing, 8000));

        // text + a picture chosen in the album
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        // The "note_pic" type extra turns the posting screen into 发表图文 with its picture grid.
        Intent toPics = new Intent(circle, PushLawyerCircleActivity.class).putExtra("type", "note_pic");
        PushLawyerCircleActivity pics = open(PushLawyerCircleActivity.class, toPics);
        assertEquals("发表图文", pics.getTitleBar().getTitleText().getText().toString());
        ((EditText) pics.findViewById(R.id.tv_push_content)).setText("庭前会议材料");
        waitFor(() -> pics.findViewById(R.id.iv_add) != null, 2000);
        pics.findViewById(R.id.iv_add).performClick();
        Intent album = waitForStart(pics, PhotoPickupActivity.class, 3000);
        assertNotNull("the add tile opens the album", album);
        // A small 40×30 JPEG is written to the cache folder so the post has a real file to upload.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "court.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<MediaUtils.ImageProperty> chosen = new ArrayList<MediaUtils.ImageProperty>();
        // Describes the file as the album returns a chosen picture, with its path and byte size
        // filled from the real file.
        chosen.add(new MediaUtils.ImageProperty("1", "court", "court.jpg", "image/jpeg", "album",
                picture.getPath(), "", (int) picture.length(), false));
        // Delivers the album's result as if the user had picked the picture, under the
        // selected_img_pros key.
        shadowOf(pics).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("selected_img_pros", chosen));
        pics.getTitleBar().getRightLayout().performClick();
        // A 10 s wait allows for the picture upload before the post is sent.
        assertTrue("posting with pictures closes the screen", waitFor(pics::isFinishing, 10000));

        LawyerCircleActivity again = Robolectric.buildActivity(LawyerCircleActivity.class).setup().get();
        LawyerCircleAdapter adapter = feed(again.getWindow().getDecorView());
        List<String> shown = contents(adapter);
        assertTrue(shown.toString(), shown.contains("今天办结一起合同纠纷。"));
        // The picture post is found by its text, since other tests add posts and positions differ
        // from run to run.
        DynamicVO withPics = (DynamicVO) adapter.getItem(shown.indexOf("庭前会议材料"));
        assertEquals(1, withPics.getImgList().size());
        // The stored picture path contains /files/, which shows the upload reached the server's
        // file storage.
        assertTrue(withPics.getImgList().get(0).getImg_path().contains("/files/"));
    }

    /** A row's forward -> 转发到律师圈 with a comment -> the forward shows with its source. */
    @Test
    public void c3_forwardAPostToTheCircle() throws Exception {
        AppTestSupport.signIn(ZHOU);
        dataFolder();
        LawyerCircleActivity circle = Robolectric.buildActivity(LawyerCircleActivity.class).setup().get();
        ListView list = circle.findViewById(R.id.main_news_listview);
        LawyerCircleAdapter adapter = feed(circle.getWindow().getDecorView());
        row(adapter, list, 7101).findViewById(R.id.ll_forward).performClick();
        // In the forward menu, bt_lawyer_circle chooses forwarding to the circle.
        clickInDialog(R.id.bt_lawyer_circle);
        Intent toForward = waitForStart(circle, ForwardToLawyerCircleActivity.class, 3000);
        assertNotNull(toForward);
        ForwardToLawyerCircleActivity forward = open(ForwardToLawyerCircleActivity.class, toForward);
        // A fixed pause of up to 300 ms so the forwarded post's content is shown before it is
        // checked.
        waitFor(() -> false, 300);
        assertTrue(shownTexts(forward.getWindow().getDecorView()).contains("劳动合同到期不续签，经济补偿怎么算？"));
        forward.getTitleBar().getRightLayout().performClick();
        // A forward needs its own comment: an empty one is refused with the toast.
        assertTrue(waitFor(() -> toastSays("转发内容不能为空"), 2000));
        ((EditText) forward.findViewById(R.id.forward_evaluate)).setText("值得一看");
        forward.getTitleBar().getRightLayout().performClick();
        assertTrue(waitFor(forward::isFinishing, 8000));

        LawyerCircleActivity again = Robolectric.buildActivity(LawyerCircleActivity.class).setup().get();
        LawyerCircleAdapter fresh = feed(again.getWindow().getDecorView());
        DynamicVO mine = (DynamicVO) fresh.getItem(contents(fresh).indexOf("值得一看"));
        // The forward points back to post 7101 as its source.
        assertEquals(7101, mine.getSourceDynamic().getDynamic_id());
        // Only a lower bound, since other runs or tests may also have forwarded the post.
        assertTrue(post(fresh, 7101).getTransmit_num() >= 1);
    }

    /** Open a post: comment, reply to another's comment, praise a comment, favourite it. */
    @Test
    public void c4_commentReplyPraiseCommentAndFavorite() throws Exception {
        AppTestSupport.signIn(ZHOU);
        LawyerCircleDetailOneActivity detail = open(LawyerCircleDetailOneActivity.class, detailOf(7101));
        assertEquals("正文", detail.getTitleBar().getTitleText().getText().toString());
        // Waits until at least the two seeded comments are loaded.
        LawyerCircleDetailAdapter comments = detailList(detail, 2);
        assertNotNull(comment(comments, "还要看是否由用人单位提出不续签。"));

        detail.findViewById(R.id.ll_comment).performClick();
        Intent toComment = waitForStart(detail, LawyerCircleCommentActivity.class, 3000);
        sendComment(toComment, "同意楼上的观点");
        // The detail screen reloads its comments when the comment screen returns RESULT_OK, so
        // that result is delivered by hand.
        shadowOf(detail).receiveResult(toComment, Activity.RESULT_OK, null);
        assertTrue(waitFor(() -> comment(detailAdapter(detail), "同意楼上的观点") != null, 5000));

        // praise 吴静's comment, then reply to it from its menu
        DynamicCommentVO hers = comment(detailList(detail, 0), "还要看是否由用人单位提出不续签。");
        ListView list = detail.findViewById(R.id.listview);
        LawyerCircleDetailAdapter adapter = detailList(detail, 0);
        int at = 0;
        // The position is found by identity in the adapter; the comment was just found there, so
        // the loop stops.
        while (adapter.getItem(at) != hers) {
            at++;
        }
        // Praises the comment through its own row's ll_comment_zan, and the wait polls the kept
        // object for the new count and flag.
        adapter.getView(at, null, list).findViewById(R.id.ll_comment_zan).performClick();
        assertTrue(waitFor(() -> hers.getPraiseNum() == 1 && hers.getIs_praise() == 1, 5000));
        // ListView positions count header rows and adapter positions do not, so the header count
        // is added to reach the same comment.
        list.performItemClick(null, at + list.getHeaderViewsCount(), 0);
        // The item click opens the comment's menu, whose bt_comment button starts the reply
        // screen.
        clickInDialog(R.id.bt_comment);
        Intent toReply = waitForStart(detail, LawyerCircleCommentActivity.class, 3000);
        assertNotNull(toReply);
        sendComment(toReply, "单位不续签才有补偿");
        shadowOf(detail).receiveResult(toReply, Activity.RESULT_OK, null);
        assertTrue(waitFor(() -> {
            DynamicCommentVO c = comment(detailAdapter(detail), "还要看是否由用人单位提出不续签。");
            // After reloading, the comment must hold exactly the one new reply and still keep its
            // praise count of 1.
            return c != null && c.getReplyList() != null && c.getReplyList().size() == 1
                    && "单位不续签才有补偿".equals(c.getReplyList().get(0).getContent())
                    && c.getPraiseNum() == 1;
        }, 5000));

        // The title bar's right area opens the post menu, where bt_collect adds the post to
        // favourites.
        detail.getTitleBar().getRightLayout().performClick();
        clickInDialog(R.id.bt_collect);
        assertTrue(waitFor(() -> toastSays("收藏成功"), 5000));
        // the menu follows: the same button now takes the favourite back
        Dialog first = ShadowDialog.getLatestDialog();
        detail.getTitleBar().getRightLayout().performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != first, 3000));
        // The menu is built again each time, and after favouriting, the same button reads 取消收藏.
        assertEquals("取消收藏", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.bt_collect)).getText().toString());
        clickInDialog(R.id.bt_collect);
        assertTrue(waitFor(() -> toastSays("取消收藏成功"), 5000));
    }

    /** The author deletes a post from its menu; it is gone from the feed. */
    @Test
    public void c4_deleteOwnPost() throws Exception {
        AppTestSupport.signIn(ZHOU);
        // Post 7102 belongs to the signed-in account, so its menu offers bt_delete.
        LawyerCircleDetailOneActivity detail = open(LawyerCircleDetailOneActivity.class, detailOf(7102));
        waitFor(() -> shownTexts(detail.getWindow().getDecorView()).contains("公司章程审查要点整理完毕。"), 5000);
        detail.getTitleBar().getRightLayout().performClick();
        clickInDialog(R.id.bt_delete);
        // Once deleted, the detail screen hides its ll_bottom action bar.
        assertTrue(waitFor(() -> detail.findViewById(R.id.ll_bottom).getVisibility() == View.GONE, 5000));

        LawyerCircleActivity circle = Robolectric.buildActivity(LawyerCircleActivity.class).setup().get();
        // A fresh feed no longer lists the deleted post's text.
        assertFalse(contents(feed(circle.getWindow().getDecorView())).contains("公司章程审查要点整理完毕。"));
    }

    /** The post menu's 举报 -> reason -> description -> done. */
    @Test
    public void c5_reportAPost() throws Exception {
        AppTestSupport.signIn(ZHOU);
        LawyerCircleDetailOneActivity detail = open(LawyerCircleDetailOneActivity.class, detailOf(7103));
        waitFor(() -> shownTexts(detail.getWindow().getDecorView()).contains("今日庭审现场"), 5000);
        detail.getTitleBar().getRightLayout().performClick();
        clickInDialog(R.id.bt_report);
        Intent toReport = waitForStart(detail, ReportCircleActivity.class, 3000);
        assertNotNull(toReport);
        ReportCircleActivity report = open(ReportCircleActivity.class, toReport);
        assertTrue(waitFor(() -> fragment(report, ReportFragment1.class) != null
                && fragment(report, ReportFragment1.class).getView() != null, 3000));
        View step1 = fragment(report, ReportFragment1.class).getView();
        // Submitting with no reason chosen is refused with the toast and stays on step one.
        step1.findViewById(R.id.tv_submit).performClick();
        assertTrue(waitFor(() -> toastSays("请选择举报原因"), 2000));
        // bt3 picks one of the reasons, and the next submit moves to the description step.
        step1.findViewById(R.id.bt3).performClick();
        step1.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> fragment(report, ReportFragment2.class) != null
                && fragment(report, ReportFragment2.class).getView() != null, 3000);
        View step2 = fragment(report, ReportFragment2.class).getView();
        ((EditText) step2.findViewById(R.id.et_report_content)).setText("发布与执业无关的广告");
        step2.findViewById(R.id.tv_submit).performClick();
        ViewPager pager = report.findViewById(R.id.fl_fragment);
        // The pager moves to index 2, the last step, only after the server answers the report.
        assertTrue("the last step shows once the server took the report",
                waitFor(() -> pager.getCurrentItem() == 2, 5000));
        assertNotNull(fragment(report, ReportFragment3.class));
    }

    /** A row's 打赏 -> amount -> the cashier (balance + pay password) -> the post lists the tip. */
    @Test
    public void c6_tipThroughTheCashier() throws Exception {
        AppTestSupport.signIn(ZHOU);
        LawyerCircleActivity circle = Robolectric.buildActivity(LawyerCircleActivity.class).setup().get();
        ListView list = circle.findViewById(R.id.main_news_listview);
        LawyerCircleAdapter adapter = feed(circle.getWindow().getDecorView());
        row(adapter, list, 7101).findViewById(R.id.ll_shang).performClick();
        Intent toLove = waitForStart(circle, SendLoveActivity.class, 3000);
        assertNotNull(toLove);
        SendLoveActivity love = open(SendLoveActivity.class, toLove);
        assertEquals("打赏", love.getTitleBar().getTitleText().getText().toString());
        ((EditText) love.findViewById(R.id.love_price)).setText("8.8");
        love.findViewById(R.id.love_submit).performClick();
        Intent toPay = waitForStart(love, ToPayActivity.class, 3000);
        assertNotNull("the tip goes to the cashier", toPay);
        assertEquals(14, toPay.getExtras().getInt("order_info"));
        assertEquals(7101, toPay.getExtras().getInt("dynamic_id"));
        // Besides the 8.8 price, the cashier receives order_info 14, the post id and the post
        // author's user id as extras.
        assertEquals(7102, toPay.getExtras().getInt("lawyer_id"));
        assertEquals(8.8, toPay.getExtras().getDouble("price"), 0.001);

        // pay from the balance with the pay password
        ToPayActivity pay = open(ToPayActivity.class, toPay);
        assertTrue(waitFor(() -> pay.findViewById(R.id.tag_balance) != null, 3000));
        pay.findViewById(R.id.tag_balance).performClick();
        pay.findViewById(R.id.submit).performClick();
        // The pay password goes into the cashier's dialog; the cashier finishes once payment
        // succeeds.
        typePin(payDialog(pay).pay_pw, "123456");
        assertTrue("paid, the cashier closes", waitFor(pay::isFinishing, 5000));
        // The tip screen shows 打赏成功 when the cashier returns RESULT_OK, so that result is
        // delivered by hand.
        shadowOf(love).receiveResult(toPay, Activity.RESULT_OK, null);
        assertTrue(waitFor(() -> toastSays("打赏成功"), 2000));

        // the post now lists the tip
        LawyerCircleDetailOneActivity detail = open(LawyerCircleDetailOneActivity.class, detailOf(7101));
        TextView tips = detail.findViewById(R.id.shang_num);
        // The tip count text has two spaces between the label and the number, and one tip gives 打赏
        // 1.
        assertTrue(waitFor(() -> "打赏  1".equals(tips.getText().toString()), 5000));
        // as a user does, the tips tab is chosen once the comments have come (the screen casts by the tab chosen)
        waitFor(() -> detailAdapter(detail) != null && detailAdapter(detail).getCommentList() != null, 5000);
        tips.performClick();
        // After tips is clicked, the adapter holds the tip list, which must contain exactly the
        // one tip just paid.
        assertTrue(waitFor(() -> detailAdapter(detail) != null && detailAdapter(detail).getLoveList() != null
                && detailAdapter(detail).getLoveList().size() == 1, 5000));
        assertEquals("周明远", detailAdapter(detail).getLoveList().get(0).getNickname());
        assertEquals(8.8, detailAdapter(detail).getLoveList().get(0).getPrice(), 0.001);

        // one's own post cannot be tipped
        for (int i = 0; i < adapter.getCount(); i++) {
            DynamicVO p = (DynamicVO) adapter.getItem(i);
            if (p.getUser_id() == 7101) {
                adapter.getView(i, null, list).findViewById(R.id.ll_shang).performClick();
                assertTrue(waitFor(() -> toastSays("无法为自己打赏"), 2000));
                break;
            }
        }
    }

    /** A post's pictures -> the picture viewer; its menu praises and favourites the post. */
    @Test
    public void c7_viewPicturesPraiseAndFavorite() throws Exception {
        AppTestSupport.signIn(ZHOU);
        LawyerCircleDetailOneActivity detail = open(LawyerCircleDetailOneActivity.class, detailOf(7103));
        waitFor(() -> shownTexts(detail.getWindow().getDecorView()).contains("今日庭审现场"), 5000);
        // vg_nine_layout is the picture grid; post 7103 has two pictures, so the grid has two
        // children.
        android.view.ViewGroup grid = detail.findViewById(R.id.vg_nine_layout);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(2, grid.getChildCount());
        // Clicking the second picture opens the viewer at it, so the title reads 2/2.
        grid.getChildAt(1).performClick();
        Intent toPictures = waitForStart(detail, CircleImageLookActivity.class, 3000);
        assertNotNull(toPictures);
        CircleImageLookActivity look = open(CircleImageLookActivity.class, toPictures);
        assertTrue(waitFor(() -> "2/2".equals(((TextView) look.findViewById(R.id.tv_title)).getText().toString()), 3000));
        // In the viewer, iv_delete opens the menu with praise and favourite.
        look.findViewById(R.id.iv_delete).performClick();
        clickInDialog(R.id.bt_zan);
        assertTrue(waitFor(() -> toastSays("点赞成功"), 5000));
        look.findViewById(R.id.iv_delete).performClick();
        clickInDialog(R.id.bt_collect);
        assertTrue(waitFor(() -> toastSays("收藏成功"), 5000));

        LawyerCircleActivity circle = Robolectric.buildActivity(LawyerCircleActivity.class).setup().get();
        // A fresh feed must show the post as praised, so the viewer's praise was stored on the
        // server.
        assertEquals("the server keeps the praise", 1, post(feed(circle.getWindow().getDecorView()), 7103).getIs_praise());
    }

    /** The feed's search icon -> a word finds the posts that hold it. */
    @Test
    public void c8_searchTheCircle() throws Exception {
        AppTestSupport.signIn(ZHOU);
        LawyerCircleActivity circle = Robolectric.buildActivity(LawyerCircleActivity.class).setup().get();
        feed(circle.getWindow().getDecorView());
        // ImgRight2 is the search icon.
        circle.getTitleBar().getImgRight2().performClick();
        Intent toSearch = waitForStart(circle, SearchLawyerCircleActivity.class, 3000);
        assertNotNull(toSearch);
        SearchLawyerCircleActivity search = open(SearchLawyerCircleActivity.class, toSearch);
        ((EditText) search.findViewById(R.id.edit_search)).setText("庭审");
        search.findViewById(R.id.tv_search).performClick();
        LawyerCircleAdapter found = feed(search.getWindow().getDecorView());
        // Only the one post containing the search word is expected, exactly as an immutable list.
        assertEquals(List.of("今日庭审现场"), contents(found));
    }

    /** A post's avatar -> the lawyer's circle page with the lawyer and only their posts. */
    @Test
    public void c9_lawyersPersonalCirclePage() throws Exception {
        AppTestSupport.signIn(ZHOU);
        LawyerCircleActivity circle = Robolectric.buildActivity(LawyerCircleActivity.class).setup().get();
        ListView list = circle.findViewById(R.id.main_news_listview);
        LawyerCircleAdapter adapter = feed(circle.getWindow().getDecorView());
        // The post's iv_head avatar opens its author's personal page.
        row(adapter, list, 7103).findViewById(R.id.iv_head).performClick();
        Intent toPage = waitForStart(circle, PersonHomePageActivity.class, 3000);
        assertNotNull(toPage);
        PersonHomePageActivity page = open(PersonHomePageActivity.class, toPage);
        assertEquals("吴静律师", page.getTitleBar().getTitleText().getText().toString());
        LawyerCircleAdapter hers = feed(page.getWindow().getDecorView());
        // Every post on the page must belong to the page's lawyer, user id 7102.
        for (int i = 0; i < hers.getCount(); i++) {
            assertEquals(7102, ((DynamicVO) hers.getItem(i)).getUser_id());
        }
        assertTrue(contents(hers).contains("今日庭审现场"));
        ListView list2 = page.findViewById(R.id.main_news_listview);
        // The lawyer's name and firm are in the list's header rows, so header() looks them up
        // there.
        assertEquals("吴静律师", ((TextView) header(list2, R.id.lawyer_name)).getText().toString());
        assertEquals("静安律师事务所", ((TextView) header(list2, R.id.lawyer_home)).getText().toString());

        // a lawyer who has named no specialities (王芳) has a page too
        row(adapter, list, 2).findViewById(R.id.iv_head).performClick();
        PersonHomePageActivity wang = open(PersonHomePageActivity.class,
                waitForStart(circle, PersonHomePageActivity.class, 3000));
        feed(wang.getWindow().getDecorView());
        ListView list3 = wang.findViewById(R.id.main_news_listview);
        assertEquals("王芳律师", ((TextView) header(list3, R.id.lawyer_name)).getText().toString());
    }

    /** Mine -> 我的收藏: the news tab, then the posts tab with the favourite posts. */
    @Test
    public void c10_myFavourites() throws Exception {
        AppTestSupport.signIn(WU);
        // Tab index 4 is the 我的 tab, whose my_lawyer_circle_collect entry opens the favourites.
        Intent toCollect = fromMainTab(4, "我的", R.id.my_lawyer_circle_collect, LawyerCircleCollectActivity.class);
        LawyerCircleCollectActivity collect = open(LawyerCircleCollectActivity.class, toCollect);
        assertEquals("我的收藏", collect.getTitleBar().getTitleText().getText().toString());
        // A fixed pause of up to 500 ms for the news tab to load before switching.
        waitFor(() -> false, 500);
        // ll_collect_state switches to the posts tab.
        collect.findViewById(R.id.ll_collect_state).performClick();
        LawyerCircleAdapter posts = feed(collect.getWindow().getDecorView());
        assertNotNull("the favourite posts show", posts);
        // Only the post favourited in the seed data for this account is expected.
        assertEquals(List.of("今日庭审现场"), contents(posts));
    }

    /** Message centre -> my messages -> a circle message opens its post. */
    @Test
    public void m1_messageCentreOpensThePost() throws Exception {
        AppTestSupport.signIn(WU);
        // updateUserRemind fetches the unread counts into StaticConstant.remindResult, which the
        // feed header's badge reads.
        StaticConstant.getInstance().updateUserRemind();
        assertTrue(waitFor(() -> StaticConstant.remindResult != null
                && StaticConstant.remindResult.getDynamicRemindNumber() > 0, 5000));
        LawyerCircleActivity circle = Robolectric.buildActivity(LawyerCircleActivity.class).setup().get();
        feed(circle.getWindow().getDecorView());
        TextView badge = header(circle.findViewById(R.id.main_news_listview), R.id.tv_msg_num);
        // The badge text is the count followed by 条新消息.
        assertEquals(StaticConstant.remindResult.getDynamicRemindNumber() + "条新消息", badge.getText().toString());
        badge.performClick();
        Intent toCentre = waitForStart(circle, InfoCenterActivity.class, 3000);
        assertNotNull("the badge opens the message centre", toCentre);
        InfoCenterActivity centre = open(InfoCenterActivity.class, toCentre);
        assertTrue(waitFor(() -> fragment(centre, MyMessageFragment.class) != null
                && fragment(centre, MyMessageFragment.class).getView() != null, 3000));
        // The message list lives inside MyMessageFragment, so the list is looked up in that
        // fragment's view.
        ListView list = fragment(centre, MyMessageFragment.class).getView().findViewById(R.id.listview);
        assertTrue(waitFor(() -> adapterOf(list, MessageCenterAdapter.class) != null
                && adapterOf(list, MessageCenterAdapter.class).getCount() > 0, 8000));
        MessageCenterAdapter messages = adapterOf(list, MessageCenterAdapter.class);
        // One pass finds the position of message 7101 and counts unread circle messages: types 23
        // and 24 with is_read 2.
        int at = -1, unread = 0;
        for (int i = 0; i < messages.getCount(); i++) {
            MessageVO m = (MessageVO) messages.getItem(i);
            at = m.getMessage_id() == 7101 ? i : at;
            unread += (m.getType() == 23 || m.getType() == 24) && m.getIs_read() == 2 ? 1 : 0;
        }
        assertTrue(at >= 0);
        // The badge count must equal the unread circle messages counted in the list.
        assertEquals("the badge counts the unread circle messages", unread,
                StaticConstant.remindResult.getDynamicRemindNumber());
        View row = messages.getView(at, null, list);
        assertTrue(shownTexts(row).toString(), shownTexts(row).contains("周明远评论了您的动态"));
        // An unread message shows message_pot.
        assertEquals("unread: the dot shows", View.VISIBLE, row.findViewById(R.id.message_pot).getVisibility());
        row.performClick();
        Intent toPost = waitForStart(centre, LawyerCircleDetailOneActivity.class, 3000);
        assertNotNull("the message opens its post", toPost);
        // The message opens the detail screen with its post's id in the Dynamic_id extra.
        assertEquals(7101, toPost.getExtras().getInt("Dynamic_id"));
        LawyerCircleDetailOneActivity detail = open(LawyerCircleDetailOneActivity.class, toPost);
        assertTrue(waitFor(() -> shownTexts(detail.getWindow().getDecorView())
                .contains("劳动合同到期不续签，经济补偿怎么算？"), 5000));

        // the message is now read on the server
        InfoCenterActivity again = Robolectric.buildActivity(InfoCenterActivity.class).setup().get();
        waitFor(() -> fragment(again, MyMessageFragment.class) != null
                && fragment(again, MyMessageFragment.class).getView() != null, 3000);
        ListView list2 = fragment(again, MyMessageFragment.class).getView().findViewById(R.id.listview);
        assertTrue(waitFor(() -> {
            MessageCenterAdapter a = adapterOf(list2, MessageCenterAdapter.class);
            if (a == null) {
                return false;
            }
            for (int i = 0; i < a.getCount(); i++) {
                MessageVO m = (MessageVO) a.getItem(i);
                if (m.getMessage_id() == 7101) {
                    return m.getIs_read() == 1;
                }
            }
            return false;
        }, 8000));
        StaticConstant.getInstance().updateUserRemind();
        // Opening one unread message lowers the server's count by exactly one.
        final int left = unread - 1;
        assertTrue(waitFor(() -> StaticConstant.remindResult.getDynamicRemindNumber() == left, 5000));
    }

    /** Chat with a client over IM: the client gets the message and the reply shows. */
    @Test
    public void m2_chatWithAClient() throws Exception {
        AppTestSupport.signIn(ZHOU);
        // The conversation with the client is available only after the sign-in has also logged
        // into IM.
        assertTrue("signed in to IM", waitFor(() -> EMChatManager.getInstance().getConversation("aifa7103") != null, 5000));
        Intent toChat = new Intent(RuntimeEnvironment.getApplication(), AiFaChatActivity2.class)
                .putExtra("user_id", "aifa7103").putExtra("userName", "陈先生");
        AiFaChatActivity2 chat = open(AiFaChatActivity2.class, toChat);
        assertEquals("陈先生", chat.getTitleBar().getTitleText().getText().toString());
        ((EditText) chat.findViewById(R.id.chat_input)).setText("您好，请讲一下案情");
        chat.findViewById(R.id.chat_send).performClick();
        assertTrue(waitFor(() -> shownTexts(chat.findViewById(R.id.chat_list)).contains("您好，请讲一下案情"), 3000));

        // the client, signed in on their side, reads it and answers
        EMChatManager.getInstance().logout();
        // A one-element array lets the callback, an anonymous class, record success for the wait
        // below.
        final boolean[] in = new boolean[1];
        EMChatManager.getInstance().login("aifa7103", "13800007103", new com.easemob.EMCallBack() {
            public void onSuccess() {
                in[0] = true;
            }

            public void onError(int code, String message) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        assertTrue(waitFor(() -> in[0], 3000));
        EMConversation withLawyer = EMChatManager.getInstance().getConversation("aifa7101");
        assertEquals("您好，请讲一下案情", last(withLawyer).getText());
        // The client sees the lawyer's message as the last in the conversation, with one unread
        // message.
        assertEquals(1, withLawyer.getUnreadMsgCount());
        // The client answers with a message addressed to the lawyer's IM id.
        EMChatManager.getInstance().sendMessage(new EMMessage("aifa7103", "aifa7101", "公司拖欠我三个月工资"), null);
        EMChatManager.getInstance().logout();

        // the lawyer is back: the reply shows in the chat
        StaticConstant.loginIM();
        AiFaChatActivity2 back = open(AiFaChatActivity2.class, toChat);
        assertTrue(waitFor(() -> shownTexts(back.findViewById(R.id.chat_list)).contains("公司拖欠我三个月工资"), 3000));
    }

    /** What the circle refuses: a second praise, an empty comment, posting before certification. */
    @Test
    public void rules_repeatPraiseEmptyCommentUncertifiedPoster() throws Exception {
        AppTestSupport.signIn(WU);
        LawyerCircleDetailOneActivity detail = open(LawyerCircleDetailOneActivity.class, detailOf(7103));
        TextView praises = detail.findViewById(R.id.zan_num);
        // Waits for the count text, which starts with 赞 and two spaces, to load.
        assertTrue(waitFor(() -> praises.getText().toString().startsWith("赞  "), 5000));
        // Drops the three-character prefix of 赞 and two spaces, so 赞  4 gives 4.
        int before = Integer.parseInt(praises.getText().toString().substring(3));
        detail.findViewById(R.id.ll_zan).performClick();
        String counted = "赞  " + (before + 1);
        assertTrue(waitFor(() -> counted.equals(praises.getText().toString()), 5000));
        detail.findViewById(R.id.ll_zan).performClick();
        // A second praise is refused by the server with the toast, and the count stays at before +
        // 1.
        assertTrue("the server refuses a second praise", waitFor(() -> toastSays("您已经赞过了"), 5000));
        assertEquals(counted, praises.getText().toString());

        detail.findViewById(R.id.ll_comment).performClick();
        Intent toComment = waitForStart(detail, LawyerCircleCommentActivity.class, 3000);
        LawyerCircleCommentActivity empty = open(LawyerCircleCommentActivity.class, toComment);
        // Sending an empty comment is refused with the toast and the screen stays open.
        empty.getTitleBar().getRightLayout().performClick();
        assertTrue(waitFor(() -> toastSays("评论不能为空"), 2000));
        assertFalse(empty.isFinishing());

        // a newly registered lawyer is not yet certified: no post dialog
        AppTestSupport.signIn("13800007199");
        LawyerCircleActivity circle = Robolectric.buildActivity(LawyerCircleActivity.class).setup().get();
        // Records the latest dialog before the click, so any new dialog would make the identity
        // check fail.
        Dialog shown = ShadowDialog.getLatestDialog();
        circle.getTitleBar().getImgRight1().performClick();
        assertTrue(waitFor(() -> toastSays("您还未通过认证"), 2000));
        assertTrue("no post dialog", ShadowDialog.getLatestDialog() == shown);
    }

    private static EMMessage last(EMConversation conversation) {
        // The last message of the conversation; the caller expects at least one.
        return conversation.getAllMessages().get(conversation.getAllMessages().size() - 1);
    }
}
