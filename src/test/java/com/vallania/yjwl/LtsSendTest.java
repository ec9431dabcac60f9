package com.vallania.yjwl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vallania.yjwl.activity.MainActivity;
import com.vallania.yjwl.activity.lts.LtsDestinationActivity;
import com.vallania.yjwl.activity.lts.LtsOrderSuccessActivity;
import com.vallania.yjwl.fragment.lts.LtsOrderSendFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.WeakHashMap;

import stubserver.LtsApi;
import stubserver.State;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** LTS freight: sending a shipment from the home screen's 零担 tab and what follows it (jobs 34-40). */
@RunWith(RobolectricTestRunner.class)
public class LtsSendTest {

    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** The home screen on its 零担 tab, for a signed-in user (none when phone is null). */
    static MainActivity ltsTab(String phone) throws Exception {
        if (phone != null) {
            TestServer.login(phone);
        }
        MainActivity main = StartTest.launch();
        click(main.findViewById(R.id.main_tab_lts));
        return main;
    }

    static LtsOrderSendFragment form(MainActivity main) {
        return (LtsOrderSendFragment) main.getSupportFragmentManager().getFragments().get(1);
    }

    /** A tap as the user makes it: some time after the last one, then the main looper runs. */
    static void click(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(v.performClick());
        ShadowLooper.idleMainLooper();
    }

    static void type(View v, String text) {
        ((EditText) v).setText(text);
        ShadowLooper.idleMainLooper();
    }

    /** The started screen of the given class, set up with the intent it was started with. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, new Intent(intent)).setup().visible().get();
        STARTED.put(activity, intent);
        return activity;
    }

    private static final Map<Activity, Intent> STARTED = new WeakHashMap<>();

    /** Hands the result a finished screen set back to the screen that started it for a result. */
    static void returnResult(Activity from, Activity finished) {
        assertTrue(finished.isFinishing());
        Intent started = STARTED.get(finished);
        shadowOf(from).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** The row of a list at position, built and bound by the list's own adapter. */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The first row of the list that shows text. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (find(row, text) != null) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The view under root whose text contains text. */
    static TextView find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView hit = find(((ViewGroup) root).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** The latest dialog, which must show text. */
    static Dialog dialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        assertNotNull("dialog does not show " + text, find(dialog.getWindow().getDecorView(), text));
        return dialog;
    }

    /** Picks a town through the destination screen's city columns (province 云南 is chosen at first). */
    static void pickTown(MainActivity main, String city, String district, String town) throws Exception {
        LtsDestinationActivity dest = next(main, LtsDestinationActivity.class);
        RecyclerView cities = dest.findViewById(R.id.recycler_city);
        TestServer.waitUntil(() -> cities.getAdapter().getItemCount() > 0);
        click(row(cities, city));
        click(row(dest.findViewById(R.id.recycler_district), district));
        click(row(dest.findViewById(R.id.recycler_town), town));
        TestServer.waitUntil(dest::isFinishing);
        returnResult(main, dest);
    }

    static LtsApi lts() throws Exception {
        return LtsApi.of(TestServer.get());
    }

    @Test
    public void sendShipmentFromTheLtsTab() throws Exception {
        State.User user = TestServer.login("13870000001");
        MainActivity main = ltsTab(null);
        LtsOrderSendFragment form = form(main);
        View item = form.mLayoutList.get(0);
        type(main.findViewById(R.id.edit_lts_send_order_name), "张三");
        type(item.findViewById(R.id.edit_lts_receive_order_name), "李四");
        type(item.findViewById(R.id.edit_lts_receive_order_phone), "13970000002");
        click(item.findViewById(R.id.tv_receive_address));
        pickTown(main, "昆明市", "五华区", "华山街道");
        assertEquals("昆明五华营业部", ((TextView) item.findViewById(R.id.tv_recive_orgname)).getText().toString());
        type(item.findViewById(R.id.lts_send_name), "衣服");
        type(item.findViewById(R.id.lts_send_sum), "3");
        type(item.findViewById(R.id.lts_send_price), "0");

        click(main.findViewById(R.id.lts_order_next_btn));
        TestServer.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        LtsOrderSuccessActivity success = next(main, LtsOrderSuccessActivity.class);
        LtsApi.Order order;
        synchronized (TestServer.get().state) {
            order = lts().orders.get(success.getIntent().getStringExtra("orderNo"));
        }
        assertEquals(user, order.user);
        assertEquals("张三", order.shipName);
        assertEquals("13870000001", order.shipPhone);
        assertEquals(1, order.items.size());
        assertEquals("华山街道", order.items.get(0).receiveTownship);
        assertEquals("KM001", order.items.get(0).dest.no);
        assertEquals(3, order.items.get(0).goodsNum);
        assertEquals("NEW", order.status());
        assertEquals("网单号码：" + order.pickupNo, ((TextView) success.findViewById(R.id.lts_order_success_orderNo)).getText().toString());
    }
}
