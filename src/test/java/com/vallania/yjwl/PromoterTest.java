package com.vallania.yjwl;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.vallania.yjwl.activity.MeSystemSetActivity;
import com.vallania.yjwl.activity.ShowWebHtmlActivity;
import com.vallania.yjwl.activity.VallaniaSpreadActivity;
import com.vallania.yjwl.activity.VallaniaSpreadListActivity;
import com.vallania.yjwl.utils.PreferencesService;
import com.vallania.yjwl.utils.wxShape.WechatShareManager;
import com.vallania.yjwl.wxapi.WxApiUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import stubserver.State;
import stubserver.StubServer;

import static com.vallania.yjwl.Screens.click;
import static com.vallania.yjwl.Screens.menu;
import static com.vallania.yjwl.Screens.next;
import static com.vallania.yjwl.Screens.open;
import static com.vallania.yjwl.Screens.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The promoter (envoy) centre, binding a staff promoter or a referrer, and the invitation page with its bridge. */
@RunWith(RobolectricTestRunner.class)
public class PromoterTest {

    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** A signed-in user of the server (not of the app) and its token, as another phone would have. */
    private static String token(String phone) throws Exception {
        StubServer server = TestServer.get();
        synchronized (server.state) {
            State.User u = server.state.users.containsKey(phone) ? server.state.users.get(phone) : server.state.createUser(phone);
            return server.state.login(u);
        }
    }

    /** That user becomes a valid envoy: applies, and the back office approves. Returns the envoy's answer. */
    private static JsonObject validEnvoy(String phone, String name, String idCardNo) throws Exception {
        String token = token(phone);
        JsonObject apply = new JsonObject();
        apply.addProperty("name", name);
        apply.addProperty("idCardNo", idCardNo);
        apply.addProperty("source", "APP_HD");
        assertEquals("0000", post("/core/envoyuser/register", apply.toString(), token).get("code").getAsString());
        return post("/stub/envoy/review", "{\"phone\":\"" + phone + "\",\"pass\":true}", null).getAsJsonObject("data");
    }

