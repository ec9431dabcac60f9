package com.vallania.yjwl;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.vallania.yjwl.activity.MainActivity;
import com.vallania.yjwl.activity.OrderInfoActivity;
import com.vallania.yjwl.activity.huodi.HuodiChoiceAddressActivity;
import com.vallania.yjwl.adapter.SearchAddressAdapter;
import com.vallania.yjwl.bean.AddressInfo;
import com.vallania.yjwl.fragment.huodi.HuodiPayMenuFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.CouponApi;
import stubserver.FeeApi;
import stubserver.HuodiApi;
import stubserver.State;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** City delivery (货的): addresses, remarks, driver, fees, coupons and each way to pay for an order. */
@RunWith(RobolectricTestRunner.class)
public class HuodiOrderTest {
    private StubServer server;
    private State.User user;
    private MainActivity main;

    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** A signed-in user with a pay PIN and a balance (in fen), on the home screen's 货的 tab. */
    private void home(String phone, long balance) throws Exception {
        server = TestServer.get();
        synchronized (server.state) {
            user = server.state.users.containsKey(phone) ? server.state.users.get(phone) : server.state.createUser(phone);
            server.state.setPayPin(user, "123456");
            user.balance = balance;
        }
        TestServer.login(phone);
        main = StartTest.launch();
    }

    /** A tap, then the time a user takes before the next one (the app drops taps that come too quickly). */
    private static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** The row at position, laid out as the screen shows it. */
    private static View item(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Opens the address picker from the form's row, finds the place by name, fills in the contact and returns
     * the picked address to the form.
     */
    private AddressInfo pickAddress(int row, String place, String name, String phone) throws Exception {
        while (shadowOf(main).getNextStartedActivityForResult() != null) {
            // only what this tap starts
        }
        click(main.findViewById(row));
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(HuodiChoiceAddressActivity.class.getName(), opened.intent.getComponent().getClassName());
        HuodiChoiceAddressActivity choice = Robolectric.buildActivity(HuodiChoiceAddressActivity.class, opened.intent).setup().visible().get();
        View next = choice.findViewById(R.id.btn_huodi_choiceadd_next);
        // the map centres on the device's position and names the place there
        TestServer.waitUntil(next::isEnabled);
        EditText search = choice.findViewById(R.id.edit_huodi_choiceadd_search);
        search.requestFocus();
        search.setText(place);
        RecyclerView list = choice.findViewById(R.id.recycle_huodi_choiceadd_address);
        TestServer.waitUntil(() -> list.getAdapter() instanceof SearchAddressAdapter && list.getAdapter().getItemCount() > 0);
        click(item(list, 0).findViewById(R.id.addresslist_item_layout));
        if (name != null) {
            ((EditText) choice.findViewById(R.id.edit_huodi_choiceadd_detail_name)).setText(name);
            ((EditText) choice.findViewById(R.id.edit_huodi_choiceadd_detail_phone)).setText(phone);
        }
        click(next);
        assertTrue(choice.isFinishing());
        Intent result = shadowOf(choice).getResultIntent();
        shadowOf(main).receiveResult(opened.intent, Activity.RESULT_OK, result);
        return (AddressInfo) result.getSerializableExtra("addressinfo");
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
        click(main.findViewById(R.id.huodi_order_take_order_btn));
        TestServer.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("HuodiPayMenuFragment") != null);
        HuodiPayMenuFragment menu = (HuodiPayMenuFragment) main.getSupportFragmentManager().findFragmentByTag("HuodiPayMenuFragment");
        ShadowLooper.idleMainLooper();
        return menu;
    }

    /** The user's orders at the server, oldest first. */
    private List<HuodiApi.Order> orders() {
        List<HuodiApi.Order> list = new ArrayList<>();
        synchronized (server.state) {
            for (HuodiApi.Order o : HuodiApi.of(server).orders.values()) {
                if (o.user == user) {
                    list.add(o);
                }
            }
        }
        return list;
    }

