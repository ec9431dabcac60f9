/*
 * Robolectric tests that drive the freight app's after-sending screens against an in-process stub
 * server and then check both what the screens show and what the server recorded. Each test first
 * signs a user in with home, because order looks up the signed-in user through token, then creates
 * orders and moves them along with ship. Screens load asynchronously, so every check on server-fed
 * views waits with TestServer.waitUntil. Scanning is simulated by encoding a code into a Bitmap
 * with picture and feeding it to the scanner fragment through scan. Server state is read or
 * changed only inside synchronized blocks on server.state.
 */
package com.vallania.yjwl;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.vallania.yjwl.activity.LoansDetailActivity;
import com.vallania.yjwl.activity.MainActivity;
import com.vallania.yjwl.activity.lts.LtsComplainActivity;
import com.vallania.yjwl.activity.lts.LtsEmployeeEvaluateActivity;
import com.vallania.yjwl.activity.lts.LtsEmployeeEvaluateHistoryActivity;
import com.vallania.yjwl.activity.lts.LtsEmployeeEvaluateUpdateActivity;
import com.vallania.yjwl.activity.lts.LtsMyReciiveActivity;
import com.vallania.yjwl.activity.lts.NearbyBranchActivity;
import com.vallania.yjwl.activity.lts.LtsWaybillInfoActivity;
import com.vallania.yjwl.activity.lts.LtsWaybillEvaluateActivity;
import com.vallania.yjwl.activity.lts.OrderSearchActivity;
import com.vallania.yjwl.fragment.lts.LtsWaybillFragment;
import com.vallania.yjwl.fragment.lts.MyDeliveryLtsParentFragment1;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.robolectric.shadows.ShadowLooper;

import stubserver.ClaimApi;
import stubserver.LtsAfterApi;
import stubserver.LtsApi;
import stubserver.StubServer;

import static com.vallania.yjwl.LtsSendTest.branch;
import static com.vallania.yjwl.LtsSendTest.click;
import static com.vallania.yjwl.LtsSendTest.find;
import static com.vallania.yjwl.LtsSendTest.next;
import static com.vallania.yjwl.LtsSendTest.post;
import static com.vallania.yjwl.LtsSendTest.returnResult;
import static com.vallania.yjwl.LtsSendTest.row;
import static com.vallania.yjwl.LtsSendTest.type;
import static com.vallania.yjwl.LtsSendTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** LTS freight after sending: my shipments and waybills, tracking, ratings, branches, collections, complaints. */
@RunWith(RobolectricTestRunner.class)
public class LtsAfterTest {

    @After
    public void idle() {
        // Runs whatever is still queued on the main looper after each test, so posted callbacks do
        // not spill into the next test.
        ShadowLooper.idleMainLooper();
    }

    /** The home screen for a signed-in user. */
    static MainActivity home(String phone) throws Exception {
        // Login must come before the launch so that the home screen starts already signed in.
        TestServer.login(phone);
        return StartTest.launch();
    }

