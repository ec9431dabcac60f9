/*
 * Drives the city-delivery order form end to end under Robolectric against a stub server, one test
 * per path a user takes: picking addresses, remarks, a named driver, coupons, a booking time, and
 * each way to pay. The helpers call one another in a fixed order. home() seeds the server's state
 * and launches the home screen, pickAddress() and trip() fill the form and wait for its price, and
 * payMenu() opens the pay menu. Each test then reads the placed order back from the server's state
 * through orders(). The last two tests call the server's fee and coupon rules directly, with no
 * screen.
 */
package com.vallania.yjwl;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.vallania.yjwl.activity.CouponSelectActivity;
import com.vallania.yjwl.activity.MainActivity;
import com.vallania.yjwl.activity.PayPwordSetActivity;
import com.vallania.yjwl.activity.UsualAddressActivity;
import com.vallania.yjwl.activity.huodi.HomeCommentActivity;
import com.vallania.yjwl.activity.huodi.OrderPriceInfoActivity;
import com.vallania.yjwl.application.YJApplication;
import com.vallania.yjwl.bean.OrdersItemInfo;
import com.vallania.yjwl.network.uitl.YJOssClient;
import com.vallania.yjwl.utils.PreferencesService;
import com.vallania.yjwl.utils.Utils;
import com.vallania.yjwl.activity.OrderInfoActivity;
import com.vallania.yjwl.activity.huodi.HuodiChoiceAddressActivity;
import com.vallania.yjwl.adapter.SearchAddressAdapter;
import com.vallania.yjwl.bean.AddressInfo;
import com.vallania.yjwl.fragment.huodi.HuodiPayMenuFragment;
import com.vallania.yjwl.wxapi.WXPayEntryActivity;
import com.vallania.yjwl.wxapi.WxApiUtils;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.AddressApi;
import stubserver.CouponApi;
import stubserver.Fail;
import stubserver.FeeApi;
import stubserver.HuodiApi;
import stubserver.State;
import stubserver.StubServer;
import stubserver.WalletApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** City delivery (货的): addresses, remarks, driver, fees, coupons and each way to pay for an order. */
@RunWith(RobolectricTestRunner.class)
public class HuodiOrderTest {
    /**
     * The server from TestServer.get(), set by home() or at the start of a test; orders() and the
     * coupon and fee checks read its state.
     */
    private StubServer server;
    /**
     * The signed-in user's record in the server state; orders() matches on this exact object, so
     * it must be the one the server stores.
     */
    private State.User user;
    /**
     * The launched home activity; every form view, started intent and returned result is read
     * through it.
     */
    private MainActivity main;

    @After
    public void idle() {
        // Runs whatever the main looper still holds after each test, so tasks a test posted late
        // do not spill into the next one.
        ShadowLooper.idleMainLooper();
    }

    /** A signed-in user with a pay PIN and a balance (in fen), on the home screen's 货的 tab. */
    private void home(String phone, long balance) throws Exception {
        // The state is read and written under its own lock here, in orders() and in the coupon
        // tests, because the stub server works on the same objects.
        server = TestServer.get();
        synchronized (server.state) {
            // A phone that already has a user reuses that record, so running a test twice does not
            // create a second account for the same number.
            user = server.state.users.containsKey(phone) ? server.state.users.get(phone) : server.state.createUser(phone);
            // Sets the pay PIN to 123456, which the balance tests type; the PIN-setup test builds
            // its user by hand to skip this.
            server.state.setPayPin(user, "123456");
            // The balance is in fen, so 50000 is 500 yuan.
            user.balance = balance;
        }
        TestServer.login(phone);
        main = StartTest.launch();
    }

