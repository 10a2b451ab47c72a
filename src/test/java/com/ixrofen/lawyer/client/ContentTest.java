/*
 * Robolectric tests of the lawyer app's content screens, run against the shared stub server:
 * agreements, the update prompt, the home banner and news, article comments and favourites, the
 * Find tab's web tools, the contract library with payment and download, and the preservation
 * application. Tests either reach the home screen through the splash, as main() does, and switch
 * tabs by index and tag, or build a screen directly from a hand-made intent. Each started intent
 * is caught with waitForStart and replayed through open into a new activity. Web pages are checked
 * by the last URL loaded into the first WebView in a view tree, and lists by the texts their
 * adapters draw.
 */
package com.ixrofen.lawyer.client;

import static com.ixrofen.lawyer.client.AppTestSupport.shownTexts;
import static com.ixrofen.lawyer.client.AppTestSupport.toastText;
import static com.ixrofen.lawyer.client.AppTestSupport.waitFor;
import static com.ixrofen.lawyer.client.AppTestSupport.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrofen.base.vo.init.SplashVO;
import com.ixrofen.base.vo.news.NewsVO;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.UtilAppUpdate;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;
import com.ixrofen.lawyer.client.ui.AboutAiFaActivity;
import com.ixrofen.lawyer.client.ui.LawWritActivity;
import com.ixrofen.lawyer.client.ui.LawWritDetailActivity;
import com.ixrofen.lawyer.client.ui.MainActivity;
import com.ixrofen.lawyer.client.ui.NewsInfoActivity;
import com.ixrofen.lawyer.client.ui.NewsNormalActivity;
import com.ixrofen.lawyer.client.ui.PreservationActivity;
import com.ixrofen.lawyer.client.ui.PreservationApplyAcitivy;
import com.ixrofen.lawyer.client.ui.RegisterActivity;
import com.ixrofen.lawyer.client.ui.SearchWritActivity;
import com.ixrofen.lawyer.client.ui.ShowH5Activity;
import com.ixrofen.lawyer.client.ui.ToPayActivity;
import com.ixrofen.lawyer.client.ui.UserPrivacyProtocolActivity;
import com.ixrofen.lawyer.client.ui.UserProtocolActivity;
import com.ixrofen.lawyer.client.ui.WelcomeActivity;
import com.ixrofen.lawyer.client.ui.WelcomeFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Agreements, updates, news, web pages, the Find tab's tools, the contract library and preservation. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Starts the stub server once for the whole class.
        AppTestSupport.server();
    }

    /** The main screen as the splash opens it (the splash loads the app's settings: news kinds, tool pages). */
    private static MainActivity main() throws Exception {
        // Permissions come first. The splash may take up to 15 s before it starts MainActivity,
        // whose captured intent is then replayed.
        AppTestSupport.grantStartPermissions();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent toMain = waitForStart(welcome, MainActivity.class, 15000);
        assertNotNull(toMain);
        return open(MainActivity.class, toMain);
    }

    /** The splash's picture, tapped, opens its link from the home screen, once: no later home screen gets it again. */
    @Test
    public void splashLinkOpensOnce() throws Exception {
        // Sets EventBus's static default instance to null by reflection. EventBus.getDefault()
        // then builds a new bus on next use, so the sticky SplashVO check below sees only that
        // bus.
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null); // a fresh process: no home screen of an earlier test listens
        AppTestSupport.grantStartPermissions();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        View picture = welcome.findViewById(R.id.iv_welcomefragment);
        // The picture gets its click listener only once the splash data has loaded, so the test
        // waits for it before clicking.
        assertTrue(waitFor(picture::hasOnClickListeners, 5000));
        picture.performClick();
        MainActivity main = open(MainActivity.class, waitForStart(welcome, MainActivity.class, 2000));
        Intent link = waitForStart(main, NewsNormalActivity.class, 3000);
        assertNotNull(link);
        // The link arrives as the content of the NewsVO extra. The sticky SplashVO must then be
        // gone, which is what keeps later home screens from opening it again.
        assertTrue(((NewsVO) link.getSerializableExtra("NewsVO")).getContent().endsWith("/h5/splash?from=app"));
        assertNull(EventBus.getDefault().getStickyEvent(SplashVO.class));
    }

    private static Fragment tab(MainActivity main, int index, String name) throws Exception {
        FragmentTabHost tabs = main.findViewById(R.id.main_tabhost);
        // Index and tag must name the same tab, e.g. 1 and 资讯. The fragment is looked up again
        // after waiting for its view.
        tabs.setCurrentTab(index);
        waitFor(() -> {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag(name);
            return f != null && f.getView() != null;
        }, 5000);
        return main.getSupportFragmentManager().findFragmentByTag(name);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Robolectric records started activities without launching them, so open runs the captured
        // intent through a full setup.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static WebView webView(View root) {
        // Depth-first search that returns the first WebView in child order, or null when the tree
        // holds none.
        if (root instanceof WebView) {
            return (WebView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) root).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    private static String loaded(Activity a) {
        return loaded(a.getWindow().getDecorView());
    }

    private static String loaded(View root) {
        WebView w = webView(root);
        // The URL Robolectric's shadow recorded as last loaded; null when there is no WebView or
        // nothing was loaded.
        return w == null ? null : shadowOf(w).getLastLoadedUrl();
    }

    /** What the list's rows show (each row as its adapter draws it). */
    private static List<String> rowTexts(ListView list) {
        List<String> out = new ArrayList<String>();
        if (list.getAdapter() != null) {
            // Skips header rows at the start and footer rows at the end. With 1 header, 3 data
            // rows and 1 footer the count is 5, and positions 1 to 3 are drawn.
            for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
                out.addAll(shownTexts(list.getAdapter().getView(i, null, list)));
            }
        }
        return out;
    }

    private static String title(AiFaBaseActivity a) {
        // The title shown in the activity's title bar, read as plain text.
        return a.getTitleBar().getTitleText().getText().toString();
    }

    /** The sign-in screen's service link opens the user agreement; About opens the privacy agreement. */
    @Test
    public void signInScreenOpensTheUserAgreement() throws Exception {
        // Built with no sign-in; the service link must start UserProtocolActivity.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.service).performClick();
        Intent toAgreement = waitForStart(register, UserProtocolActivity.class, 1000);
        assertNotNull(toAgreement);
        UserProtocolActivity agreement = open(UserProtocolActivity.class, toAgreement);
        assertEquals("用户协议", title(agreement));
        assertTrue(loaded(agreement).endsWith("/other/app_treaty.html"));

        // About is opened with an empty intent; its privacy link must open the privacy agreement
        // page.
        AboutAiFaActivity about = open(AboutAiFaActivity.class, new Intent());
        about.findViewById(R.id.about_privacy_protocol).performClick();
        Intent toPrivacy = waitForStart(about, UserPrivacyProtocolActivity.class, 1000);
        assertNotNull(toPrivacy);
        UserPrivacyProtocolActivity privacy = open(UserPrivacyProtocolActivity.class, toPrivacy);
        assertEquals("隐私协议", title(privacy));
        assertTrue(loaded(privacy).endsWith("/other/app_privacy.html"));
    }

    /** A newer version on the server shows the update dialog on the home tab; 立即更新 opens the download. */
    @Test
    public void newerVersionOffersTheUpdate() throws Exception {
        MainActivity main = main();
        // The update dialog is expected after main(); the test takes the last dialog shown and
        // checks its release notes text.
        waitFor(() -> ShadowDialog.getLatestDialog() != null, 3000);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(shownTexts(update.getWindow().getDecorView()).contains("修复已知问题"));
        // R.id.ok starts a plain ACTION_VIEW intent whose data is the apk's URL.
        update.findViewById(R.id.ok).performClick();
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getDataString().endsWith("/files/lawyer.apk"));
    }

    /** 不再提示 skips that version: on the next start the cache check runs and no prompt comes. */
    @Test
    public void skippedVersionIsNotOfferedAgain() throws Exception {
        MainActivity main = main();
        waitFor(() -> ShadowDialog.getLatestDialog() != null, 3000);
        // R.id.cancle is the skip button. ShadowDialog.reset then clears the recorded dialogs, so
        // only the dialogs of the second start are checked.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancle).performClick();
        ShadowDialog.reset();
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertNotNull(waitForStart(again, MainActivity.class, 15000));
        // The second splash has reloaded WelcomeFragment.versionInfo, and the update check runs on
        // it directly.
        UtilAppUpdate.getInstanse().versionUpdate(main, WelcomeFragment.versionInfo); // as the home screen does
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shownTexts(shown.getWindow().getDecorView()).contains("修复已知问题"));
        }
    }

    /** The home banner of type link opens the page in the in-app browser. */
    @Test
    public void homeBannerLinkOpensTheWebPage() throws Exception {
        MainActivity main = main();
        Fragment home = tab(main, 0, "首页");
        AdapterView<?> banner = home.getView().findViewById(R.id.main_home_ads_vp);
        // The banner is an AdapterView filled asynchronously. Page 0 is drawn straight from its
        // adapter and its image clicked.
        assertTrue(waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() > 0, 5000));
        View page = banner.getAdapter().getView(0, null, (ViewGroup) banner);
        page.findViewById(R.id.main_home_ads_item_iamge).performClick();
        Intent toPage = waitForStart(main, NewsNormalActivity.class, 1000);
        assertNotNull(toPage);
        // The banner passes a NewsVO whose heading and link content are checked here.
        NewsVO news = (NewsVO) toPage.getSerializableExtra("NewsVO");
        assertEquals("律师入驻指南", news.getHeading());
        assertTrue(news.getContent().endsWith("/h5/guide?from=app"));
    }

    /** The in-app browser shows the page under its heading. */
    @Test
    public void webPageShowsUnderItsHeading() throws Exception {
        NewsVO news = new NewsVO();
        news.setHeading("律师入驻指南");
        news.setContent(AppTestSupport.server().baseUrl() + "/h5/guide?from=app");
        // The screen gets the NewsVO, the isShare flag and the link share type as extras. Its
        // WebView must load the content URL unchanged.
        Intent intent = new Intent().putExtra("NewsVO", news).putExtra("isShare", true)
                .putExtra(NewsNormalActivity.SHATE_TYPE, NewsNormalActivity.SHATE_TYPE_LINK);
        NewsNormalActivity page = open(NewsNormalActivity.class, intent);
        assertEquals("律师入驻指南", title(page));
        assertEquals(news.getContent(), loaded(page));
    }

    private static NewsInfoActivity article(int newsId) {
        // Only news_id is set; the article screen is opened with nothing else.
        NewsVO news = new NewsVO();
        news.setNews_id(newsId);
        return open(NewsInfoActivity.class, new Intent().putExtra("NewsVO", news));
    }

    /** The News tab lists a category's articles; a row opens the article with its comments. */
    @Test
    public void newsTabListsArticlesAndOpensOne() throws Exception {
        MainActivity main = main();
        Fragment news = tab(main, 1, "资讯");
        assertTrue(waitFor(() -> shownTexts(news.getView()).contains("案例解读"), 5000));
        ListView list = news.getView().findViewById(R.id.listview);
        // Waits for at least one data row after the headers. The first data row sits at position
        // getHeaderViewsCount(), and that is the position and id passed to performItemClick.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount(), 5000));
        int row = list.getHeaderViewsCount();
        assertEquals("民法典婚姻家庭编要点", ((NewsVO) list.getAdapter().getItem(row)).getHeading());
        list.performItemClick(null, row, row);
        Intent toArticle = waitForStart(main, NewsInfoActivity.class, 1000);
        assertNotNull(toArticle);
        NewsInfoActivity article = open(NewsInfoActivity.class, toArticle);
        ListView comments = article.findViewById(R.id.main_news_listview);
        assertTrue(waitFor(() -> rowTexts(comments).contains("讲得很清楚"), 5000));
        assertTrue(loaded(article).endsWith("/h5/news_1?from=app"));
    }

    /** A signed-in lawyer's comment appears under the article. */
    @Test
    public void commentAppearsUnderTheArticle() throws Exception {
        // A separate seeded account for this test, so its comment is the article's only one and
        // the count can reach "1".
        AppTestSupport.signIn("13800052001");
        NewsInfoActivity article = article(2);
        // The condition never holds, so this is a fixed 1.5 s pause that lets the article load
        // before the clicks.
        waitFor(() -> false, 1500);
        article.findViewById(R.id.tv_comment_submit).performClick();
        // An empty submit must be met with a prompt toast before any text is typed.
        assertEquals("请输入您的评论", toastText());
        // ll_comment opens the comment input that et_comment_content belongs to.
        article.findViewById(R.id.ll_comment).performClick();
        ((EditText) article.findViewById(R.id.et_comment_content)).setText("违约金调整要看实际损失");
        article.findViewById(R.id.tv_comment_submit).performClick();
        TextView count = article.findViewById(R.id.comment_num);
        // The count text turns to "1" once the comment is saved, and the new comment must appear
        // among the drawn rows.
        assertTrue(waitFor(() -> "1".equals(count.getText().toString()), 5000));
        assertTrue(rowTexts(article.findViewById(R.id.main_news_listview)).contains("违约金调整要看实际损失"));
    }

    /** The collect icon keeps the article among the favourites, and a second tap takes it out. */
    @Test
    public void favoriteIsKeptAndTakenOut() throws Exception {
        AppTestSupport.signIn("13800052002");
        NewsInfoActivity article = article(1);
        waitFor(() -> false, 1500);
        // The first tap collects the article. A second screen for the same article is opened, so
        // its icon reflects the stored favourite, and tapping it must take the article out.
        article.findViewById(R.id.iv_collect).performClick();
        assertTrue(waitFor(() -> "收藏成功".equals(toastText()), 5000));
        NewsInfoActivity again = article(1);
        waitFor(() -> false, 1500);
        again.findViewById(R.id.iv_collect).performClick();
        assertTrue(waitFor(() -> "取消收藏".equals(toastText()), 5000));
    }

    /** Find tab: legal aid and the case-cause tool open their pages in ShowH5Activity. */
    @Test
    public void findTabOpensLegalAidAndTools() throws Exception {
        AppTestSupport.signIn("13800052003");
        MainActivity main = main();
        Fragment find = tab(main, 3, "发现");
        // Fixed half-second pause so the Find tab can finish loading before the click.
        waitFor(() -> false, 500);
        find.getView().findViewById(R.id.legalAid).performClick();
        Intent aid = waitForStart(main, ShowH5Activity.class, 1000);
        assertNotNull(aid);
        assertTrue(aid.getStringExtra("url").contains("/h5/aid?from=app&product="));
        ShowH5Activity aidPage = open(ShowH5Activity.class, aid);
        // ShowH5Activity's WebView lives under R.id.rl and must load the url extra unchanged.
        assertEquals(aid.getStringExtra("url"), loaded(aidPage.findViewById(R.id.rl)));

        RecyclerView tools = find.getView().findViewById(R.id.rlv_lawyer_tool);
        // Holder 0 is created and bound by hand, so its click listener is in place without laying
        // out the RecyclerView.
        RecyclerView.ViewHolder first = tools.getAdapter().createViewHolder(tools, 0);
        tools.getAdapter().bindViewHolder(first, 0);
        first.itemView.performClick();
        Intent anyou = waitForStart(main, ShowH5Activity.class, 1000);
        assertNotNull(anyou);
        assertEquals("案由解析", anyou.getStringExtra("title"));
        assertTrue(anyou.getStringExtra("url").contains("/h5/URL_ANYOU?from=app&product="));
    }

    /**
     * The contract library lists and searches contracts; a contract is bought from an account with the pay
     * password, then downloaded.
     */
    @Test
    public void contractLibraryListsSearchesSellsAndDownloads() throws Exception {
        // the seeded lawyer: pay password 123456, 35.0 in the reward account
        double reward = AppTestSupport.signIn("13800000001").getUserInfo().getReward_account();
        LawWritActivity library = open(LawWritActivity.class, new Intent());
        assertTrue(waitFor(() -> shownTexts(library.getWindow().getDecorView()).contains("劳动合同"), 5000));
        // The library header must show the count of downloadable contracts from the seeded data.
        assertTrue(shownTexts(library.getWindow().getDecorView()).contains("*目前有4份合同文书可下载"));

        library.findViewById(R.id.wenshu_search).performClick();
        Intent toSearch = waitForStart(library, SearchWritActivity.class, 1000);
        SearchWritActivity search = open(SearchWritActivity.class, toSearch);
        ((EditText) search.findViewById(R.id.edit_search)).setText("租赁");
        search.findViewById(R.id.tv_search_law).performClick();
        ListView found = search.findViewById(R.id.base_listview);
        assertTrue(waitFor(() -> rowTexts(found).contains("商铺租赁合同"), 5000));
        // The search for 租赁 must list the lease contract and leave out the labour contract, which
        // shows the results are filtered.
        assertTrue(!rowTexts(found).contains("劳动合同"));

        // Contract 2 sells at 6.0 per copy, and 购买 shows while it is not yet bought.
        LawWritDetailActivity contract = open(LawWritDetailActivity.class, new Intent().putExtra("id", 2));
        TextView buy = contract.findViewById(R.id.buy_button);
        assertTrue(waitFor(() -> shownTexts(contract.getWindow().getDecorView()).contains("6.0元/份"), 5000));
        assertEquals("购买", buy.getText().toString());
        buy.performClick();
        Intent toPay = waitForStart(contract, ToPayActivity.class, 1000);
        assertNotNull(toPay);
        // The pay screen must get 12 as its order_info extra.
        assertEquals(12, toPay.getIntExtra("order_info", 0));
        ToPayActivity pay = open(ToPayActivity.class, toPay);
        assertTrue(waitFor(() -> pay.findViewById(R.id.tag_reward) != null, 3000));
        // Chooses the reward account, then submit. After a half-second pause, the pay-password
        // keyboard is the latest dialog.
        pay.findViewById(R.id.tag_reward).performClick();
        pay.findViewById(R.id.submit).performClick();
        waitFor(() -> false, 500);
        GridView keys = ShadowDialog.getLatestDialog().findViewById(R.id.gv_keyboard);
        // Six taps at grid positions 0 to 5 fill the six-digit password.
        for (int i = 0; i < 6; i++) {
            keys.performItemClick(null, i, i);
        }
        assertTrue(waitFor(pay::isFinishing, 5000));
        // The balance must drop by the price, within 0.001 for floating-point error, e.g. 35.0
        // becomes 29.0.
        assertTrue(waitFor(() -> Math.abs(StaticConstant.getUserInfoResult().getUserInfo().getReward_account()
                - (reward - 6.0)) < 0.001, 5000));

        // Robolectric does not deliver results by itself, so RESULT_OK from the pay screen is
        // handed to the contract screen here, and its button must turn to 下载.
        shadowOf(contract).receiveResult(toPay, Activity.RESULT_OK, new Intent());
        assertEquals("下载", buy.getText().toString());
        AppTestSupport.grantStartPermissions();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        buy.performClick();
        // Storage is marked mounted before the tap. The last toast text is the failure message if
        // the button never turns to 打开.
        assertTrue(toastText(), waitFor(() -> "打开".equals(buy.getText().toString()), 5000));
        assertEquals("下载成功", toastText());
    }

    /** Preservation insurance: read, then apply online; the form checks its fields before sending. */
    @Test
    public void preservationApplicationIsSent() throws Exception {
        PreservationActivity preservation = open(PreservationActivity.class, new Intent());
        preservation.findViewById(R.id.rl_apply_online).performClick();
        Intent toApply = waitForStart(preservation, PreservationApplyAcitivy.class, 1000);
        assertNotNull(toApply);
        PreservationApplyAcitivy apply = open(PreservationApplyAcitivy.class, toApply);
        ((EditText) apply.findViewById(R.id.et_name)).setText("王五");
        ((EditText) apply.findViewById(R.id.et_phone)).setText("1380005");
        apply.findViewById(R.id.btn_submit).performClick();
        assertEquals("手机号码格式不正确", toastText());
        ((EditText) apply.findViewById(R.id.et_phone)).setText("13800052005");
        ((EditText) apply.findViewById(R.id.et_info)).setText("北京市朝阳区人民法院");
        ((EditText) apply.findViewById(R.id.et_price)).setText("200000");
        apply.findViewById(R.id.btn_submit).performClick();
        // With all fields valid, the form must finish within 5 s and show a toast starting with
        // 申请已提交.
        assertTrue(waitFor(apply::isFinishing, 5000));
        assertTrue(toastText().startsWith("申请已提交"));
    }
}
