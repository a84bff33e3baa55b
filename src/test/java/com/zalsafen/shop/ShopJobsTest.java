/*
 * Runs the baby-coin, mall, order and address screens end to end under Robolectric against a stub
 * server, checking both what the screens show and what the server stored. setUp gives each test a
 * new AppHost and a signed-in user row. host.start and host.next open activities, host.settle is
 * called after each action whose result comes later, and ShopApi reads the user's stored rows.
 * Many tests seed state first, by putting fields on the user row or posting through api() with the
 * user's token. The helpers at the end find texts, list rows, spec tags and dialog items by their
 * visible text.
 */
package com.zalsafen.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.lib.baseui.ui.html.HtmlAct;
import com.umeng.socialize.UMShareAPI;
import com.zalsafen.babyfamily.AppHost;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.ui.main.MainActivity;
import com.zalsafen.babyfamily.ui.my.personal.activity.PersonalInfoActivity;
import com.zalsafen.babyfamily.ui.my.coins.MyBabyCoinsActivity;
import com.zalsafen.shop.bean.resp.ProductDetailResp;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ShopApi;
import stubserver.Store.Row;

/** Jobs 57-63: baby coins, the coin mall, orders and delivery addresses; and the rules under them. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {
    /**
     * A new host per test, stopped in tearDown.
     */
    private AppHost host;
    /**
     * The signed-in user's row on the server; tests write baby_coin on it directly, and the
     * server's answers follow that value.
     */
    private Row user;

    @Before
    public void setUp() {
        // activities of earlier tests stay subscribed to the default bus: a bus of its own
        host = new AppHost();
        user = host.signIn("13800000001");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void job57_myCoins_fromMine_balanceTasksAndShortcuts() throws Exception {
        Activity main = host.start(MainActivity.class, null);
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(4, false);
        // Settling after the switch to page 4 makes that page's views ready before cml_baby_coins
        // is clicked.
        host.settle(main, 0);
        main.findViewById(R.id.cml_baby_coins).performClick();
        // host.next returns the activity that the click just started.
        Activity coins = host.next();
        // opening it is the day's sign-in
        assertEquals("5", text(coins, R.id.baby_coins_balance));
        // The balance and today's total are both 5, because the sign-in is the only credit so far.
        assertEquals("5", text(coins, R.id.baby_coins_today));
        // Task 1 shows +5 and 已完成 (done); task 2 still shows 去完成 (to do).
        assertTrue(tree(coins, R.id.mbcil_item1).contains("\"+5宝宝币\"") && tree(coins, R.id.mbcil_item1).contains("已完成"));
        assertTrue(tree(coins, R.id.mbcil_item2).contains("去完成"));
        assertEquals(5, ShopApi.coins(user));
        // Record 0 is the newest, as the coin deduction at index 0 in job61 also shows.
        assertEquals("每日登录", ShopApi.coinRecords(user).get(0).s("task_description"));

        // the rules page
        coins.findViewById(R.id.navigation_right_btn).performClick();
        // The right navigation button opens a menu dialog, and its rule item starts HtmlAct.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_rule).performClick();
        Intent rules = shadowOf(host.app).getNextStartedActivity();
        assertEquals(HtmlAct.class.getName(), rules.getComponent().getClassName());
        // The page URL travels in the key_string_i extra and is built from the server base plus
        // h5/baby_rule.
        assertEquals(host.server.url() + "h5/baby_rule", rules.getStringExtra("key_string_i"));

        // reading an article: the shortcut goes to the parenting tab
        coins.findViewById(R.id.mbcil_item4).performClick();
        // It is main that is settled, because the shortcut switches main's pager while the coins
        // screen finishes.
        host.settle(main, 0);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(coins.isFinishing());
    }

    @Test
    public void job58_coinRecords_tasksCreditedOnceADay() throws Exception {
        // what the articles area does when an article is read, twice
        assertTrue(ShopApi.credit(user, "read"));
        // A task can be credited only once a day: the second read of the same day returns false.
        assertFalse(ShopApi.credit(user, "read"));
        // The screen is opened twice, and the second opening must not sign in again. The record
        // count of 2 (sign-in and reading) and the balance of 7 (5 + 2) below prove it.
        host.start(MyBabyCoinsActivity.class, null);
        Activity coins = host.start(MyBabyCoinsActivity.class, null);
        assertTrue(tree(coins, R.id.mbcil_item4).contains("已完成"));
        coins.findViewById(R.id.navigation_right_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_record).performClick();
        Activity records = host.next();
        assertTrue(records instanceof BabyCoinsRecordListAcitivity);
        assertEquals("7", text(records, R.id.tv_coins));
        String rows = AppHost.tree(records.findViewById(R.id.recyclerView));
        // newest first
        assertTrue(rows, rows.indexOf("\"+5\"") < rows.indexOf("阅读文章") && rows.indexOf("阅读文章") < rows.indexOf("\"+2\""));
        assertEquals(2, ShopApi.coinRecords(user).size());
    }

    @Test
    public void job59_mall_productsAndExchangeRules() throws Exception {
        Activity coins = host.start(MyBabyCoinsActivity.class, null);
        coins.findViewById(R.id.baby_coins_mall).performClick();
        Activity mall = host.next();
        assertTrue(mall instanceof ShoppingMallActivity);
        String rows = AppHost.tree(mall.findViewById(R.id.recyclerView));
        // The tree text quotes each view's text, so matching on quoted strings pins whole labels.
        assertTrue(rows, rows.contains("\"婴儿纯棉口水巾\"") && rows.contains("\"120宝宝币\"") && rows.contains("\"¥29.9\""));
        assertTrue(rows.contains("\"儿童绘本（全6册）\"") && rows.contains("\"800宝宝币\""));
        // The product picture must really load from the server, not just be requested.
        assertLoadsPicture(mall, row(mall, R.id.recyclerView, "婴儿纯棉口水巾").findViewById(R.id.riv_image));

        mall.findViewById(R.id.navigation_right_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_rule).performClick();
        assertEquals(host.server.url() + "h5/exchange_rule", shadowOf(host.app).getNextStartedActivity().getStringExtra("key_string_i"));
    }

    @Test
    public void job60_productDetail_shareAndChooseSpec() throws Exception {
        Activity mall = host.start(ShoppingMallActivity.class, null);
        row(mall, R.id.recyclerView, "婴儿纯棉口水巾").performClick();
        Activity detail = host.next();
        assertTrue(detail instanceof ProductDetailActivity);
        // The detail page shows the price in coins, 120宝宝币.
        assertEquals("120宝宝币", text(detail, R.id.tv_product_price));

        detail.findViewById(R.id.tv_product_share).performClick();
        host.settle(detail, 0);
        // The share platforms sit in a dialog, so the row is looked up from the dialog's decor
        // view.
        row(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.rv_share_platform, "微信好友").performClick();
        host.settle(detail, 0);
        // The last entry recorded by UMShareAPI is the share just made.
        UMShareAPI.Shared shared = UMShareAPI.SHARES.get(UMShareAPI.SHARES.size() - 1);
        assertEquals(host.server.url() + "h5/goods?good_id=101", shared.url);
        // Besides the shared URL carrying good_id=101, the server logs a goods_shares entry for
        // product 101.
        assertEquals("101", rows(user, "goods_shares").get(0).s("good_id"));

        detail.findViewById(R.id.tv_product_buy).performClick();
        host.settle(detail, 0);
        Dialog specs = ShadowDialog.getLatestDialog();
        TextView selected = specs.findViewById(R.id.tv_specs_selected);
        // The spec dialog opens with the first spec (pink) and a quantity of 1.
        assertEquals("粉色 x1", selected.getText().toString());
        ((View) tag(specs, "蓝色").getParent()).performClick();
        // Blue has just been picked; plus raises the quantity to 2.
        specs.findViewById(R.id.tv_specs_plus).performClick();
        host.settle(detail, 0);
        assertEquals("蓝色 x2", selected.getText().toString());
        // Only the chosen tag reports itself enabled.
        assertTrue(tag(specs, "蓝色").isEnabled() && !tag(specs, "粉色").isEnabled());
        specs.findViewById(R.id.tv_specs_confirm).performClick();

        Activity confirm = host.next();
        assertTrue(confirm instanceof OrderConfirmActivity);
        ProductDetailResp chosen = (ProductDetailResp) confirm.getIntent().getSerializableExtra("key_bean");
        // The choice travels to the confirm page inside the key_bean extra: spec 1012, quantity 2.
        assertEquals("1012", chosen.getCurrentSpecId());
        assertEquals(2, chosen.getGoods_num());
        // The total is 2 × 120 = 240 coins.
        assertEquals("240宝宝币", text(confirm, R.id.tv_total_price));
    }

    @Test
    public void job61_confirmOrder_payWithCoins() throws Exception {
        // 500 coins covers the 240 needed.
        user.put("baby_coin", 500);
        // The address is added with is_default 0, yet as the user's only address it is the one the
        // confirm page shows.
        api("v1/address/add", "name", "张三", "contact_phone", "13800000002", "city_code", "440305", "address_detail", "科技园1号", "is_default", "0");
        Activity confirm = host.start(OrderConfirmActivity.class, product(2));
        assertEquals("张三", text(confirm, R.id.tv_receiver));
        assertEquals("广东省 深圳市 南山区 科技园1号", text(confirm, R.id.tv_receiver_address));
        ((EditText) confirm.findViewById(R.id.et_remarks)).setText("周末送");
        confirm.findViewById(R.id.tv_confirm).performClick();
        host.settle(confirm, 0);

        Activity result = host.next();
        assertTrue(result instanceof PayProductResultActivity);
        Row order = ShopApi.orders(user).get(0);
        // The result page shows the server's order sn, and the copy button puts that same sn on
        // the clipboard.
        assertEquals(order.s("sn"), text(result, R.id.tv_order_num));
        result.findViewById(R.id.copy_func_tv).performClick();
        assertEquals(order.s("sn"), host.app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
        assertEquals("广东省 深圳市 南山区 科技园1号", text(result, R.id.tv_order_address));
        assertEquals("周末送", text(result, R.id.tv_order_remarks));
        assertTrue(AppHost.tree(result.findViewById(R.id.recyclerView_products)).contains("x 2"));
        // The server marked the order paid for 240 coins, leaving 500 − 240 = 260, and logged −240
        // as the newest record.
        assertEquals(true, order.get("paid"));
        assertEquals("240", order.s("total_price"));
        assertEquals(260, ShopApi.coins(user));
        assertEquals("-240", ShopApi.coinRecords(user).get(0).s("coin"));
    }

    @Test
    public void job62_exchangeRecords_orderDetail_callService() throws Exception {
        user.put("baby_coin", 500);
        api("v1/address/add", "name", "张三", "contact_phone", "13800000002", "city_code", "440305", "address_detail", "科技园1号", "is_default", "1");
        String addressId = ShopApi.addresses(user).get(0).s("address_id");
        // The order is made straight through the API: product 102, spec 1021, quantity 1. The
        // gold-convert call puts it in the paid state the detail page shows (a pay time and 待发货).
        String orderId = (String) ((Map<?, ?>) api("v1/order/create", "good_id", "102", "specs_id", "1021", "goods_num", "1", "address_id", addressId, "remarks", "")).get("order_id");
        api("v1/order/gold-convert", "order_id", orderId);

        Activity mall = host.start(ShoppingMallActivity.class, null);
        mall.findViewById(R.id.navigation_right_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_record).performClick();
        Activity records = host.next();
        assertTrue(records instanceof ExchangeRecordAcitivity);
        Row order = ShopApi.orders(user).get(0);
        // The row is found by its order-number text, which is unique to this order.
        View row = row(records, R.id.recyclerView, "订单号：" + order.s("sn"));
        assertTrue(AppHost.tree(row).contains("\"宝宝学饮杯\"") && AppHost.tree(row).contains("\"待发货\""));
        assertLoadsPicture(records, row.findViewById(R.id.riv_image));
        row.performClick();

        Activity detail = host.next();
        assertTrue(detail instanceof OrderDetailActivity);
        assertEquals(order.s("sn"), text(detail, R.id.tv_order_num));
        assertEquals(order.s("pay_time"), text(detail, R.id.tv_order_pay_time));
        // The detail page shows the order's total as 300宝宝币.
        assertEquals("300宝宝币", text(detail, R.id.tv_total_price));
        assertEquals("待发货", text(detail, R.id.tv_logistics_status));
        detail.findViewById(R.id.tv_contact_service).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.base_tip_right_btn).performClick();
        host.settle(detail, 0);
        // Permission-request intents can come before the call intent, so the loop below skips
        // them.
        Intent call = shadowOf(host.app).getNextStartedActivity();
        while (call.getComponent() == null && call.getAction().endsWith("REQUEST_PERMISSIONS")) call = shadowOf(host.app).getNextStartedActivity();
        assertEquals("android.intent.action.CALL", call.getAction());
        // The call intent dials the service number as a tel: URI.
        assertEquals("tel:4008001234", call.getDataString());
    }

    @Test
    public void job63_addresses_addEditDelete() throws Exception {
        // from 个人信息's 收货地址 row, which says whether the user saved an address
        PersonalInfoActivity info = host.start(PersonalInfoActivity.class, null);
        // 未填写 (not filled) means no address is saved yet.
        assertEquals("未填写", info.piil_address.tv_right.getText().toString());
        info.piil_address.performClick();
        Activity list = host.next();
        // The list's right button opens the add screen.
        list.findViewById(R.id.txt_right_btn).performClick();
        Activity add = host.next();
        assertTrue(add instanceof AddAddressActivity);
        ((EditText) add.findViewById(R.id.et_consignee_name)).setText("李四");
        ((EditText) add.findViewById(R.id.et_consignee_phone)).setText("13900000003");
        ((EditText) add.findViewById(R.id.et_address_detail)).setText("天河路100号");
        add.findViewById(R.id.tv_region).performClick();
        for (String region : new String[]{"广东省", "广州市", "天河区"}) {
            // Each region level opens its own list dialog after the one before is picked, so each
            // dialog is settled before it is picked from.
            host.settle(add, 0);
            pick(region);
        }
        assertEquals("广东省 广州市 天河区", text(add, R.id.tv_region));
        add.findViewById(R.id.tv_save).performClick();
        host.settle(list, 0);
        assertTrue(add.isFinishing());
        Row stored = ShopApi.addresses(user).get(0);
        // The picked region is stored as its code, 440106.
        assertEquals("440106", stored.s("city_code"));
        // The first saved address becomes the default even though no default was chosen.
        assertEquals("1", stored.s("is_default"));
        assertTrue(AppHost.tree(list.findViewById(R.id.recyclerView)).contains("广东省 广州市 天河区 天河路100号"));
        // The 个人信息 row changes to 已填写 once an address exists.
        assertEquals("已填写", info.piil_address.tv_right.getText().toString());
        // the 默认 badge at the start of the default address's line, over the room its leading spaces leave
        View badge = list.findViewById(R.id.recyclerView).findViewById(R.id.tv_default);
        TextView address = list.findViewById(R.id.recyclerView).findViewById(R.id.tv_detail_address);
        assertEquals(address.getParent(), badge.getParent());
        assertEquals(address.getLeft(), badge.getLeft());
        // The badge starts at the same left edge as the address and ends before the x position of
        // its first real character 广. The text's leading spaces therefore leave the room the badge
        // covers.
        assertTrue(badge.getRight() < address.getLeft() + address.getLayout().getPrimaryHorizontal(address.getText().toString().indexOf("广")));
        // The screenshot is only drawn when Robolectric runs in native graphics mode.
        AppHost.screenshot(list, "job63-addresses"); // drawn under -Drobolectric.graphicsMode=NATIVE

        row(list, R.id.recyclerView, "李四").performClick();
        Activity edit = host.next();
        // Tapping the row opens the editor filled with the saved values.
        assertEquals("天河路100号", text(edit, R.id.et_address_detail));
        ((EditText) edit.findViewById(R.id.et_address_detail)).setText("天河路200号");
        edit.findViewById(R.id.tv_save).performClick();
        host.settle(list, 0);
        // The Row read before the edit now holds the new text, so the edit updated the same stored
        // record instead of adding one.
        assertEquals("天河路200号", stored.s("address_detail"));
        assertTrue(AppHost.tree(list.findViewById(R.id.recyclerView)).contains("天河路200号"));

        // The fl_edit button also opens the editor, here to delete the address.
        list.findViewById(R.id.recyclerView).findViewById(R.id.fl_edit).performClick();
        edit = host.next();
        edit.findViewById(R.id.txt_right_btn).performClick();
        // Deleting asks for confirmation, and the right button of the tip dialog confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.base_tip_right_btn).performClick();
        host.settle(list, 0);
        assertTrue(ShopApi.addresses(user).isEmpty());
        assertFalse(AppHost.tree(list.findViewById(R.id.recyclerView)).contains("李四"));
        // With no address left, the row goes back to 未填写.
        assertEquals("未填写", info.piil_address.tv_right.getText().toString());
    }

    @Test
    public void order_refusedWhenCoinsShort() throws Exception {
        // 100 coins is less than the 120 that one bib costs.
        user.put("baby_coin", 100);
        api("v1/address/add", "name", "张三", "contact_phone", "13800000002", "city_code", "440305", "address_detail", "科技园1号", "is_default", "1");
        Activity confirm = host.start(OrderConfirmActivity.class, product(1));
        confirm.findViewById(R.id.tv_confirm).performClick();
        host.settle(confirm, 0);
        assertEquals("宝宝币余额不足", ShadowToast.getTextOfLatestToast());
        // A refused order starts no activity, stores no order and leaves the coins at 100.
        assertNull(host.next());
        assertTrue(ShopApi.orders(user).isEmpty());
        assertEquals(100, ShopApi.coins(user));
    }

    @Test
    public void remarks_aPasteCutAtThirty_andClearedRemarksNotSentAgain() throws Exception {
        user.put("baby_coin", 100);
        api("v1/address/add", "name", "张三", "contact_phone", "13800000002", "city_code", "440305", "address_detail", "科技园1号", "is_default", "1");
        Activity confirm = host.start(OrderConfirmActivity.class, product(1));
        EditText remarks = confirm.findViewById(R.id.et_remarks);
        // This sets 28 characters, within the 30 allowed.
        remarks.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八");
        remarks.setSelection(5);
        // Pasting five characters at position 5 would make 33. The limit keeps the paste and drops
        // the last three of the original text (六七八), so the result is 30 characters.
        remarks.getText().insert(5, "甲乙丙丁戊");
        assertEquals("一二三四五甲乙丙丁戊六七八九十一二三四五六七八九十一二三四五", remarks.getText().toString());
        confirm.findViewById(R.id.tv_confirm).performClick();
        host.settle(confirm, 0);
        // 100 coins is still short of 120, so no order is made with the long remarks.
        assertEquals("宝宝币余额不足", ShadowToast.getTextOfLatestToast());

        remarks.setText("");
        user.put("baby_coin", 500);
        // Confirm clicks within the repeat-click guard are ignored, so 500 ms pass before the next
        // click.
        host.settle(confirm, 500); // past the repeat-click guard
        confirm.findViewById(R.id.tv_confirm).performClick();
        host.settle(confirm, 0);
        // The cleared field sends an empty remark, not the text of the refused attempt.
        assertEquals("", ShopApi.orders(user).get(0).s("remarks"));
    }

    @Test
    public void defaultAddress_oneAtMost_pickedForTheOrder() throws Exception {
        Activity confirm = host.start(OrderConfirmActivity.class, product(1));
        // With no address, the empty-address placeholder is shown and confirming is refused with
        // 请选择地址.
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.fl_empty_address).getVisibility());
        confirm.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());

        // the first address is the default until another is made the default
        api("v1/address/add", "name", "张三", "contact_phone", "13800000002", "city_code", "440305", "address_detail", "科技园1号", "is_default", "0");
        api("v1/address/add", "name", "王五", "contact_phone", "13800000004", "city_code", "110108", "address_detail", "中关村1号", "is_default", "1");
        // Adding a second address as default leaves the first at 0, so at most one address is
        // default.
        assertEquals("0", ShopApi.addresses(user).get(0).s("is_default"));
        assertEquals("1", ShopApi.addresses(user).get(1).s("is_default"));
        confirm = host.start(OrderConfirmActivity.class, product(1));
        // A newly opened confirm page picks the default address, 王五.
        assertEquals("王五", text(confirm, R.id.tv_receiver));

        // another address picked from the list
        confirm.findViewById(R.id.ll_address_root).performClick();
        Activity list = host.next();
        // Picking a row in the list returns that address to the confirm page and closes the list.
        row(list, R.id.recyclerView, "张三").performClick();
        host.settle(confirm, 0);
        assertTrue(list.isFinishing());
        assertEquals("张三", text(confirm, R.id.tv_receiver));
    }

    /** The product as the spec dialog hands it on: 口水巾 (120 coins), pink, num of them. */
    private static Intent product(int num) {
        ProductDetailResp p = new ProductDetailResp();
        p.setGood_id("101");
        p.setGood_name("婴儿纯棉口水巾");
        p.setPrice("120");
        p.setCurrentSpecId("1011");
        p.setCurrentSpecName("粉色");
        p.setGoods_num(num);
        // The total is kept as a string of 120 × num, for example "240" for 2.
        p.setTotal_price(String.valueOf(120 * num));
        return new Intent().putExtra("key_bean", p);
    }

    /** Calls the server as the signed-in device does: data of a success, msg of a refusal. */
    private Object api(String path, String... form) {
        try {
            StringBuilder body = new StringBuilder();
            // The form is name/value pairs; an odd count would index past the end.
            for (int i = 0; i < form.length; i += 2) {
                // Only the values are URL-encoded (UTF-8); the names are written as they are.
                body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
            }
            String token = null;
            // The token is found by scanning the server's token map for this user's id. If no
            // entry matches, the header is sent as null; if several match, the last one seen wins.
            for (Map.Entry<String, String> t : host.server.store.tokens.entrySet()) {
                if (t.getValue().equals(user.s("userId"))) token = t.getKey();
            }
            HttpURLConnection c = (HttpURLConnection) new URL(host.server.url() + path).openConnection();
            c.setRequestMethod("POST");
            c.setRequestProperty("token", token);
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Gson reads a JSON number into a Map as a Double, hence the intValue below.
            Map<?, ?> answer = new com.google.gson.Gson().fromJson(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8), Map.class);
            // A code of 200 returns data; any other code returns the refusal's msg.
            return ((Double) answer.get("code")).intValue() == 200 ? answer.get("data") : answer.get("msg");
        } catch (IOException e) {
            // IO failures are rethrown unchecked, so callers need no catch.
            throw new IllegalStateException(e);
        }
    }

    /** Waits for Glide's load into the image view: it completes with a bitmap (a picture missing on the server fails). */
    private void assertLoadsPicture(Activity a, View image) {
        // The view's tag holds Glide's Request. The loop waits at most 100 × 50 ms = 5 s and stops
        // early once the request completes or fails.
        for (int i = 0; i < 100 && !((Request) image.getTag()).isComplete() && !((Request) image.getTag()).isFailed(); i++) {
            host.settle(a, 50);
        }
        assertTrue(((Request) image.getTag()).isComplete());
        // A BitmapDrawable shows the loaded image itself ended up in the view.
        assertTrue(((ImageView) image).getDrawable() instanceof BitmapDrawable);
    }

    @SuppressWarnings("unchecked")
    private static List<Row> rows(Row user, String key) {
        return (List<Row>) user.get(key);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String tree(Activity a, int id) {
        return AppHost.tree(a.findViewById(id));
    }

    private static View row(Activity a, int listId, String text) {
        // The activity form searches the whole window, so lists inside the activity's layout are
        // found.
        return row(a.getWindow().getDecorView(), listId, text);
    }

    /** The row of a list that shows the text. */
    private static View row(View root, int listId, String text) {
        ViewGroup list = root.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            // The quotes make 张三 match only a view whose whole text is 张三; the first matching row
            // wins.
            if (AppHost.tree(list.getChildAt(i)).contains("\"" + text + "\"")) return list.getChildAt(i);
        }
        // The failure message includes the list's tree to show what was there instead.
        throw new AssertionError("no row " + text + " in\n" + AppHost.tree(list));
    }

    private static TextView tag(Dialog specs, String name) {
        ViewGroup tags = specs.findViewById(R.id.tfl_layout);
        for (int i = 0; i < tags.getChildCount(); i++) {
            // Each child of the tag layout wraps a style_TextView that carries the spec name.
            TextView tag = ((ViewGroup) tags.getChildAt(i)).findViewById(R.id.style_TextView);
            if (tag.getText().toString().equals(name)) return tag;
        }
        throw new AssertionError("no tag " + name);
    }

    /** Picks an item of the latest list dialog by its text. */
    private static void pick(String item) {
        // Only the most recent alert dialog is searched, so a region is picked from the dialog
        // just opened.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter items = dialog.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (item.equals(String.valueOf(items.getItem(i)))) {
                // clickOnItem clicks the item at that index of the dialog's list, which selects it
                // as a user tap would.
                shadowOf(dialog).clickOnItem(i);
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }
}