    /** A tap, then the time a user takes before the next one (the app drops taps that come too quickly). */
    private static void click(View view) {
        // performClick runs the listener at once; idleFor then moves the main looper's clock on by
        // 600 ms so delayed tasks the tap posted also run.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** The row at position, laid out as the screen shows it. */
    private static View item(RecyclerView list, int position) {
        // A RecyclerView creates view holders only during layout, so it is measured and laid out
        // at a fixed 1080×1920 first; without this, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // A position that layout did not bind, for example one past the screen, still gives null
        // here, and the caller then fails with a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Opens the address picker from the form's row, finds the place by name, fills in the contact and returns
     * the picked address to the form.
     */
    private AddressInfo pickAddress(int row, String place, String name, String phone) throws Exception {
        // The form starts the picker for a result, so the picker is built from that same intent
        // and its answer is handed back to main with receiveResult below.
        click(main.findViewById(row));
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        // Fails at once if the row opened anything other than the address picker.
        assertEquals(HuodiChoiceAddressActivity.class.getName(), opened.intent.getComponent().getClassName());
        HuodiChoiceAddressActivity choice = Robolectric.buildActivity(HuodiChoiceAddressActivity.class, opened.intent).setup().visible().get();
        View next = choice.findViewById(R.id.btn_huodi_choiceadd_next);
        // the map centres on the device's position and names the place there
        TestServer.waitUntil(next::isEnabled);
        EditText search = choice.findViewById(R.id.edit_huodi_choiceadd_search);
        // The search field takes focus before text is set, as it does when a user types into it.
        search.requestFocus();
        search.setText(place);
        RecyclerView list = choice.findViewById(R.id.recycle_huodi_choiceadd_address);
        // Waits both for the adapter to become a SearchAddressAdapter and for at least one row;
        // until then the list may hold another adapter or be empty.
        TestServer.waitUntil(() -> list.getAdapter() instanceof SearchAddressAdapter && list.getAdapter().getItemCount() > 0);
        // Takes the first search hit; the tests pick place names whose first hit is the place
        // itself.
        click(item(list, 0).findViewById(R.id.addresslist_item_layout));
        // With a null name the contact fields keep what the picker filled in, which for a ship
        // address is the user's own phone.
        if (name != null) {
            ((EditText) choice.findViewById(R.id.edit_huodi_choiceadd_detail_name)).setText(name);
            ((EditText) choice.findViewById(R.id.edit_huodi_choiceadd_detail_phone)).setText(phone);
        }
        click(next);
        // Tapping next finishes the picker, so its result intent is ready to read.
        assertTrue(choice.isFinishing());
        Intent result = shadowOf(choice).getResultIntent();
        // Delivers the picker's answer to the form as RESULT_OK, the way the system would on
        // return.
        shadowOf(main).receiveResult(opened.intent, Activity.RESULT_OK, result);
        // The same AddressInfo the form received, under the extra key "addressinfo".
        return (AddressInfo) result.getSerializableExtra("addressinfo");
    }

    /** The usual trip for an order: 昆明站 to 昆明北站 (about 7.6 km). */
    private String trip() throws Exception {
        // The ship address gets no contact, the receive address gets one, and both are needed
        // before the form quotes a price.
        pickAddress(R.id.rl_order_send_addr, "昆明站", null, null);
        pickAddress(R.id.rl_order_recieve_addr, "昆明北站", "周先生", "13822220001");
        return price();
    }

    /** Waits for the form's price and returns it as shown (with a coupon: the price to pay, then the fee). */
    private String price() throws Exception {
        TextView price = main.findViewById(R.id.huodi_order_price_txt);
        TestServer.waitUntil(() -> main.findViewById(R.id.bottom_layout).getVisibility() == View.VISIBLE
                && price.getText().toString().matches("[0-9.]+(　¥[0-9.]+)?"));
        return price.getText().toString();
    }

    /** Taps 确定用车 and returns the pay menu it brings up. */
    private HuodiPayMenuFragment payMenu() throws Exception {
        // The pay menu is a fragment added under the tag "HuodiPayMenuFragment"; the wait covers
        // the server round trip before it appears.
        click(main.findViewById(R.id.huodi_order_take_order_btn));
        TestServer.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("HuodiPayMenuFragment") != null);
        HuodiPayMenuFragment menu = (HuodiPayMenuFragment) main.getSupportFragmentManager().findFragmentByTag("HuodiPayMenuFragment");
        // Idles once more so the fragment has created its view before callers look up its rows.
        ShadowLooper.idleMainLooper();
        return menu;
    }

    /** Types a code into a row of one-character boxes (VerificationCodeInput). */
    private static void typeCode(ViewGroup boxes, String code) {
        // Each box gets one character in child order, so the code must be no longer than the row
        // of boxes; a longer code finds no child and throws.
        for (int i = 0; i < code.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }
        // Lets the input's listeners run, which is where a complete code is sent.
        ShadowLooper.idleMainLooper();
    }

    /** The user's orders at the server, oldest first. */
    private List<HuodiApi.Order> orders() {
        List<HuodiApi.Order> list = new ArrayList<>();
        // Copied under the state's lock so the caller can use the list after the server changes
        // the map.
        synchronized (server.state) {
            for (HuodiApi.Order o : HuodiApi.of(server).orders.values()) {
                // Compares by identity with the user from home(), so orders of another user record
                // with the same phone are left out.
                if (o.user == user) {
                    list.add(o);
                }
            }
        }
        return list;
    }

    /** Waits for the order screen the form opens once the order is placed. */
    private void waitForOrderScreen() throws Exception {
        // peekNextStartedActivity leaves the intent queued, so a test can still take it with
        // getNextStartedActivity afterwards, as the fee test does for the order extra.
        TestServer.waitUntil(() -> {
            // Intents for other activities do not end the wait; it goes on until the head of the
            // queue is the order screen.
            Intent next = shadowOf(main).peekNextStartedActivity();
            return next != null && OrderInfoActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    /** WeChat on the device: its package with WeChat's signature and Open SDK level. */
    private void installWeChat() throws Exception {
        // Clears the cached static WeChat API object, so WxApiUtils builds a new one after the
        // package below is installed.
        Field api = WxApiUtils.class.getDeclaredField("wxApi");
        api.setAccessible(true);
        api.set(null, null);
        // Reads the signature the Open SDK itself compares with, so the installed package passes
        // the SDK's signature check.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // The package is signed with that exact signature; any other value would make the SDK
        // treat it as another app.
        wechat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        // The SDK reads its Open SDK level and pay entry class from this metadata bundle.
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x28000000);
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.plugin.base.stub.WXPayEntryActivity");
        // Registers the package with Robolectric's package manager, where the SDK looks it up.
        shadowOf(main.getPackageManager()).installPackage(wechat);
    }

    /** Taps the button with this text on the dialog on top. */
    /** Taps a button of the shown dialog that asks this (a loading dialog may have come up after it). */
    private static void tapDialogButton(String message, String text) {
        // Screens.dialogWith finds the dialog by its message text, and find() then looks for the
        // button text in its view tree; if nothing matches, click gets null and throws.
        click(find(Screens.dialogWith(message).getWindow().getDecorView(), text));
    }

    /**
     * Depth first, in child order, returning the first visible TextView whose text equals the
     * given one, or null when none does. Buttons match too, being TextViews. A group's own
     * visibility is not checked, so a visible text inside a hidden group still counts.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.getVisibility() == View.VISIBLE) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The contacts app's data: one contact with a number (the test plays the contacts app). */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Columns come from the caller's projection; a query without a projection would fail
            // here, and the app's contact lookup passes one.
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // The number column gets a number written with country code, spaces and dashes,
                // and every other column gets the name. The pick test expects the app to show it
                // as 13822220004.
                row[i] = ContactsContract.CommonDataKinds.Phone.NUMBER.equals(projection[i]) ? "+86 138-2222-0004" : "郑先生";
            }
            // There is always exactly one row, whatever the URI or selection.
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // No MIME type and no writes: insert gives null and delete and update report 0 rows,
            // since the app only reads the picked contact.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Balance 50000 fen with PIN 123456 from home(). After the PIN the order is paid from the
     * balance, and the balance drops by exactly the total fee the form showed, converted to fen by
     * FeeApi.fen.
     */
    @Test
    public void placeOrderPaidFromBalanceWithPin() throws Exception {
        home("13811110001", 50000);
        String price = trip();
        HuodiPayMenuFragment menu = payMenu();
        // The balance is the pay menu's way when no other row is tapped, so the pay button alone
        // brings up the PIN boxes.
        click(menu.getView().findViewById(R.id.paymenu_pay_btn));
        typeCode(menu.getView().findViewById(R.id.CodeInput_pay), "123456");
        waitForOrderScreen();

        HuodiApi.Order order = orders().get(0);
        assertEquals("BALANCE", order.payment.payment);
        assertEquals("SUCCESS", order.payment.status);
        assertEquals(FeeApi.fen(price), order.fee.totalFee);
        assertEquals(50000 - order.fee.totalFee, user.balance);
        // the wallet's statement shows it
        assertEquals("ORDER_PAID", WalletApi.store(server.state).statements.get(user).get(0).balanceType);
        // The receive address and contact picked in trip() reach the order's first receive entry
        // unchanged.
        assertEquals("昆明北站", order.receives.get(0).get("mapAddress").getAsString());
        assertEquals("周先生", order.receives.get(0).get("userName").getAsString());
    }

    /**
     * With yjhdPaymentCryptosystemStatus at 0 in the app config, a balance payment goes through
     * without PIN boxes.
     */
    @Test
    public void placeOrderPaidFromBalanceWithoutPinWhenConfigSaysSo() throws Exception {
        server = TestServer.get();
        // Changed before home() launches the app, so the config the app loads at start already has
        // the 0.
        server.settings.root.getAsJsonObject("appConfig").addProperty("yjhdPaymentCryptosystemStatus", 0);
        try {
            home("13811110002", 50000);
            trip();
            HuodiPayMenuFragment menu = payMenu();
            click(menu.getView().findViewById(R.id.paymenu_pay_btn));
            waitForOrderScreen();
        } finally {
            // Put back to 1 in finally, so tests that later read the same settings see it again
            // even when this one fails.
            server.settings.root.getAsJsonObject("appConfig").addProperty("yjhdPaymentCryptosystemStatus", 1);
        }
        HuodiApi.Order order = orders().get(0);
        assertEquals("BALANCE", order.payment.payment);
        assertEquals("SUCCESS", order.payment.status);
        assertEquals(50000 - order.fee.totalFee, user.balance);
    }

    /**
     * A 20000 fen coupon with no minimum and no vehicle limit covers the whole fee of this trip.
     * Tapping the order button then places the order at once with no pay menu, and the coupon fee
     * equals the total fee.
     */
    @Test
    public void couponCoveringTheFeePaysAtOnce() throws Exception {
        home("13811110003", 0);
        CouponApi.Coupon coupon;
        synchronized (server.state) {
            coupon = CouponApi.issue(server.state, user, "新人券", 20000, 0, null, 30);
        }
        trip();
        click(main.findViewById(R.id.huodi_order_take_order_btn));
        waitForOrderScreen();
        HuodiApi.Order order = orders().get(0);
        assertEquals("COUPON_PAY", order.payment.payment);
        assertEquals("SUCCESS", order.payment.status);
        assertEquals(order.fee.totalFee, order.payment.couponFee);
        assertEquals("USED", coupon.state());
    }

    @Test
    public void placeOrderWithReturnTripToPayLater() throws Exception {
        // Balance 0, so this user can only pay later.
        home("13811110004", 0);
        String oneWay = trip();
        // the return trip costs the city's rate for the vehicle, asked first
        click(main.findViewById(R.id.huodi_order_tab_back));
        TestServer.waitUntil(() -> Screens.dialogWith("将会收取50%的返程费，确定需要返程吗？") != null);
        tapDialogButton("将会收取50%的返程费，确定需要返程吗？", "确定");
        TextView price = main.findViewById(R.id.huodi_order_price_txt);
        // The wait ends only once the price differs from the one-way price and is a plain amount,
        // which shows the return fee has been added.
        TestServer.waitUntil(() -> !oneWay.equals(price.getText().toString()) && price.getText().toString().matches("[0-9.]+"));
        HuodiPayMenuFragment menu = payMenu();
        // Selects paying after the goods are taken; the order stays PLACED with payment WAIT, and
        // its total is the price shown after the return was added.
        click(menu.getView().findViewById(R.id.pay_after_took_layout));
        click(menu.getView().findViewById(R.id.paymenu_pay_btn));
        waitForOrderScreen();
        HuodiApi.Order order = orders().get(0);
        assertEquals("LATER_PAY", order.payment.payment);
        assertEquals("WAIT", order.payment.status);
        assertEquals("PLACED", order.status);
        assertTrue(order.fee.back);
        assertEquals(FeeApi.fen(price.getText().toString()), order.fee.totalFee);
    }

    @Test
    public void alipayPaymentNoServiceConfirmedStaysUnpaid() throws Exception {
        home("13811110005", 0);
        trip();
        HuodiPayMenuFragment menu = payMenu();
        click(menu.getView().findViewById(R.id.ali_pay_layout));
        click(menu.getView().findViewById(R.id.paymenu_pay_btn));
        // The order exists at the server before the pay SDK is called, so its presence marks that
        // step.
        TestServer.waitUntil(() -> !orders().isEmpty());
        HuodiApi.Order order = orders().get(0);
        assertEquals("ALIPAY", order.payment.payment);
        // the Alipay SDK hands the order string to Alipay, which is not here: it reports the payment failed
        TestServer.waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("WAIT", order.payment.status);
    }

    @Test
    public void weChatPayAnswerComesBackThroughWXPayEntryActivityAndStaysUnpaid() throws Exception {
        home("13811110006", 0);
        installWeChat();
        trip();
        HuodiPayMenuFragment menu = payMenu();
        click(menu.getView().findViewById(R.id.wx_pay_layout));
        click(menu.getView().findViewById(R.id.paymenu_pay_btn));
        // Waits until the server has both created the order and stored a prepay id for it.
        TestServer.waitUntil(() -> !orders().isEmpty() && orders().get(0).payment.prepayId != null);
        HuodiApi.Order order = orders().get(0);
        assertEquals("WECHAT", order.payment.payment);
        // the pay request went to WeChat with the server's prepay id
        Intent[] started = new Intent[1];
        TestServer.waitUntil(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null
                && "com.tencent.mm".equals(started[0].getComponent().getPackageName()));
        Intent toWeChat = started[0];
        PayReq request = new PayReq();
        // Reads the pay request back from the intent's extras to check that the prepay id sent is
        // the server's.
        request.fromBundle(toWeChat.getExtras());
        assertEquals(order.payment.prepayId, request.prepayId);

        // WeChat's part: the user pays there and WeChat answers the app's WXPayEntryActivity
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.prepayId = order.payment.prepayId;
        resp.extData = "MainActivity";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = main.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        MMessageActV2.send(main, args);
        Intent answer = shadowOf(main).getNextStartedActivity();
        // The SDK's intent handling in the entry activity expects this token extra, so the answer
        // carries it as one from WeChat would.
        answer.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
        // The entry activity handles the answer and finishes in setup.
        assertTrue(entry.isFinishing());

        // the app asks the server, which no pay service told of a payment
        waitForOrderScreen();
        assertEquals("WAIT", order.payment.status);
    }

    @Test
    public void shortTripAsksForConfirmationAndDropsTheCoupon() throws Exception {
        home("13811110007", 0);
        CouponApi.Coupon coupon;
        synchronized (server.state) {
            coupon = CouponApi.issue(server.state, user, "满减券", 500, 0, null, 30);
        }
        pickAddress(R.id.rl_order_send_addr, "南屏步行街", null, null);
        pickAddress(R.id.rl_order_recieve_addr, "顺城购物中心", "吴女士", "13822220003");
        price();
        click(main.findViewById(R.id.huodi_order_take_order_btn));
        // The dialog comes up straight from the tap, with no server wait before it.
        assertNotNull(Screens.dialogWith("发货地与收货地距离过近，将无法使用优惠券，确认发货吗？"));
        tapDialogButton("发货地与收货地距离过近，将无法使用优惠券，确认发货吗？", "确认");
        // Here the pay menu comes only after the confirmation, so payMenu() with its own tap
        // cannot be used.
        TestServer.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("HuodiPayMenuFragment") != null);
        HuodiPayMenuFragment menu = (HuodiPayMenuFragment) main.getSupportFragmentManager().findFragmentByTag("HuodiPayMenuFragment");
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, menu.getView().findViewById(R.id.ll_paymenu_coupons).getVisibility());
        click(menu.getView().findViewById(R.id.pay_after_took_layout));
        click(menu.getView().findViewById(R.id.paymenu_pay_btn));
        waitForOrderScreen();
        HuodiApi.Order order = orders().get(0);
        assertTrue(order.fee.distance < 1000);
        assertEquals(0, order.payment.couponFee);
        assertEquals("NORMAL", coupon.state());
    }