    /** The title and time of a list row, as the list's adapter shows it. */
    private static String row(VallaniaSpreadListActivity list, int position, int id) {
        RecyclerView.Adapter adapter = ((RecyclerView) list.findViewById(R.id.recycle_spread)).getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder((RecyclerView) list.findViewById(R.id.recycle_spread),
                adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        TextView text = holder.itemView.findViewById(id);
        return text == null ? null : text.getText().toString();   // null: the list is still empty
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * 我的 → 推广: apply (a wrong ID number first), wait for the review, then the balance and both
     * invitee lists of the envoy centre.
     */
    @Test
    public void envoyCentreApplyReviewAndItsLists() throws Exception {
        String phone = "13900590001";
        TestServer.login(phone);
        ActivityController<VallaniaSpreadActivity> controller =
                Robolectric.buildActivity(VallaniaSpreadActivity.class, menu(StartTest.launch(), "推广")).setup();
        VallaniaSpreadActivity spread = controller.get();
        TestServer.waitUntil(() -> !spread.loadingDialog.isShowing());
        assertEquals(View.VISIBLE, spread.findViewById(R.id.ll_vallania_gocheck).getVisibility());
        assertEquals(View.GONE, spread.findViewById(R.id.ll_spread_hascheck).getVisibility());

        ((EditText) spread.findViewById(R.id.edit_spread_name)).setText("赵云");
        ((EditText) spread.findViewById(R.id.edit_spread_idcard)).setText("110105194912310021");
        click(spread, R.id.btn_yunjuspread_register);
        TestServer.waitUntil(() -> "身份证号校验不通过".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) spread.findViewById(R.id.edit_spread_idcard)).setText("11010519491231002x");
        click(spread, R.id.btn_yunjuspread_register);
        TestServer.waitUntil(() -> spread.findViewById(R.id.ll_vallania_checking).getVisibility() == View.VISIBLE);

        // the back office approves; an enterprise signs up with the code, a user binds the envoy, a commission is paid
        JsonObject envoy = post("/stub/envoy/review", "{\"phone\":\"" + phone + "\",\"pass\":true}", null).getAsJsonObject("data");
        String code = envoy.get("invitationCode").getAsString();
        post("/stub/envoy/enterprise", "{\"invitationCode\":\"" + code + "\",\"shortName\":\"昆明快运\"}", null);
        post("/core/envoyuser/bind", "{\"envoyUserId\":\"" + envoy.get("id").getAsString() + "\"}", token("13900590002"));
        post("/stub/envoy/commission", "{\"phone\":\"" + phone + "\",\"amount\":1250,\"content\":\"邀请用户下单\"}", null);

        controller.pause().resume();
        TestServer.waitUntil(() -> !spread.loadingDialog.isShowing() && "12.50".equals(text(spread, R.id.tv_spread_blance)));
        assertEquals(View.VISIBLE, spread.findViewById(R.id.ll_spread_hascheck).getVisibility());
        assertEquals(code, text(spread, R.id.tv_spread_no));
        assertEquals("1101**********002X", text(spread, R.id.tv_spread_cardno));
        assertEquals("1", text(spread, R.id.tv_spread_invite));
        assertEquals("1", text(spread, R.id.tv_spread_invite_user));

        click(spread, R.id.rl_btn_blance);
        VallaniaSpreadListActivity balance = next(spread, VallaniaSpreadListActivity.class);
        TestServer.waitUntil(() -> "12.50".equals(text(balance, R.id.tv_amount_size)) && row(balance, 0, R.id.tv_item_title) != null);
        assertEquals("推广佣金", row(balance, 0, R.id.tv_item_title));
        assertEquals("+12.50", row(balance, 0, R.id.tv_item_price));

        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS); // the screen ignores a second tap within 500 ms
        click(spread, R.id.rl_btn_invite);
        VallaniaSpreadListActivity enterprises = next(spread, VallaniaSpreadListActivity.class);
        TestServer.waitUntil(() -> "1".equals(text(enterprises, R.id.tv_amount_size)) && row(enterprises, 0, R.id.tv_item_title) != null);
        assertEquals("昆明快运", row(enterprises, 0, R.id.tv_item_title));

        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        click(spread, R.id.rl_btn_invite_user);
        VallaniaSpreadListActivity users = next(spread, VallaniaSpreadListActivity.class);
        TestServer.waitUntil(() -> "1".equals(text(users, R.id.tv_amount_size)) && row(users, 0, R.id.tv_item_title) != null);
        assertEquals("139****0002", row(users, 0, R.id.tv_item_title));
    }