    /** Waits for the order screen the form opens once the order is placed. */
    private void waitForOrderScreen() throws Exception {
        TestServer.waitUntil(() -> {
            Intent next = shadowOf(main).peekNextStartedActivity();
            return next != null && OrderInfoActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void placeOrderPaidFromBalanceWithPin() throws Exception {
        home("13811110001", 50000);
        pickAddress(R.id.rl_order_send_addr, "昆明站", null, null);
        pickAddress(R.id.rl_order_recieve_addr, "昆明北站", "周先生", "13822220001");
        String price = price();

        HuodiPayMenuFragment menu = payMenu();
        click(menu.getView().findViewById(R.id.paymenu_pay_btn));
        ViewGroupInput.type(menu.getView().findViewById(R.id.CodeInput_pay), "123456");
        waitForOrderScreen();

        HuodiApi.Order order = orders().get(0);
        assertEquals("BALANCE", order.payment.payment);
        assertEquals("SUCCESS", order.payment.status);
        assertEquals(FeeApi.fen(price), order.fee.totalFee);
        assertEquals(50000 - order.fee.totalFee, user.balance);
        assertEquals("昆明北站", order.receives.get(0).get("mapAddress").getAsString());
        assertEquals("周先生", order.receives.get(0).get("userName").getAsString());
    }

    /** The usual trip for an order: 昆明站 to 昆明北站 (about 7.6 km). */
    private String trip() throws Exception {
        pickAddress(R.id.rl_order_send_addr, "昆明站", null, null);
        pickAddress(R.id.rl_order_recieve_addr, "昆明北站", "周先生", "13822220001");
        return price();
    }

    @Test
    public void placeOrderPaidFromBalanceWithoutPinWhenConfigSaysSo() throws Exception {
        server = TestServer.get();
        server.settings.root.getAsJsonObject("appConfig").addProperty("yjhdPaymentCryptosystemStatus", 0);
        try {
            home("13811110002", 50000);
            trip();
            HuodiPayMenuFragment menu = payMenu();
            click(menu.getView().findViewById(R.id.paymenu_pay_btn));
            waitForOrderScreen();
        } finally {
            server.settings.root.getAsJsonObject("appConfig").addProperty("yjhdPaymentCryptosystemStatus", 1);
        }
        HuodiApi.Order order = orders().get(0);
        assertEquals("BALANCE", order.payment.payment);
        assertEquals("SUCCESS", order.payment.status);
        assertEquals(50000 - order.fee.totalFee, user.balance);
    }

    @Test
    public void couponCoveringTheFeePaysAtOnce() throws Exception {
        home("13811110003", 0);
        CouponApi.Coupon coupon;
        synchronized (server.state) {
            coupon = CouponApi.of(server).give(user, "新人券", 20000, 0, null, 30);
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
    public void placeOrderToPayLater() throws Exception {
        home("13811110004", 0);
        trip();
        HuodiPayMenuFragment menu = payMenu();
        click(menu.getView().findViewById(R.id.pay_after_took_layout));
        click(menu.getView().findViewById(R.id.paymenu_pay_btn));
        waitForOrderScreen();
        HuodiApi.Order order = orders().get(0);
        assertEquals("LATER_PAY", order.payment.payment);
        assertEquals("WAIT", order.payment.status);
        assertEquals("PLACED", order.status);
    }

    @Test
    public void alipayPaymentNoServiceConfirmedStaysUnpaid() throws Exception {
        home("13811110005", 0);
        trip();
        HuodiPayMenuFragment menu = payMenu();
        click(menu.getView().findViewById(R.id.ali_pay_layout));
        click(menu.getView().findViewById(R.id.paymenu_pay_btn));
        TestServer.waitUntil(() -> !orders().isEmpty());
        HuodiApi.Order order = orders().get(0);
        assertEquals("ALIPAY", order.payment.payment);
        // the Alipay SDK hands the order string to Alipay, which is not here: it reports the payment failed
        TestServer.waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("WAIT", order.payment.status);
    }

    /** Types into a row of one-character boxes (VerificationCodeInput). */
    static final class ViewGroupInput {
        static void type(View input, String text) {
            android.view.ViewGroup boxes = (android.view.ViewGroup) input;
            for (int i = 0; i < text.length(); i++) {
                ((EditText) boxes.getChildAt(i)).setText(text.substring(i, i + 1));
            }
            ShadowLooper.idleMainLooper();
        }
    }
}