    /** The wheels of a picker, in order. */
    private static void wheels(View view, List<NumberPicker> found) {
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** Turns a wheel to this row, as a scroll that stops there does (the wheel's listener hears it). */
    private static void turn(NumberPicker wheel, int row) throws Exception {
        // setValue does not call the wheel's OnValueChangeListener; the private setValueInternal
        // with notify set to true does, as a real scroll would, so the dialog updates the other
        // wheels.
        Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        set.setAccessible(true);
        set.invoke(wheel, row, true);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void bookingGoesForThePickedTimeAfterAnImmediateTry() throws Exception {
        home("13811110018", 0);
        trip();
        // a booking for tomorrow (the second day) at 10:30
        click(main.findViewById(R.id.huodi_order_tab_future));
        click(main.findViewById(R.id.huodi_order_time_layout));
        Dialog picker = Screens.dialogWith("确定");
        List<NumberPicker> wheels = new ArrayList<>();
        wheels(picker.getWindow().getDecorView(), wheels);
        // Day row 1 is the second day, hour row 10 is 10, and minute row 3 gives the :30 asserted
        // below, so the minute wheel moves in steps of ten.
        turn(wheels.get(0), 1);
        turn(wheels.get(1), 10);
        turn(wheels.get(2), 3);
        click(find(picker.getWindow().getDecorView(), "确定"));
        String shown = ((TextView) main.findViewById(R.id.huodi_order_time_txt)).getText().toString();
        assertTrue(shown, shown.endsWith(" 10:30"));
        // the user begins an immediate order, closes its pay menu and goes back to the booking
        click(main.findViewById(R.id.huodi_order_tab_now));
        // Opens the immediate order's pay menu and closes it without paying, so no order is placed
        // at this point.
        click(payMenu().getView().findViewById(R.id.iv_pay_close));
        click(main.findViewById(R.id.huodi_order_tab_future));
        HuodiPayMenuFragment menu = payMenu();
        click(menu.getView().findViewById(R.id.pay_after_took_layout));
        click(menu.getView().findViewById(R.id.paymenu_pay_btn));
        waitForOrderScreen();
        HuodiApi.Order order = orders().get(0);
        assertFalse(order.now);
        // aptTime is parsed and formatted back with the app's own Utils, so the check holds
        // whatever format the server stores.
        assertEquals(shown, Utils.getTime(Utils.StringToData1(order.aptTime)));
    }

    @Test
    public void wrongPayPinIsRefusedAndTheBoxesAreCleared() throws Exception {
        home("13811110008", 50000);
        trip();
        HuodiPayMenuFragment menu = payMenu();
        click(menu.getView().findViewById(R.id.paymenu_pay_btn));
        ViewGroup boxes = menu.getView().findViewById(R.id.CodeInput_pay);
        typeCode(boxes, "654321");
        TestServer.waitUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((EditText) boxes.getChildAt(0)).getText().toString());
        assertTrue(orders().isEmpty());
        assertEquals(50000, user.balance);
    }

    @Test
    public void pickAddressesByPositionSearchContactsAndHistory() throws Exception {
        home("13811110009", 0);
        // The app reads a picked contact only with READ_CONTACTS, and the Contacts provider under
        // the contacts authority answers its query.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);

        // the ship picker starts at the device's position and names the place there
        click(main.findViewById(R.id.rl_order_send_addr));
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        HuodiChoiceAddressActivity choice = Robolectric.buildActivity(HuodiChoiceAddressActivity.class, opened.intent).setup().visible().get();
        TestServer.waitUntil(choice.findViewById(R.id.btn_huodi_choiceadd_next)::isEnabled);
        // The picker starts at the device's position, which here lies in 昆明市.
        assertEquals("昆明市", ((TextView) choice.findViewById(R.id.tv_huodi_choiceadd_city)).getText().toString());
        // the user's own phone is filled in for the shipper
        assertEquals(user.phone, ((TextView) choice.findViewById(R.id.edit_huodi_choiceadd_detail_phone)).getText().toString());
        click(choice.findViewById(R.id.btn_huodi_choiceadd_next));
        AddressInfo ship = (AddressInfo) shadowOf(choice).getResultIntent().getSerializableExtra("addressinfo");
        shadowOf(main).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(choice).getResultIntent());
        // no place within 200 m there: the address comes from reverse geocoding (the township)
        assertTrue(ship.getMapAddress(), ship.getMapAddress().endsWith("街道"));
        assertTrue(ship.getCity().startsWith("5301"));
        assertEquals(ship.getMapAddress(), ((TextView) main.findViewById(R.id.huodi_order_send_addr)).getText().toString());

        // the receiver: found by search, the contact picked from the contacts app
        click(main.findViewById(R.id.rl_order_recieve_addr));
        opened = shadowOf(main).getNextStartedActivityForResult();
        choice = Robolectric.buildActivity(HuodiChoiceAddressActivity.class, opened.intent).setup().visible().get();
        TestServer.waitUntil(choice.findViewById(R.id.btn_huodi_choiceadd_next)::isEnabled);
        EditText search = choice.findViewById(R.id.edit_huodi_choiceadd_search);
        search.requestFocus();
        search.setText("万达");
        RecyclerView list = choice.findViewById(R.id.recycle_huodi_choiceadd_address);
        TestServer.waitUntil(() -> list.getAdapter() instanceof SearchAddressAdapter && list.getAdapter().getItemCount() > 0);
        click(item(list, 0).findViewById(R.id.addresslist_item_layout));
        click(choice.findViewById(R.id.ll_huodi_choiceadd_detail_link));
        // The contact link starts an ACTION_PICK; the test answers it with a contacts data URI,
        // which Contacts above serves.
        ShadowActivity.IntentForResult pick = shadowOf(choice).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(choice).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/data/1")));
        assertEquals("郑先生", ((TextView) choice.findViewById(R.id.edit_huodi_choiceadd_detail_name)).getText().toString());
        // The number arrives as +86 138-2222-0004 and shows as 13822220004, without the country
        // code, spaces or dashes.
        assertEquals("13822220004", ((TextView) choice.findViewById(R.id.edit_huodi_choiceadd_detail_phone)).getText().toString());
        click(choice.findViewById(R.id.btn_huodi_choiceadd_next));
        shadowOf(main).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(choice).getResultIntent());
        assertEquals("昆明西山万达广场", ((TextView) main.findViewById(R.id.huodi_order_recieve_addr)).getText().toString());
        // The form shows the contact as name, a full-width space, then phone.
        assertEquals("郑先生　13822220004", ((TextView) main.findViewById(R.id.tv_huodi_recivemsg)).getText().toString());

        // the next receive picker lists it in the history
        click(main.findViewById(R.id.tv_main_add_recive_address));
        click(((ViewGroup) main.findViewById(R.id.ll_main_add_layout)).getChildAt(0).findViewById(R.id.rl_recive_item));
        opened = shadowOf(main).getNextStartedActivityForResult();
        choice = Robolectric.buildActivity(HuodiChoiceAddressActivity.class, opened.intent).setup().visible().get();
        RecyclerView history = choice.findViewById(R.id.recycle_huodi_choiceadd_address);
        // The history lists the address saved by the earlier pick first, before anything is typed.
        assertEquals("昆明西山万达广场", ((TextView) item(history, 0).findViewById(R.id.addresslist_item_txt)).getText().toString());
        // picked there, the map centres on it and the form's new row shows that place
        click(item(history, 0).findViewById(R.id.addresslist_item_layout));
        click(choice.findViewById(R.id.btn_huodi_choiceadd_next));
        shadowOf(main).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(choice).getResultIntent());
        View row = ((ViewGroup) main.findViewById(R.id.ll_main_add_layout)).getChildAt(0);
        assertEquals("昆明西山万达广场", ((TextView) row.findViewById(R.id.tv_main_item_recive)).getText().toString());
    }

    @Test
    public void pickAReceiverFromTheUsualAddresses() throws Exception {
        home("13811110010", 0);
        JsonObject usual = new JsonObject();
        usual.addProperty("type", "RECEIVER");
        usual.addProperty("province", "云南省");
        usual.addProperty("city", "530102");
        usual.addProperty("cityName", "昆明市");
        usual.addProperty("district", "五华区");
        usual.addProperty("mapAddress", "云南大学(东陆校区)");
        usual.addProperty("subAddress", "翠湖北路2号");
        usual.addProperty("latY", 25.0569);
        usual.addProperty("lngX", 102.7034);
        usual.addProperty("userName", "孙老师");
        usual.addProperty("phone", "13822220005");
        synchronized (server.state) {
            AddressApi.add(server.state, user, usual);
        }
        click(main.findViewById(R.id.rl_order_recieve_addr));
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        HuodiChoiceAddressActivity choice = Robolectric.buildActivity(HuodiChoiceAddressActivity.class, opened.intent).setup().visible().get();
        click(choice.findViewById(R.id.ll_huodi_choiceadd_listlayout_common));
        ShadowActivity.IntentForResult usualOpened = shadowOf(choice).getNextStartedActivityForResult();
        assertEquals(UsualAddressActivity.class.getName(), usualOpened.intent.getComponent().getClassName());
        UsualAddressActivity usualActivity = Robolectric.buildActivity(UsualAddressActivity.class, usualOpened.intent).setup().visible().get();
        RecyclerView list = usualActivity.findViewById(R.id.shippingaddress_recycle);
        // Waits for exactly the one stored address and for its row to be bound.
        TestServer.waitUntil(() -> list.getAdapter().getItemCount() == 1 && item(list, 0).findViewById(R.id.common_address_info_layout) != null);
        click(item(list, 0).findViewById(R.id.common_address_info_layout));
        shadowOf(choice).receiveResult(usualOpened.intent, Activity.RESULT_OK, shadowOf(usualActivity).getResultIntent());
        assertTrue(choice.isFinishing());
        shadowOf(main).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(choice).getResultIntent());
        assertEquals("云南大学(东陆校区)", ((TextView) main.findViewById(R.id.huodi_order_recieve_addr)).getText().toString());
        assertEquals("孙老师　13822220005", ((TextView) main.findViewById(R.id.tv_huodi_recivemsg)).getText().toString());
    }

    @Test
    public void remarksForTheDriverAreCheckedAndGoWithTheOrder() throws Exception {
        home("13811110011", 0);
        trip();
        click(main.findViewById(R.id.huodi_order_comment_layout));
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        HomeCommentActivity comment = Robolectric.buildActivity(HomeCommentActivity.class, opened.intent).setup().visible().get();
        // One tag from each of the two tag lists; only the second list's tag appears in the text
        // asserted below.
        click(item(comment.findViewById(R.id.recycle_remarktags), 0));
        click(item(comment.findViewById(R.id.recycle_remarktags2), 0).findViewById(R.id.confirm_item_goods_layout));
        EditText text = comment.findViewById(R.id.call_driver_edit);
        // goods that may not be carried are refused by the server
        text.setText("两箱烟花爆竹");
        click(comment.findViewById(R.id.call_driver_next_btn));
        TestServer.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("禁运物品"));
        assertFalse(comment.isFinishing());
        text.setText("三箱书，请带推车");
        click(comment.findViewById(R.id.call_driver_next_btn));
        TestServer.waitUntil(comment::isFinishing);
        shadowOf(main).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(comment).getResultIntent());
        assertEquals("需要搬运，请提前电话联系，三箱书，请带推车", ((TextView) main.findViewById(R.id.huodi_order_comment_txt)).getText().toString());

        HuodiPayMenuFragment menu = payMenu();
        click(menu.getView().findViewById(R.id.pay_after_took_layout));
        click(menu.getView().findViewById(R.id.paymenu_pay_btn));
        waitForOrderScreen();
        HuodiApi.Order order = orders().get(0);
        assertEquals("三箱书，请带推车", order.comments);
        assertEquals("需要搬运，请提前电话联系", order.cmtTags);
    }

    @Test
    public void nameADriverByPlateForTheOrder() throws Exception {
        home("13811110012", 0);
        trip();
        click(main.findViewById(R.id.huodi_order_designate_driver_layout));
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        StartAppointDriverActivity start = Robolectric.buildActivity(StartAppointDriverActivity.class, opened.intent).setup().visible().get();
        // no driver has carried this user's goods yet
        TestServer.waitUntil(() -> start.findViewById(R.id.img_empty).getVisibility() == View.VISIBLE);
        click(start.findViewById(R.id.app_title_right_btn));
        ShadowActivity.IntentForResult searchOpened = shadowOf(start).getNextStartedActivityForResult();
        AppointDriverActivity search = Robolectric.buildActivity(AppointDriverActivity.class, searchOpened.intent).setup().visible().get();
        ((EditText) search.findViewById(R.id.appoint_input)).setText("云A12345");
        click(search.findViewById(R.id.search_btn));
        TextView driver = search.findViewById(R.id.diver_info);
        TestServer.waitUntil(() -> "李师傅".equals(driver.getText().toString()));
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_result_layout).getVisibility());
        click(search.findViewById(R.id.search_result_layout));
        shadowOf(start).receiveResult(searchOpened.intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertTrue(start.isFinishing());
        shadowOf(main).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(start).getResultIntent());
        assertEquals("李师傅/云A12345", ((TextView) main.findViewById(R.id.huodi_order_designate_driver_txt)).getText().toString());

        HuodiPayMenuFragment menu = payMenu();
        click(menu.getView().findViewById(R.id.pay_after_took_layout));
        click(menu.getView().findViewById(R.id.paymenu_pay_btn));
        waitForOrderScreen();
        assertEquals("云A12345", orders().get(0).assignDriver);
    }

    @Test
    public void feeStandardFromTheResourceZipAndPriceBreakdowns() throws Exception {
        home("13811110013", 0);
        // the config's resource zip was fetched and unpacked at the start
        String md5 = FeeApi.resource(server).get("md5").getAsString();
        // The md5 saved in preferences matches the server's only after the zip was downloaded and
        // unpacked.
        TestServer.waitUntil(() -> md5.equals(new PreferencesService(main).getZipMd5()));
        assertTrue(YJApplication.isLoadDataRates);
        String price = trip();

        // the fee standard of the ship city, for the vehicle on the form
        click(main.findViewById(R.id.tv_shoufeibiaozhun));
        Intent opened = shadowOf(main).getNextStartedActivity();
        ShoufeiBiaoZhunActivity fees = Robolectric.buildActivity(ShoufeiBiaoZhunActivity.class, opened).setup().visible().get();
        WebView page = fees.findViewById(R.id.customActionWebView);
        String url = shadowOf(page).getLastLoadedUrl();
        // The page is opened from the unpacked folder with the ship city's code 530111 and the
        // vehicle type MINI_VAN in its query.
        assertTrue(url, url.startsWith("file://" + YJOssClient.SHOUFEIBIAOZHUN + "resource/fee/index.html?adCode=530111&type=MINI_VAN"));
        String html = new String(Files.readAllBytes(new File(YJOssClient.SHOUFEIBIAOZHUN, "resource/fee/index.html").toPath()), StandardCharsets.UTF_8);
        assertTrue(html.contains("昆明市收费标准"));
        TextView title = fees.findViewById(R.id.app_title_txt);
        TestServer.waitUntil(() -> "收费标准-昆明市".equals(title.getText().toString()));
        // another open city
        click(title);
        ShadowActivity.IntentForResult cityOpened = shadowOf(fees).getNextStartedActivityForResult();
        SelectSupportCityActivity cities = Robolectric.buildActivity(SelectSupportCityActivity.class, cityOpened.intent).setup().visible().get();
        ListView cityList = cities.findViewById(R.id.city_list);
        // A ListView creates rows only when laid out, the same reason as in item().
        cityList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        cityList.layout(0, 0, 1080, 1920);
        click(cityList.getChildAt(0));
        // The city list's own result code is passed on, not a fixed RESULT_OK.
        shadowOf(fees).receiveResult(cityOpened.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        ShadowLooper.idleMainLooper();
        // The first city in the list is 440300; choosing it reloads the page with that code and
        // renames the title.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("adCode=440300"));
        assertEquals("收费标准-深圳市", title.getText().toString());

        // the price breakdown before ordering
        click(main.findViewById(R.id.huodi_order_price_detail_txt));
        PriceInfoActivity detail = Robolectric.buildActivity(PriceInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Comparing with BigDecimal's string keeps the same digits as the shown price, scale
        // included.
        assertEquals(new BigDecimal(price).toString(), ((TextView) detail.findViewById(R.id.pirceinfo_num_txt)).getText().toString());
        assertEquals("28.0元", ((TextView) detail.findViewById(R.id.priceinfo_startprice_txt)).getText().toString());

        // and the order's, from its screen
        HuodiPayMenuFragment menu = payMenu();
        click(menu.getView().findViewById(R.id.pay_after_took_layout));
        click(menu.getView().findViewById(R.id.paymenu_pay_btn));
        waitForOrderScreen();
        // The order screen's intent is still queued because waitForOrderScreen only peeked at it.
        OrdersItemInfo placed = (OrdersItemInfo) shadowOf(main).getNextStartedActivity().getSerializableExtra("orderinfo");
        OrderPriceInfoActivity orderDetail = Robolectric.buildActivity(OrderPriceInfoActivity.class,
                new Intent(main, OrderPriceInfoActivity.class).putExtra("orderInfo", placed)).setup().get();
        assertEquals("¥" + placed.getPayment().getSumFee(), ((TextView) orderDetail.findViewById(R.id.priceInfo_totalFee)).getText().toString());
        assertEquals("28.0元", ((TextView) orderDetail.findViewById(R.id.priceInfo_startFee)).getText().toString());
    }

    @Test
    public void pickACouponForTheOrder() throws Exception {
        home("13811110014", 0);
        // the operator hands out the coupons
        Screens.post("/stub/coupon/give", "{\"phone\":\"13811110014\",\"name\":\"通用券\",\"amount\":\"10\"}", null);
        Screens.post("/stub/coupon/give", "{\"phone\":\"13811110014\",\"name\":\"小面包车专享\",\"amount\":\"20\",\"minAmount\":\"30\",\"vehicle\":\"MINI_VAN\"}", null);
        Screens.post("/stub/coupon/give", "{\"phone\":\"13811110014\",\"name\":\"中面包车专享\",\"amount\":\"30\",\"vehicle\":\"VAN\"}", null);
        // Keeps only the part after ¥, which is the fee before the coupon.
        String fee = trip().replaceAll(".*¥", "");
        // the best coupon that fits is taken
        assertEquals("优惠券已抵扣20.0元", ((TextView) main.findViewById(R.id.huodi_order_coupon_txt)).getText().toString());
        click(main.findViewById(R.id.huodi_order_coupon_layout));
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        CouponSelectActivity none = Robolectric.buildActivity(CouponSelectActivity.class, opened.intent).setup().visible().get();
        RecyclerView rows = none.findViewById(R.id.coupon_recycle);
        // the row after the three coupons declines them
        TestServer.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 4);
        click(Screens.find(item(rows, 3), "不使用优惠券"));
        assertTrue(none.isFinishing());
        // Declining returns no myCoupon extra.
        assertFalse(shadowOf(none).getResultIntent().hasExtra("myCoupon"));
        shadowOf(main).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(none).getResultIntent());

        click(main.findViewById(R.id.huodi_order_coupon_layout));
        opened = shadowOf(main).getNextStartedActivityForResult();
        CouponSelectActivity select = Robolectric.buildActivity(CouponSelectActivity.class, opened.intent).setup().visible().get();
        RecyclerView list = select.findViewById(R.id.coupon_recycle);
        TestServer.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        // Row 1 is the 10 yuan coupon here, so the form's deduction drops from 20.0 to 10.0.
        click(item(list, 1).findViewById(R.id.coupon_root));
        assertTrue(select.isFinishing());
        shadowOf(main).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("优惠券已抵扣10.0元", ((TextView) main.findViewById(R.id.huodi_order_coupon_txt)).getText().toString());

        // the pay menu takes it off what is paid by Alipay or WeChat
        HuodiPayMenuFragment menu = payMenu();
        click(menu.getView().findViewById(R.id.ali_pay_layout));
        TextView due = menu.getView().findViewById(R.id.paymenu_pices_txt);
        // Due equals fee minus 10 yuan, compared with compareTo so 25.0 and 25.00 count as equal.
        assertEquals(0, new BigDecimal(fee).subtract(BigDecimal.TEN).compareTo(new BigDecimal(due.getText().toString())));

        // another coupon, picked in the pay menu's own row, is the one the order carries
        View row = menu.getView().findViewById(R.id.ll_paymenu_coupons);
        assertEquals(View.VISIBLE, row.getVisibility());
        click(row);
        opened = shadowOf(main).getNextStartedActivityForResult();
        CouponSelectActivity again = Robolectric.buildActivity(CouponSelectActivity.class, opened.intent).setup().visible().get();
        RecyclerView coupons = again.findViewById(R.id.coupon_recycle);
        TestServer.waitUntil(() -> coupons.getAdapter() != null && coupons.getAdapter().getItemCount() == 4);
        // Row 0 is the 20 yuan coupon, so the amount due drops to fee minus 20.
        click(item(coupons, 0).findViewById(R.id.coupon_root));
        shadowOf(main).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(again).getResultIntent());
        assertEquals("优惠券抵扣 20.0元", ((TextView) menu.getView().findViewById(R.id.tv_paymenu_coupons_txt)).getText().toString());
        assertEquals(0, new BigDecimal(fee).subtract(BigDecimal.valueOf(20)).compareTo(new BigDecimal(due.getText().toString())));
        click(menu.getView().findViewById(R.id.paymenu_pay_btn));
        TestServer.waitUntil(() -> !orders().isEmpty());
        HuodiApi.Order order = orders().get(0);
        assertEquals("小面包车专享", order.payment.coupon.name);
        assertEquals(2000, order.payment.couponFee);
        // The order carries the coupon from the pay menu: 2000 fen off, leaving the fee in fen
        // minus 2000.
        assertEquals(FeeApi.fen(fee) - 2000, order.due());
    }

    @Test
    public void setThePayPinFromThePayMenuThenPayFromBalance() throws Exception {
        server = TestServer.get();
        synchronized (server.state) {
            // Built by hand rather than with home(), which would set a PIN.
            user = server.state.createUser("13811110017");
            user.balance = 50000;
        }
        TestServer.login("13811110017");
        main = StartTest.launch();
        trip();
        // no pay PIN yet: paying from the balance asks to set one first
        HuodiPayMenuFragment menu = payMenu();
        click(menu.getView().findViewById(R.id.paymenu_pay_btn));
        assertEquals(View.VISIBLE, menu.getView().findViewById(R.id.ll_set_paypass).getVisibility());
        click(menu.getView().findViewById(R.id.btn_set_paypass));
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        PayPwordSetActivity pin = Robolectric.buildActivity(PayPwordSetActivity.class, opened.intent).setup().visible().get();
        // no login password: the phone is checked by an SMS code
        typeCode(pin.findViewById(R.id.pay_pwd_set_code), LoginTest.codeSent(server, "13811110017", null));
        TestServer.waitUntil(() -> pin.findViewById(R.id.pay_pwd_set_new).getVisibility() == View.VISIBLE);
        typeCode(pin.findViewById(R.id.pay_pwd_set_new), "246802");
        typeCode(pin.findViewById(R.id.pay_pwd_set_comfirm), "246802");
        click(pin.findViewById(R.id.btn_login_next));
        TestServer.waitUntil(pin::isFinishing);
        // The PIN screen's own result code and intent are passed back, as the menu reacts to that
        // result.
        shadowOf(main).receiveResult(opened.intent, shadowOf(pin).getResultCode(), shadowOf(pin).getResultIntent());
        // back in the menu, which now asks for that PIN (and opens the keyboard a moment later)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ViewGroup boxes = menu.getView().findViewById(R.id.CodeInput_pay);
        assertEquals(View.VISIBLE, boxes.getVisibility());
        typeCode(boxes, "246802");
        waitForOrderScreen();
        HuodiApi.Order order = orders().get(0);
        assertEquals("BALANCE", order.payment.payment);
        assertEquals("SUCCESS", order.payment.status);
        assertEquals(50000 - order.fee.totalFee, user.balance);
    }

    @Test
    public void serverFeeRuleStartFeeDistanceStopsAndReturnTrip() {
        double[] station = {25.0157, 102.7222};
        double[] north = {25.0681, 102.7249};
        double[] cuihu = {25.0480, 102.7046};
        double[] nanping = {25.0405, 102.7105};
        double[] shuncheng = {25.0389, 102.7075};
        // 昆明, 小面包车: 28 yuan for the first 5 km, 2.50 a km after, 10 a further stop, return trip 50 %
        FeeApi.Quote near = FeeApi.quote("530102", "MINI_VAN", List.of(nanping, shuncheng), false);
        // 456 m is within the first 5 km, so only the 2800 fen start fee is charged.
        assertEquals(456, near.distance);
        assertEquals(2800, near.totalFee);
        FeeApi.Quote far = FeeApi.quote("530111", "MINI_VAN", List.of(station, north), false);
        assertEquals(2.6, far.overKm(), 0.001);
        assertEquals(2800 + 700, far.totalFee);
        FeeApi.Quote two = FeeApi.quote("530111", "MINI_VAN", List.of(station, north, cuihu), true);
        assertEquals(6.5, two.overKm(), 0.001);
        assertEquals(1600, two.overDisFee);
        assertEquals(1000, two.addDestinationFee);
        assertEquals(2700, two.backFee);
        assertEquals(8100, two.totalFee);
        // the platform's service fee is a tenth of what the user pays, the rest is the driver's
        assertEquals(810, two.serviceFee);
        assertEquals(two.totalFee, two.driverFee + two.serviceFee);
        try {
            // A city code with no fee standard is refused with a Fail whose code is o1010.
            FeeApi.quote("110101", "MINI_VAN", List.of(station, north), false);
            fail();
        } catch (Fail f) {
            assertEquals("o1010", f.code);
        }
    }

    @Test
    public void serverCouponRuleOwnNormalFittingCoupon() throws Exception {
        server = TestServer.get();
        synchronized (server.state) {
            State.User owner = server.state.createUser("13811110015");
            State.User other = server.state.createUser("13811110016");
            CouponApi.Coupon van = CouponApi.issue(server.state, owner, "中面包车专享", 2000, 3000, "VAN", 30);
            assertEquals(2000, CouponApi.usable(server.state, owner, van.id, "VAN", 3000).amount);
            // another vehicle, below the minimum fee, someone else's, or used: refused
            for (Runnable refused : new Runnable[]{
                    () -> CouponApi.usable(server.state, owner, van.id, "MINI_VAN", 3000),
                    () -> CouponApi.usable(server.state, owner, van.id, "VAN", 2999),
                    () -> CouponApi.usable(server.state, other, van.id, "VAN", 3000)}) {
                try {
                    refused.run();
                    fail();
                } catch (Fail f) {
                    assertEquals("o1040", f.code);
                }
            }
            // it takes off at most the fee
            assertEquals(1500, CouponApi.deduct(van, 1500));
            // Once used on an order the coupon no longer fits, even for the vehicle and fee it was
            // usable for above.
            CouponApi.use(van, "HD1");
            assertFalse(CouponApi.fits(van, "VAN", 3000));
        }
    }
}