    /**
     * The operators mark the user a staff promoter; 我的 → 设置 → 推广人: a wrong number is not found, a
     * staff member found by number is bound; the row then shows the bound promoter.
     */
    @Test
    public void bindStaffPromoterFromSettings() throws Exception {
        String phone = "13900600001";
        TestServer.login(phone);
        post("/stub/ops/staffPromoter", "{\"phone\":\"" + phone + "\",\"staffPromoter\":true}", null);
        MeSystemSetActivity settings = open(menu(StartTest.launch(), "设置"), MeSystemSetActivity.class);
        TestServer.waitUntil(() -> !settings.loadingDialog.isShowing());
        assertTrue(settings.findViewById(R.id.setting_promotion_person).isShown());
        click(settings, R.id.setting_promotion_person);
        TestServer.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(View.VISIBLE, popup.findViewById(R.id.ll_referrer_search).getVisibility());

        ((EditText) popup.findViewById(R.id.edit_referrer)).setText("13800019999");
        click(popup.findViewById(R.id.btn_referrer_search));
        TestServer.waitUntil(() -> "未找到该推广人".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) popup.findViewById(R.id.edit_referrer)).setText("YJ0002");
        click(popup.findViewById(R.id.btn_referrer_search));
        TestServer.waitUntil(() -> "李强".equals(((TextView) popup.findViewById(R.id.civ_referrer_name)).getText().toString()));
        assertEquals("工号：YJ0002", ((TextView) popup.findViewById(R.id.civ_referrer_no)).getText().toString());
        assertTrue(popup.findViewById(R.id.btn_referrer_ensure).isShown());
        click(popup.findViewById(R.id.btn_referrer_ensure));
        TestServer.waitUntil(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        String token = new PreferencesService(settings).getToken();
        assertEquals("李强", post("/core/staff/findPromoter", "{}", token).getAsJsonObject("data").get("name").getAsString());

        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        assertTrue(settings.findViewById(R.id.setting_promotion_person).isShown());
        click(settings, R.id.setting_promotion_person);
        TestServer.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView() != popup);
        View shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("李强", ((TextView) shown.findViewById(R.id.civ_referrer_name)).getText().toString());
        assertEquals(View.GONE, shown.findViewById(R.id.ll_referrer_search).getVisibility());
    }

    /** 我的 → 推荐人: search an envoy by phone (an unknown one first), bind; the envoy's invitees list the user. */
    @Test
    public void bindReferrerFromTheHomeMenu() throws Exception {
        String envoyPhone = "13900610001";
        validEnvoy(envoyPhone, "马超", "110105194912310038");
        TestServer.login("13900610002");
        menu(StartTest.launch(), "推荐人");
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        View popup = window.getContentView();

        ((EditText) popup.findViewById(R.id.edit_referrer)).setText("13900619999");
        click(popup.findViewById(R.id.btn_referrer_search));
        TestServer.waitUntil(() -> "未找到该推荐人".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) popup.findViewById(R.id.edit_referrer)).setText(envoyPhone);
        click(popup.findViewById(R.id.btn_referrer_search));
        TestServer.waitUntil(() -> envoyPhone.equals(((TextView) popup.findViewById(R.id.civ_referrer_phone)).getText().toString()));
        assertEquals("马超", ((TextView) popup.findViewById(R.id.civ_referrer_name)).getText().toString());
        click(popup.findViewById(R.id.btn_referrer_ensure));
        TestServer.waitUntil(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, popup.findViewById(R.id.btn_referrer_ensure).getVisibility());

        JsonObject invitees = post("/core/envoyuser/invited/userList", "{\"page\":0,\"size\":10}", token(envoyPhone));
        assertEquals("139****0002", invitees.getAsJsonArray("data").get(0).getAsJsonObject().get("phone").getAsString());
    }

    /**
     * A pushed invitation page calls the app's bridge: the token, the invitation QR code, a WeChat share
     * (WeChat's part: it is installed and receives the request) and a link to the invitee list.
     */
    @Test
    public void invitationPageUsesTheBridge() throws Exception {
        StubServer server = TestServer.get();
        Application app = RuntimeEnvironment.getApplication();
        String phone = "13900620001";
        synchronized (server.state) {
            State.User u = server.state.users.containsKey(phone) ? server.state.users.get(phone) : server.state.createUser(phone);
            u.name = "黄忠";   // real name checked (the real-name job)
            u.idCardNum = "110105194912310054";
            u.citizenStatus = "VALID";
        }
        TestServer.login(phone);

        // the page comes in a push; tapping it opens the page
        String page = server.url() + "/h5/invite.html";
        ShowWebHtmlActivity web = openPushedPage(page);
        WebView webView = web.findViewById(R.id.customActionWebView);
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        shadowOf(webView).getWebViewClient().onPageStarted(webView, page, null);   // the web view starts the page (Robolectric does not)
        String html = Screens.get(page);
        assertTrue(html.contains("appNotification.showQRCode") && html.contains("appNotification.wxFriend"));

        // the page's script calls the bridge (JavaScript does not run here: the test makes the calls the page makes)
        ShowWebHtmlActivity.AndroidtoJs bridge = (ShowWebHtmlActivity.AndroidtoJs) shadowOf(webView).getJavascriptInterface("appNotification");
        assertEquals(new PreferencesService(web).getToken(), bridge.getToken());

        String code = post("/core/ops/wxShare", "{\"flag\":\"OPS_INVITE\"}", bridge.getToken()).getAsJsonObject("data").get("code").getAsString();
        bridge.showQRCode(server.url() + "/h5/invite-register.html");
        TestServer.waitUntil(() -> qrDialog() != null);
        Bitmap qr = ((BitmapDrawable) ((ImageView) qrDialog().findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        assertEquals(server.url() + "/h5/invite-register.html?name=黄忠&code=" + code + "&channle=APP_HD", decode(qr));
        qrDialog().dismiss();

        // WeChat is installed (its package with its signing certificate); the share request goes to it
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        wechat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        shadowOf(app.getPackageManager()).installPackage(wechat);
        // the WeChat API singletons may hold an earlier test's application
        for (Field f : new Field[]{WxApiUtils.class.getDeclaredField("wxApi"), WechatShareManager.class.getDeclaredField("mInstance")}) {
            f.setAccessible(true);
            f.set(null, null);
        }
        bridge.wxFriend("");
        TestServer.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent toWechat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWechat.getComponent().getPackageName());
        assertEquals(server.url() + "/h5/invite-register.html?name=黄忠&code=" + code + "&channle=APP_HD",
                toWechat.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals("邀请您使用云聚货滴", toWechat.getStringExtra("_wxobject_title"));
        assertEquals(0, toWechat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));   // 0: to a friend

        bridge.androidEvent("{\"type\":\"activity\",\"android\":\"com.vallania.yjwl.activity.VallaniaSpreadListActivity\",\"listType\":2}");
        Intent list = shadowOf(web).getNextStartedActivity();
        assertEquals(VallaniaSpreadListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(2, list.getIntExtra("listType", 0));
    }

    /**
     * The bridge serves only the site the app opened: a page the web view goes on to (a followed link, a URL from
     * the page's script) gets no token and opens no screen; back on the opened site, the token is there again.
     */
    @Test
    public void bridgeServesOnlyTheOpenedSite() throws Exception {
        StubServer server = TestServer.get();
        Application app = RuntimeEnvironment.getApplication();
        TestServer.login("13900620101");

        // the page comes in a push; tapping it opens the page
        String page = server.url() + "/h5/invite.html";
        ShowWebHtmlActivity web = openPushedPage(page);
        WebView webView = web.findViewById(R.id.customActionWebView);
        ShowWebHtmlActivity.AndroidtoJs bridge = (ShowWebHtmlActivity.AndroidtoJs) shadowOf(webView).getJavascriptInterface("appNotification");

        // a link leads the web view to another site, whose script calls the bridge
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "https://example.org/x", null);
        assertEquals("", bridge.getToken());
        bridge.androidEvent("{\"type\":\"activity\",\"android\":\"com.vallania.yjwl.activity.VallaniaSpreadListActivity\",\"listType\":2}");
        bridge.androidEvent("{\"type\":\"html\",\"title\":\"x\",\"android\":\"https://example.org/y\"}");
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());

        // back on the opened site
        shadowOf(webView).getWebViewClient().onPageStarted(webView, page, null);
        String token = new PreferencesService(web).getToken();
        assertTrue(token != null && !token.isEmpty());
        assertEquals(token, bridge.getToken());
    }

    /** Taps a push that carries the page: the app opens it in its web page screen. */
    private static ShowWebHtmlActivity openPushedPage(String page) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent tap = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        tap.addCategory(app.getPackageName());
        tap.putExtra("cn.jpush.android.EXTRA", "{\"msgType\":\"sysmessage\",\"url\":\"" + URLEncoder.encode(page, "UTF-8") + "\"}");
        app.sendBroadcast(tap);
        ShadowLooper.idleMainLooper();
        return open(shadowOf(app).getNextStartedActivity(), ShowWebHtmlActivity.class);
    }

    private static Dialog qrDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.iv_qrcode) != null) {
                return dialog;
            }
        }
        return null;
    }

    private static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // the QR has no quiet zone: add a white margin round it for the reader
        int m = 20, w = bitmap.getWidth() + 2 * m, h = bitmap.getHeight() + 2 * m;
        int[] framed = new int[w * h];
        Arrays.fill(framed, 0xffffffff);
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int p = pixels[y * bitmap.getWidth() + x];
                framed[(y + m) * w + x + m] = (p >>> 24) == 0 ? 0xffffffff : p;
            }
        }
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, framed)))).getText();
    }
}