    /** Opens an entry of the 我的 menu. */
    static <T extends android.app.Activity> T menu(MainActivity main, String title, Class<T> type) {
        // Screens.menu gives the intent the menu entry would start, so the target screen gets the
        // same extras as a real tap.
        android.content.Intent intent = Screens.menu(main, title);
        // Checks that the entry leads to the expected screen before building it, so a wrong menu
        // title fails here rather than as a ClassCastException later.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup and visible take the activity through its lifecycle to resumed and attach its
        // window, so its views can be clicked.
        return org.robolectric.Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    /**
     * An order of the signed-in user to one receiver (in 官渡, branch KM003), with cash on delivery
     * when collectionFee > 0; returns its waybill number.
     */
    static String order(String receivePhone, int collectionFee) throws Exception {
        // A bank card is set only for cash-on-delivery orders; it is attached to the shipper
        // record found by the current user's token, under the same lock the tests use for every
        // read of server state.
        if (collectionFee > 0) {
            StubServer server = TestServer.get();
            synchronized (server.state) {
                LtsApi.BankCard card = new LtsApi.BankCard();
                card.bankName = "招商银行";
                card.bankAccount = "张三";
                card.accountNo = "6225880212345678";
                LtsApi.of(server).shipper(server.state.byToken(token())).card = card;
            }
        }
        // Builds the request body by string concatenation with one order item: receivePhone and
        // collectionFee are inserted raw, and destination KM003 matches the org that ship uses for
        // every step other than DEPART.
        JsonObject answer = post("/core/tms/create", "{\"shipName\":\"张三\",\"shipPhone\":\"13870000009\",\"ltsOrderItems\":[{"
                + "\"receiveName\":\"李四\",\"receivePhone\":\"" + receivePhone + "\",\"adcode\":\"53011101\","
                + "\"destinationOrgNo\":\"KM003\",\"receiveProvince\":\"云南省\",\"receiveCity\":\"昆明市\","
                + "\"receiveDistrict\":\"官渡区\",\"receiveTownship\":\"关上街道\",\"receiveLatY\":24.9907,"
                + "\"receiveLngX\":102.7595,\"goodsName\":\"茶叶\",\"goodsNum\":2,\"collectionFee\":" + collectionFee
                + ",\"payType\":\"CASH\"}]}");
        // The whole answer is the failure message, so a rejected order shows the server's reply;
        // "0000" is the success code this file checks for everywhere.
        assertEquals(answer.toString(), "0000", answer.get("code").getAsString());
        // The waybill number is the orderNo of the first and only item in the returned order.
        return answer.getAsJsonObject("data").getAsJsonArray("ltsOrderItems").get(0).getAsJsonObject().get("orderNo").getAsString();
    }

    static String token() {
        // Reads the token the app stored in its preferences for the signed-in user; order uses it
        // to find that user's shipper record on the server.
        return new com.vallania.yjwl.utils.PreferencesService(org.robolectric.RuntimeEnvironment.getApplication()).getToken();
    }

    /** The branch takes the waybill in at 五华 and bills it; then it moves along the given route steps. */
    static void ship(String waybill, String... steps) throws Exception {
        // Take-in and billing must come before any route step; both happen at KM001.
        branch("takeIn", "{\"orderNo\":\"" + waybill + "\",\"orgNo\":\"KM001\"}");
        branch("bill", "{\"orderNo\":\"" + waybill + "\"}");
        for (String step : steps) {
            // DEPART is recorded at KM001 and every other step at KM003. For example, ship(w,
            // "DEPART", "ARRIVE") posts DEPART at KM001, then ARRIVE at KM003.
            String org = step.equals("DEPART") ? "KM001" : "KM003";
            branch("route", "{\"orderNo\":\"" + waybill + "\",\"routeType\":\"" + step + "\",\"orgNo\":\"" + org + "\"}");
        }
    }

    /** A picture of text as a barcode or QR code, as the camera would see it printed. */
    static Bitmap picture(String text, BarcodeFormat format) throws Exception {
        // QR codes are encoded square at 240×240; linear codes such as CODE_128 are encoded wide
        // and short at 400×120.
        BitMatrix bits = new MultiFormatWriter().encode(text, format, format == BarcodeFormat.QR_CODE ? 240 : 400,
                format == BarcodeFormat.QR_CODE ? 240 : 120);
        // An ARGB_8888 bitmap keeps the exact black and white values written by setPixel.
        Bitmap bitmap = Bitmap.createBitmap(bits.getWidth(), bits.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < bits.getWidth(); x++) {
            for (int y = 0; y < bits.getHeight(); y++) {
                // Each set module becomes a black pixel and every other pixel is white, giving the
                // decoder full contrast.
                bitmap.setPixel(x, y, bits.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }

    /**
     * The camera's part: the scan screen the activity started is shown the picture, reads it and
     * hands the code back.
     */
    static void scan(Activity from, Class<? extends FragmentActivity> type, Bitmap picture) {
        // The camera permission is granted before the scanner is built, so the scanner does not
        // stop to ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // next picks up the scanner activity that from has just asked to start.
        FragmentActivity scanner = next(from, type);
        ((CaptureFragment) scanner.getSupportFragmentManager().findFragmentById(R.id.fl_my_container)).analyze(picture);
        // Hands the scanner's result back to the screen that started it, as the system would when
        // the scanner finishes.
        returnResult(from, scanner);
    }

    static LtsAfterApi after() throws Exception {
        // Wraps the running stub server in its after-sale view; callers read its evaluations,
        // ratings and complaints inside synchronized(state).
        return LtsAfterApi.of(TestServer.get());
    }

    @Test
    public void listMyOrdersAndWaybillsAndFollowAWaybillsRoute() throws Exception {
        // The sender signs in first, because order places the order for whoever is signed in.
        MainActivity main = home("13871000001");
        String waybill = order("13971000001", 0);
        ship(waybill, "DEPART", "ARRIVE");
        String pickupNo;
        // The pickup number exists only on the server, so it is read under the state lock and then
        // matched against the order row.
        synchronized (TestServer.get().state) {
            pickupNo = LtsApi.of(TestServer.get()).waybills.get(waybill).order.pickupNo;
        }

        // 我的订单: the freight tab lists the order, its waybill tab the billed waybill
        MyDeliveryActivity mine = menu(main, "我的订单", MyDeliveryActivity.class);
        RecyclerView orders = mine.findViewById(R.id.lts_order_list_rv);
        // Waits until the adapter exists, has rows and its first row shows this order's pickup
        // number, since the list loads from the server.
        TestServer.waitUntil(() -> orders.getAdapter() != null && orders.getAdapter().getItemCount() > 0
                && find(row(orders, 0), "开单号：" + pickupNo) != null);
        click(mine.findViewById(R.id.tab_lts_waybill_layout));
        // The waybill list is the second child of the first fragment, so this relies on the order
        // in which the screen adds its fragments.
        MyDeliveryLtsParentFragment1 parent = (MyDeliveryLtsParentFragment1) mine.getSupportFragmentManager().getFragments().get(0);
        LtsWaybillFragment waybills = (LtsWaybillFragment) parent.getChildFragmentManager().getFragments().get(1);
        RecyclerView list = waybills.getView().findViewById(R.id.lts_order_list_rv);
        TestServer.waitUntil(() -> list.getAdapter() != null && find(row(list, 0), "运单号：" + waybill) != null);
        // The row is looked up by its text rather than by position, so other rows on the list
        // cannot make the test pick the wrong one.
        View item = row(list, "运单号：" + waybill);
        // After ARRIVE as the last route step, the status shown is 已到达.
        assertEquals("已到达", ((TextView) item.findViewById(R.id.lts_waybill_status)).getText().toString());

        // its route, first step first
        click(item);
        LtsWaybillInfoActivity route = next(mine, LtsWaybillInfoActivity.class);
        RecyclerView steps = route.findViewById(R.id.recycle_view);
        // The two route steps sent by ship give four rows; the DEPART-only test below expects
        // three, so take-in and billing account for the other two.
        TestServer.waitUntil(() -> steps.getAdapter().getItemCount() == 4);
        assertEquals("昆明五华营业部", text(route, R.id.tv_shiporg));
        assertEquals("昆明官渡营业部", text(route, R.id.tv_arriveorg));
        assertNotNull(find(row(steps, 0), "已收货"));
        assertNotNull(find(row(steps, 3), "【昆明官渡营业部】"));

        // the receiver finds it under 我收的货
        MainActivity receiver = home("13971000001");
        LtsMyReciiveActivity received = menu(receiver, "我收的货", LtsMyReciiveActivity.class);
        RecyclerView got = received.findViewById(R.id.lts_order_list_rv);
        TestServer.waitUntil(() -> got.getAdapter().getItemCount() > 0 && find(row(got, 0), "运单号：" + waybill) != null);
        // not signed yet: nothing to rate
        assertEquals(View.GONE, row(got, 0).findViewById(R.id.tv_btn_evaluate).getVisibility());
    }

    @Test
    public void trackAWaybillByItsNumberOrByScanningIt() throws Exception {
        MainActivity main = home("13871000002");
        String waybill = order("13971000002", 0);
        ship(waybill, "DEPART");
        OrderSearchActivity search = menu(main, "运单查询", OrderSearchActivity.class);
        // The search button stays disabled while the number field is empty.
        assertFalse(search.findViewById(R.id.btn_search).isEnabled());

        // a number that is no waybill's
        type(search.findViewById(R.id.edit_orderno), "YD9999999999");
        click(search.findViewById(R.id.btn_search));
        // An unknown number only shows a toast, and the next line checks that no screen was
        // started.
        TestServer.waitUntil(() -> "运单不存在，请核对运单号".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(search).getNextStartedActivity());

        type(search.findViewById(R.id.edit_orderno), waybill);
        click(search.findViewById(R.id.btn_search));
        // peek only looks at the started intent, leaving it for next to consume.
        TestServer.waitUntil(() -> shadowOf(search).peekNextStartedActivity() != null);
        LtsWaybillInfoActivity route = next(search, LtsWaybillInfoActivity.class);
        assertEquals("运单号：" + waybill, text(route, R.id.tv_orderno));
        // Three rows: one more than in the first test's route would be missing, since only DEPART
        // was sent here.
        assertEquals(3, ((RecyclerView) route.findViewById(R.id.recycle_view)).getAdapter().getItemCount());

        // the barcode printed on the label, read by the camera
        type(search.findViewById(R.id.edit_orderno), "");
        click(search.findViewById(R.id.iv_scan));
        scan(search, ScanCodeActivity.class, picture(waybill, BarcodeFormat.CODE_128));
        assertEquals(waybill, ((TextView) search.findViewById(R.id.edit_orderno)).getText().toString());
        // A scanned number starts the search by itself, with no press of the search button.
        TestServer.waitUntil(() -> shadowOf(search).peekNextStartedActivity() != null);
        assertEquals("运单号：" + waybill, text(next(search, LtsWaybillInfoActivity.class), R.id.tv_orderno));
    }

    @Test
    public void theReceiverRatesTheDeliveryOnceSigned() throws Exception {
        // The sender signs in only to place the order; the rating is then done by the receiver.
        home("13871000003");
        String waybill = order("13971000003", 0);
        // The full route up to SIGN is what makes the rating button appear for the receiver.
        ship(waybill, "DEPART", "ARRIVE", "DELIVERY", "SIGN");

        MainActivity main = home("13971000003");
        LtsMyReciiveActivity received = menu(main, "我收的货", LtsMyReciiveActivity.class);
        RecyclerView list = received.findViewById(R.id.lts_order_list_rv);
        TestServer.waitUntil(() -> find(row(list, 0), "运单号：" + waybill) != null);
        TextView rate = row(list, 0).findViewById(R.id.tv_btn_evaluate);
        assertEquals("请对派送服务进行评价", rate.getText().toString());
        click(rate);
        LtsWaybillEvaluateActivity evaluate = next(received, LtsWaybillEvaluateActivity.class);
        assertEquals("派送员是否佩戴工牌？", text(evaluate, R.id.tv_waybill_evaluate_wear_title));

        // dissatisfied needs a reason
        Screens.click(evaluate.findViewById(R.id.cb_waybill_evaluate_low));
        click(evaluate.findViewById(R.id.evaluate_commit_btn));
        // Choosing dissatisfied and sending without text is refused with this toast, and the
        // screen stays open.
        TestServer.waitUntil(() -> "请写下不满意的原因".equals(ShadowToast.getTextOfLatestToast()));
        type(evaluate.findViewById(R.id.edit_waybill_evaluate_common), "送货晚了两天");
        // Choosing the "not worn" answer is what makes wearWhether false in the check below.
        Screens.click(evaluate.findViewById(R.id.ll_waybill_evaluate_unwear));
        click(evaluate.findViewById(R.id.evaluate_commit_btn));
        TestServer.waitUntil(evaluate::isFinishing);
        // The finished rating screen's result goes back to the list, which then relabels the
        // button to the edit wording.
        returnResult(received, evaluate);
        assertEquals("修改派送服务进行评价", ((TextView) row(list, 0).findViewById(R.id.tv_btn_evaluate)).getText().toString());
        synchronized (TestServer.get().state) {
            // Evaluations are kept by waybill number and then by evaluation type code.
            LtsAfterApi.Evaluation e = after().evaluations.get(waybill).get("PJLX_PSFW");
            assertEquals("PJNR_BMY", e.satisfactionCode);
            assertEquals("送货晚了两天", e.otherSuggestions);
            assertFalse(e.wearWhether);
        }
    }

    /** Types a staff number and lets the screen look it up (it waits 300 ms after the last key). */
    static void lookUp(LtsEmployeeEvaluateActivity screen, String staffNo) throws Exception {
        type(screen.findViewById(R.id.evaluate_edit_job_no), staffNo);
        // Advancing the clock 400 ms passes the screen's 300 ms typing delay with some room, so
        // the lookup request is sent; the wait then covers the server's reply.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        TestServer.waitUntil(() -> ("工号：" + staffNo).equals(text(screen, R.id.employee_evaluate_num)));
    }

    @Test
    public void rateBranchStaffByNumberOrBadgeAndEditPastRatings() throws Exception {
        MainActivity main = home("13871000004");
        LtsEmployeeEvaluateActivity rate = menu(main, "服务评价", LtsEmployeeEvaluateActivity.class);
        lookUp(rate, "KM00102");
        assertEquals("孙浩", text(rate, R.id.employee_evaluate_name));
        // For a current staff member the submit area is shown.
        assertEquals(View.VISIBLE, rate.findViewById(R.id.employee_evaluate_submit_layout).getVisibility());
        type(rate.findViewById(R.id.employee_evaluate_content), "开单很快");
        click(rate.findViewById(R.id.employee_evaluate_submit));
        // A successful submit finishes the screen, which is the signal awaited here.
        TestServer.waitUntil(rate::isFinishing);

        // the badge's QR code; a staff member who has left is shown but can't be rated
        LtsEmployeeEvaluateActivity badge = menu(main, "服务评价", LtsEmployeeEvaluateActivity.class);
        click(badge.findViewById(R.id.iv_scan));
        scan(badge, ScanQRCodeActivity.class, picture("YJB-9T5W6R", BarcodeFormat.QR_CODE));
        TestServer.waitUntil(() -> "何静".equals(text(badge, R.id.employee_evaluate_name)));
        // For the staff member who has left, the name is shown but the submit area is hidden.
        assertEquals(View.GONE, badge.findViewById(R.id.employee_evaluate_submit_layout).getVisibility());
        click(badge.findViewById(R.id.iv_scan));
        scan(badge, ScanQRCodeActivity.class, picture("YJB-8V1N3Z", BarcodeFormat.QR_CODE));
        TestServer.waitUntil(() -> "钱亮".equals(text(badge, R.id.employee_evaluate_name)));
        // This picks the middle grade, with no comment text.
        Screens.click(badge.findViewById(R.id.employee_evaluate_middle));
        click(badge.findViewById(R.id.employee_evaluate_submit));
        TestServer.waitUntil(badge::isFinishing);

        // once a day: the same staff member again is shown as rated
        LtsEmployeeEvaluateActivity again = menu(main, "服务评价", LtsEmployeeEvaluateActivity.class);
        lookUp(again, "KM00102");
        // A second rating of the same staff member on the same day is refused with this message,
        // and submitting is hidden.
        assertEquals("您今天已评价过孙浩，可在历史评价中修改", text(again, R.id.employee_evaluate_overEvaluationTimesContent));
        assertEquals(View.GONE, again.findViewById(R.id.employee_evaluate_submit_layout).getVisibility());

        // past ratings, newest first; the first one is changed to 不满意
        click(again.findViewById(R.id.app_title_right_txt));
        LtsEmployeeEvaluateHistoryActivity history = next(again, LtsEmployeeEvaluateHistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.evaluate_history_recycleView);
        // Two ratings exist by now: the typed-number one and the badge one; the rating for the
        // staff member who has left was never sent.
        TestServer.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        View first = row(list, "孙浩");
        click(first.findViewById(R.id.evaluate_update));
        LtsEmployeeEvaluateUpdateActivity edit = next(history, LtsEmployeeEvaluateUpdateActivity.class);
        // The edit screen opens with the earlier comment already filled in.
        assertEquals("开单很快", text(edit, R.id.employee_evaluate_content));
        Screens.click(edit.findViewById(R.id.employee_evaluate_bad));
        type(edit.findViewById(R.id.employee_evaluate_content), "态度不好");
        click(edit.findViewById(R.id.employee_evaluate_submit));
        TestServer.waitUntil(edit::isFinishing);
        returnResult(history, edit);
        // With newest first, the staff member rated first sits in row 1, after the badge rating in
        // row 0, and it now shows the new comment.
        assertNotNull(find(row(list, 1), "态度不好"));
        synchronized (TestServer.get().state) {
            // get() throws if no rating by this user for staff KM00102 exists, which also fails
            // the test.
            LtsAfterApi.StaffRating r = after().ratings.stream().filter(x -> x.user.phone.equals("13871000004")
                    && x.staff.staffNo.equals("KM00102")).findFirst().get();
            assertEquals("PJNR_BMY", r.satisfactionCode);
        }
    }

    /** A finger tap on the map at a place (just above it: a marker's pin stands on its point). */
    static void tap(TextureMapView map, LatLng place) {
        // Converts the place to the map view's pixel position with the map's current projection.
        Point p = map.getMap().getProjection().toScreenLocation(place);
        long t = SystemClock.uptimeMillis();
        // The touch is 4 pixels above the point because the marker's pin is drawn above it; a down
        // and an up at the same spot 50 ms apart make a tap.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y - 4, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y - 4, 0));
        // Idling lets the map's marker-click handling run before the caller checks the detail
        // panel.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void findNearbyBranchesOnTheListAndTheMapWhileTheGpsIsWatched() throws Exception {
        MainActivity main = home("13871000005");
        NearbyBranchActivity near = menu(main, "附近网点", NearbyBranchActivity.class);
        // The list page is the first fragment of the screen and the map page the second.
        View listPage = near.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView list = listPage.findViewById(R.id.nearby_recycle);
        TestServer.waitUntil(() -> list.getAdapter() != null && find(row(list, 0), "昆明五华营业部") != null);
        // The unfiltered list holds five branches, the same number of markers the map test waits
        // for.
        assertEquals(5, list.getAdapter().getItemCount());

        // by name; its address opens the branch on the map
        type(listPage.findViewById(R.id.edit_name), "呈贡");
        // Advancing the clock 600 ms lets any typing delay on the name filter pass before waiting
        // for the filtered reply.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        TestServer.waitUntil(() -> list.getAdapter().getItemCount() == 1 && find(row(list, 0), "昆明呈贡营业部") != null);
        click(row(list, 0).findViewById(R.id.tv_branch_addr));
        // Tapping the address opens the map screen for that branch, showing its name.
        assertEquals("昆明呈贡营业部", text(next(near, BranchLocationActivity.class), R.id.tv_branch_map));

        // on the map: tap the branch, then have the map app navigate there
        click(near.findViewById(R.id.tv_nearbumap));
        View mapPage = near.getSupportFragmentManager().getFragments().get(1).getView();
        TextureMapView map = mapPage.findViewById(R.id.nearby_branch_mapview);
        // The map is usable once at least the five branch markers are on screen.
        TestServer.waitUntil(() -> map.getMap().getMapScreenMarkers().size() >= 5);
        // These coordinates are the branch's position; the geo URI checked below has the same
        // numbers, written with six decimals.
        tap(map, new LatLng(24.8810, 102.8225));
        assertEquals(View.VISIBLE, mapPage.findViewById(R.id.item_detail).getVisibility());
        assertEquals("昆明呈贡营业部", ((TextView) mapPage.findViewById(R.id.tv_branch_map)).getText().toString());
        click(mapPage.findViewById(R.id.tv_send_order));
        // The navigation dialog offers a choice of map; this picks the built-in one, which starts
        // an intent with a geo: URI.
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "用内置地图导航"));
        assertTrue(shadowOf(near).getNextStartedActivity().getDataString().startsWith("geo:24.881000,102.822500"));

        // the location provider switched off and on again
        LocationManager location = (LocationManager) near.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Idling lets the provider change reach the screen, which shows its alert while GPS is
        // off.
        ShadowLooper.idleMainLooper();
        assertTrue(near.alertDialog.isShowing());
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Once GPS is on again, the same alert is dismissed.
        ShadowLooper.idleMainLooper();
        assertFalse(near.alertDialog.isShowing());
    }

    /** Taps the entry of the shown pick list (MeunPopWindow) that reads text. */
    static void pickFromPopup(String text) {
        // The pick list is the application's latest popup; its rows are in the pop_recycler list.
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Finds the row holding the text, then the view with that text inside it, and taps that
        // view.
        click(find(row(content.findViewById(R.id.pop_recycler), text), text));
    }

    @Test
    public void complainAboutAWaybill() throws Exception {
        home("13871000006");
        String waybill = order("13971000006", 0);
        ship(waybill, "DEPART");
        MainActivity main = home("13971000006");
        LtsComplainActivity complain = menu(main, "投诉", LtsComplainActivity.class);
        click(complain.findViewById(R.id.complain_btn));
        // With no waybill number entered, submitting stops at this toast.
        assertEquals("请输入运单号", ShadowToast.getTextOfLatestToast());

        // the waybill number scanned from the label, the type picked from the server's list
        click(complain.findViewById(R.id.iv_scan));
        scan(complain, ScanCodeActivity.class, picture(waybill, BarcodeFormat.CODE_128));
        assertEquals(waybill, text(complain, R.id.complain_orderNo));
        click(complain.findViewById(R.id.complain_type));
        // The complaint types come from the server, so the popup opens only after its reply.
        TestServer.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        pickFromPopup("时效延误");
        assertEquals("时效延误", text(complain, R.id.complain_type));
        type(complain.findViewById(R.id.fb_ed_complaint_edit), "说好三天到，一周了还没派送");
        click(complain.findViewById(R.id.complain_btn));
        TestServer.waitUntil(complain::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        synchronized (TestServer.get().state) {
            // Complaints are appended, so the last one in the list is the one just sent.
            LtsAfterApi.Complaint c = after().complaints.get(after().complaints.size() - 1);
            assertEquals(waybill, c.waybill.orderNo);
            // Picking the type by its label is what stores this type code with the complaint.
            assertEquals("TSLX_SXYC", c.complaintTypeCode);
            assertEquals("13971000006", c.phone);
        }
    }

    /** The NumberPickers of a dialog (the date picker's year, month and day wheels). */
    static List<NumberPicker> wheels(View root, List<NumberPicker> found) {
        // Walks the view tree depth first, in child order, adding every NumberPicker it meets to
        // found; a picker's own children are not searched.
        if (root instanceof NumberPicker) {
            found.add((NumberPicker) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                wheels(((ViewGroup) root).getChildAt(i), found);
            }
        }
        // Returns the same list it filled, so a caller can pass a fresh list and index the result
        // at once.
        return found;
    }

    @Test
    public void followCashOnDeliveryCollectionsAndTheirPayouts() throws Exception {
        MainActivity main = home("13871000007");
        // Three cash-on-delivery orders: only the 500 one is signed, so only it can be paid out;
        // the other two stay open.
        String paid = order("13971000007", 500);
        String onTheWay = order("13971000007", 300);
        String other = order("13971000007", 200);
        ship(paid, "DEPART", "ARRIVE", "DELIVERY", "SIGN");
        ship(onTheWay, "DEPART");
        ship(other, "DEPART");
        // The branch pays out everything that is due to this shipper, identified by phone.
        branch("payout", "{\"phone\":\"13871000007\"}");

        // paid out: 500 less the 0.5% service charge (3 元)
        PaymentQueryActivity query = menu(main, "支付查询", PaymentQueryActivity.class);
        View into = query.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView paidList = into.findViewById(R.id.payment_recycle);
        TestServer.waitUntil(() -> paidList.getAdapter().getItemCount() == 1 && find(row(paidList, 0), paid) != null);
        // Paid total is 500 minus the 3 元 charge, giving ¥497.
        assertEquals("¥497", ((TextView) into.findViewById(R.id.tv_paymetn_total)).getText().toString());

        // not yet paid out, filtered by this month and a scanned waybill number
        click(query.findViewById(R.id.rl_payment_query_uninto));
        View uninto = query.getSupportFragmentManager().getFragments().get(1).getView();
        RecyclerView open = uninto.findViewById(R.id.payment_recycle);
        // Both open orders are listed, and the one created last is the first row.
        TestServer.waitUntil(() -> open.getAdapter().getItemCount() == 2 && find(row(open, 0), other) != null);
        click(query.findViewById(R.id.ll_btn_filter));
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(filter.findViewById(R.id.ll_choose_time));
        Dialog picker = ShadowDialog.getLatestDialog();
        // The third wheel found in the picker dialog is set to 0 before confirming; the filter
        // then shows the current year and month.
        wheels(picker.getWindow().getDecorView(), new ArrayList<>()).get(2).setValue(0);
        click(find(picker.getWindow().getDecorView(), "确定"));
        assertEquals(new SimpleDateFormat("yyyy年MM月").format(new Date()), ((TextView) filter.findViewById(R.id.tv_pop_time)).getText().toString());
        click(filter.findViewById(R.id.iv_saomiao));
        // The scanned number goes into the filter popup's waybill field, not into the screen
        // itself.
        scan(query, ScanCodeActivity.class, picture(onTheWay, BarcodeFormat.CODE_128));
        click(filter.findViewById(R.id.tv_pop_screen));
        // With the month and the scanned number applied, only that waybill is left, and the total
        // reads 1.
        TestServer.waitUntil(() -> open.getAdapter().getItemCount() == 1 && find(row(open, 0), onTheWay) != null);
        assertEquals("1", ((TextView) uninto.findViewById(R.id.tv_order_total)).getText().toString());

        // the payout batch and what it paid
        click(query.findViewById(R.id.rl_payment_query_batch));
        View batches = query.getSupportFragmentManager().getFragments().get(2).getView();
        RecyclerView batchList = batches.findViewById(R.id.payment_recycle);
        // The batch row shows the card set in order, masked down to its last four digits.
        TestServer.waitUntil(() -> find(row(batchList, 0), "**** **** **** 5678") != null);
        assertEquals("497", ((TextView) row(batchList, 0).findViewById(R.id.tv_batch_totle)).getText().toString());
        click(row(batchList, 0).findViewById(R.id.ll_batch_check_info));
        LoansDetailActivity batch = next(query, LoansDetailActivity.class);
        RecyclerView detail = batch.findViewById(R.id.loans_recyclerview);
        TestServer.waitUntil(() -> detail.getAdapter().getItemCount() == 1 && find(row(detail, 0), paid) != null);
        // The batch detail repeats the arithmetic: ¥500 collected, ¥3 charge, ¥497 paid.
        assertEquals("¥500", text(batch, R.id.tv_total_payment));
        assertEquals("¥3", text(batch, R.id.tv_total_service));
        assertEquals("¥497", text(batch, R.id.tv_total_reality));
    }

    @Test
    public void rulesTheseJobsRestOn() {
        // cash on delivery is paid out less 0.5%, rounded up to whole yuan, at least 1 元
        assertEquals(3, LtsAfterApi.collectCharge(500));
        // 0.5% of 80 is 0.4, which rounds up to 1; that is also the minimum.
        assertEquals(1, LtsAfterApi.collectCharge(80));
        // 0.5% of 2000 is exactly 10, so no rounding applies.
        assertEquals(10, LtsAfterApi.collectCharge(2000));
        // a claim is capped by the insured amount, or by three times the freight
        LtsApi.Waybill w = new LtsApi.Waybill();
        w.freight = 16;
        // With no insured amount, the cap is three times the freight: 3 × 16 = 48.
        assertEquals(48, ClaimApi.limit(w));
        w.insuredAmount = 2000;
        // With an insured amount set, that amount is the cap, even though here it is far above 48.
        assertEquals(2000, ClaimApi.limit(w));
    }
}
