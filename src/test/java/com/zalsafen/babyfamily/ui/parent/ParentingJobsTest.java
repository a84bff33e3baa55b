/*
 * Walks the parenting tab of MainActivity: the category tabs and their article lists, the search
 * screen with its history, and reading then sharing one article. Each test starts a fresh host
 * with a signed-in user; screens are read as the text AppHost.tree builds from a view, so most
 * checks are substring matches. The share test reads the recorded share from UMShareAPI.SHARES,
 * the server-side Store and the app's share content provider.
 */
package com.zalsafen.babyfamily.ui.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zalsafen.babyfamily.AppHost;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.db.ContentProviderShare;
import com.zalsafen.babyfamily.ui.main.MainActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

/** Jobs 39-41: the parenting tab's articles by category, searching them, reading and sharing one. */
@SuppressWarnings("unchecked")
@RunWith(RobolectricTestRunner.class)
public class ParentingJobsTest {
    private AppHost host;
    /**
     * Row of the signed-in user; job41 reads its baby_coin and article_shares.
     */
    private Store.Row me;

    @Before
    public void setUp() {
        host = new AppHost();
        me = host.signIn("13800000039");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** The tab 育儿 of MainActivity. */
    private MainActivity parentingTab() {
        // Index 1 of the bottom tab layout is the parenting tab; the settle lets the tab switch
        // run before the caller reads views.
        MainActivity main = host.start(MainActivity.class, null);
        ((ViewGroup) main.findViewById(R.id.bottom_tl)).getChildAt(1).performClick();
        host.settle(main, 0);
        return main;
    }

    /** The texts of the article list on the pager's current page. */
    private static String page(ViewPager pager) {
        // Relies on getItem handing back the fragment already on screen: one it created fresh
        // would have no view, and getView() would return null.
        Fragment shown = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        return AppHost.tree(shown.getView().findViewById(R.id.recyclerView));
    }

    @Test
    public void job39_articlesByCategory_oneTabPerType() {
        MainActivity main = parentingTab();
        View tabs = main.findViewById(R.id.mi_indicator);
        // Each of the four categories needs a tab; the assertion message is the category, so a
        // failure names the missing one.
        for (String type : new String[]{"新生儿", "喂养", "早教", "健康"}) assertTrue(type, AppHost.withText(tabs, type) != null);
        ViewPager pager = main.findViewById(R.id.vp_pager);
        String newborn = page(pager);
        // The first page is the newborn category: two newborn titles and a date, and nothing about
        // 辅食.
        assertTrue(newborn, newborn.contains("新生儿黄疸什么时候退") && newborn.contains("2020-05-12")
                && newborn.contains("新生儿睡多久才正常"));
        assertFalse(newborn.contains("辅食"));

        AppHost.tap(tabs, "喂养");
        host.settle(main, 0);
        // Tapping a category moves the pager to that page, here index 1.
        assertEquals(1, pager.getCurrentItem());
        String feeding = page(pager);
        assertTrue(feeding, feeding.contains("宝宝辅食添加的顺序") && feeding.contains("母乳喂养的正确姿势"));
        assertFalse(feeding.contains("黄疸"));

        // 消息 drops this page's view; coming back shows the same categories and their articles
        ViewGroup bottom = main.findViewById(R.id.bottom_tl);
        // Index 3 of the bottom bar, then back to 1; tabs is looked up again because the view it
        // held was dropped.
        bottom.getChildAt(3).performClick();
        host.settle(main, 0);
        bottom.getChildAt(1).performClick();
        host.settle(main, 0);
        tabs = main.findViewById(R.id.mi_indicator);
        String shown = AppHost.tree(tabs);
        // indexOf equal to lastIndexOf means 喂养 appears once, so rebuilding the view does not add
        // the categories a second time.
        assertEquals(shown, shown.indexOf("喂养"), shown.lastIndexOf("喂养"));
        AppHost.tap(tabs, "新生儿");
        host.settle(main, 0);
        assertTrue(page((ViewPager) main.findViewById(R.id.vp_pager)).contains("新生儿黄疸什么时候退"));
    }

    private static void search(Activity screen, String keyword) {
        // Fires the keyboard's search action on the field itself rather than tapping a button.
        EditText input = screen.findViewById(R.id.et_search);
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static List<String> history(Activity screen) {
        ViewGroup tags = screen.findViewById(R.id.search_history_record_tl);
        List<String> texts = new ArrayList<>();
        // Collects the history tags in display order, taking every child of the tag layout to be a
        // TextView.
        for (int i = 0; i < tags.getChildCount(); i++) texts.add(((TextView) tags.getChildAt(i)).getText().toString());
        return texts;
    }

    @Test
    public void job40_searchesTitles_andKeepsTheKeyword() throws Exception {
        MainActivity main = parentingTab();
        main.findViewById(R.id.ctl_title).findViewById(R.id.iv_right).performClick();
        Activity screen = host.next();
        assertTrue(screen instanceof ParentingSearchActivity);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_no_record).getVisibility());

        // The keyword is typed with a space; the history entry 辅食 and the matches show the space
        // is removed before searching.
        search(screen, "辅 食");
        Activity results = host.next();
        assertTrue(results instanceof ParentingSearchResultActivity);
        String found = AppHost.tree(results.findViewById(R.id.recyclerView));
        assertTrue(found, found.contains("宝宝辅食添加的顺序") && found.contains("一岁宝宝辅食食谱"));
        assertFalse(found.contains("母乳"));
        assertEquals(Arrays.asList("辅食"), history(screen));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_no_record).getVisibility());

        // a keyword from the history searches again; nothing found shows the empty page
        AppHost.tap(screen.findViewById(R.id.search_history_record_tl), "辅食");
        // A history tag opens a fresh result screen; a keyword with no match shows the empty-page
        // text instead of articles.
        assertTrue(AppHost.tree(host.next().findViewById(R.id.recyclerView)).contains("一岁宝宝辅食食谱"));
        search(screen, "睡眠训练");
        assertTrue(AppHost.tree(host.next().getWindow().getDecorView()).contains("没有找到相关内容，换个关键词试试吧"));
    }

    @Test
    public void searchHistory_newestFirst_keepsTwenty_apartFromTheDiaryTags() throws Exception {
        // Seeds the list the diary's custom tags use; the empty history shown next shows the
        // search screen keeps a separate one.
        SPUtils.getInstance("search_history").put("search_result", "[\"第一次走路\"]");
        ParentingSearchActivity screen = host.start(ParentingSearchActivity.class, null);
        assertTrue(history(screen).isEmpty());
        // Trace: 21 searches give 关键词21 down to 1, newest first, capped at twenty as 21 to 2.
        // Repeating 关键词5 leaves it in place. The long keyword goes to the front and pushes out
        // 关键词2, leaving it followed by 21 down to 3.
        for (int i = 1; i <= 21; i++) search(screen, "关键词" + i);
        search(screen, "关键词5"); // already kept: it stays where it is
        search(screen, "一个超过二十个字的很长很长很长很长的搜索关键词");
        host.settle(screen, 0);
        List<String> expected = new ArrayList<>();
        // A keyword over twenty characters is shown as its first twenty plus an ellipsis.
        expected.add("一个超过二十个字的很长很长很长很长的搜索…");
        for (int i = 21; i >= 3; i--) expected.add("关键词" + i);
        assertEquals(expected, history(screen));
        // the diary's custom tags keep their own list
        assertEquals("[\"第一次走路\"]", SPUtils.getInstance("search_history").getString("search_result"));

        // the whole history is cleared after the confirmation
        screen.findViewById(R.id.search_delete_history_btn).performClick();
        // Clearing needs the dialog's 删除 confirmation; then the list is empty and the no-record
        // hint shows again.
        AppHost.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        host.settle(screen, 0);
        assertTrue(history(screen).isEmpty());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_no_record).getVisibility());
    }

    @Test
    public void job41_readsAnArticle_onThisServer_andSharesIt() throws Exception {
        // The share app's package is installed with an ApplicationInfo whose package name matches.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        shadowOf(host.app.getPackageManager()).installPackage(wechat);
        UMShareAPI.SHARES.clear();
        MainActivity main = parentingTab();
        AppHost.tap(main.findViewById(R.id.vp_pager), "新生儿脐带护理");
        Activity article = host.next();
        assertTrue(article instanceof ParentingHtmlActivity);

        String url = shadowOf((WebView) article.findViewById(R.id.base_html_web_view)).getLastLoadedUrl();
        // The WebView loads the detail URL for article 102 on the stub server; the test fetches
        // the same URL over HTTP, and the \A delimiter makes the Scanner return the whole body as
        // one token.
        assertEquals(host.server.url() + "/v1/article/detail?article_id=102", url);
        try (InputStream in = new URL(url).openStream()) {
            String html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            assertTrue(html, html.contains("<title>新生儿脐带护理</title>") && html.contains("脐带一般在1到2周脱落"));
        }
        // opening an article is the day's reading task
        assertEquals("2", me.s("baby_coin"));

        // the first time, a guide points at the share button; tapping it opens the share
        AppHost.tap(article.getWindow().getDecorView(), "觉得文章有用？点这里分享给亲友");
        host.settle(article, 0);
        AppHost.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信好友");
        host.settle(article, 0);
        // Exactly one share is recorded, carrying the article's title and link, and the server
        // keeps article 102 in the user's article_shares.
        assertEquals(1, UMShareAPI.SHARES.size());
        UMShareAPI.Shared shared = UMShareAPI.SHARES.get(0);
        assertEquals(SHARE_MEDIA.WEIXIN, shared.platform);
        assertEquals("新生儿脐带护理", shared.title);
        assertEquals(host.server.url() + "v1/article/detail?article_id=102", shared.url);
        assertEquals("102", ((List<Store.Row>) me.get("article_shares")).get(0).s("article_id"));
        // shared under the id of the installed app the server names
        try (Cursor c = host.app.getContentResolver().query(Uri.parse(ContentProviderShare.shareUri), null, null, null, null)) {
            // The first row's shareappid joins the app's package name and an app id with a comma.
            assertTrue(c.moveToFirst());
            assertEquals("com.zalsafen.babyfamily,YOUR_WX_APP_ID", c.getString(c.getColumnIndex("shareappid")));
        }
    }
}
