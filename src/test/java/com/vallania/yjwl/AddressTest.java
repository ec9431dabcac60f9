/*
 * Robolectric tests for frequent addresses that drive the address list screen and the map address
 * picker, then check what the stub server's AddressApi store holds. One test adds two ship
 * addresses, edits the older one and deletes the other. The second test seeds a receive address on
 * the server and picks it from the list that the order form's picker opens. The save helper runs
 * one picker round trip: wait until the picker can submit, enter a detail, submit, then hand the
 * picker's result back to the list screen until it reloads.
 */
package com.vallania.yjwl;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.vallania.yjwl.activity.MainActivity;
import com.vallania.yjwl.adapter.CommonAddressAdapter;
import com.vallania.yjwl.activity.UsualAddressActivity;
import com.vallania.yjwl.activity.huodi.HuodiChoiceAddressActivity;
import com.vallania.yjwl.bean.AddressInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.stream.Collectors;

import stubserver.AddressApi;
import stubserver.State;
import stubserver.StubServer;

import static com.vallania.yjwl.WalletTest.click;
import static com.vallania.yjwl.WalletTest.next;
import static com.vallania.yjwl.WalletTest.open;
import static com.vallania.yjwl.WalletTest.rows;
import static com.vallania.yjwl.WalletTest.tapDialog;
import static com.vallania.yjwl.WalletTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Frequent ship and receive addresses. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void addEditAndDeleteFrequentShipAddresses() throws Exception {
        StubServer server = TestServer.get();
        State.User user = TestServer.login("13900000581");
        MainActivity main = StartTest.launch();
        UsualAddressActivity usual = open(UsualAddressActivity.class, Screens.menu(main, "常用地址"));

        click(usual.findViewById(R.id.app_title_right_txt));
        HuodiChoiceAddressActivity pick = save(usual, next(usual), "3号楼502");
        // The picker fills in the contact phone with the signed-in user's number.
        assertEquals(user.phone, ((EditText) pick.findViewById(R.id.edit_huodi_choiceadd_detail_phone)).getText().toString());
        // The map address from the first save is kept so the test can later check that editing
        // reopens the picker on it.
        String place = ((AddressInfo) shadowOf(pick).getResultIntent().getSerializableExtra("Addressinfo")).getMapAddress();
        synchronized (server.state) {
            // Only this user's addresses count; the first of them is the one just saved, stored
            // with type SHIPPER and the typed detail.
            AddressApi.Address saved = AddressApi.store(server.state).addresses.stream().filter(a -> a.user == user).findFirst().get();
            assertEquals("SHIPPER", saved.info.get("type").getAsString());
            assertEquals("3号楼502", saved.info.get("detailAddress").getAsString());
        }
        click(usual.findViewById(R.id.app_title_right_txt));
        save(usual, next(usual), "2号楼101");

        // 编辑 of the first (the older, below) opens the picker on it; a new detail is saved
        RecyclerView list = usual.findViewById(R.id.shippingaddress_recycle_ship);
        until(() -> list.getChildCount() == 2);
        assertTrue(list.getChildAt(1).findViewById(R.id.common_editadd_img).isShown());
        click(list.getChildAt(1).findViewById(R.id.common_editadd_img));
        pick = save(usual, next(usual), "3号楼602");
        assertTrue(((TextView) pick.findViewById(R.id.tv_huodi_choiceadd_center_title)).getText().toString().startsWith(place));
        // The edited address keeps its row, and the wait ends when that row's sub-address text
        // ends with the new detail.
        until(() -> detail(list, 1).endsWith("3号楼602"));

        // the other one is deleted
        assertTrue(detail(list, 0).endsWith("2号楼101"));
        assertTrue(list.getChildAt(0).findViewById(R.id.common_deladd_img).isShown());
        click(list.getChildAt(0).findViewById(R.id.common_deladd_img));
        // The delete icon asks for confirmation, and only after 确定 does the adapter shrink to one
        // row.
        tapDialog("确定");
        until(() -> list.getAdapter().getItemCount() == 1);
        synchronized (server.state) {
            // On the server side, exactly one address is left for this user: the edited one.
            List<AddressApi.Address> left = AddressApi.store(server.state).addresses.stream().filter(a -> a.user == user).collect(Collectors.toList());
            assertEquals(1, left.size());
            assertEquals("3号楼602", left.get(0).info.get("detailAddress").getAsString());
        }
    }

    /** Saves what the picker (opened by this Intent) shows with this detail; the list reloads when it closes. */
    private static HuodiChoiceAddressActivity save(UsualAddressActivity usual, Intent opened, String detail) throws Exception {
        HuodiChoiceAddressActivity pick = open(HuodiChoiceAddressActivity.class, opened);
        // the map names the place at its centre: the device's position, or the address being edited
        until(() -> pick.findViewById(R.id.btn_huodi_choiceadd_next).isEnabled());
        ((EditText) pick.findViewById(R.id.edit_huodi_choiceadd_detail_add)).setText(detail);
        click(pick.findViewById(R.id.btn_huodi_choiceadd_next));
        until(pick::isFinishing);
        // The adapter's current list is captured before the result is delivered, and the wait
        // compares list references rather than contents.
        CommonAddressAdapter adapter = (CommonAddressAdapter) ((RecyclerView) usual.findViewById(R.id.shippingaddress_recycle_ship)).getAdapter();
        List<AddressInfo> shown = adapter.getDatas();
        // Delivers the picker's result to the list screen under request code 1002.
        shadowOf(usual).receiveResult(opened, 1002, shadowOf(pick).getResultIntent());
        until(() -> adapter.getDatas() != shown);
        return pick;
    }

    private static String detail(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.common_subAddress_info_txt)).getText().toString();
    }

    @Test
    public void pickAFrequentReceiveAddress() throws Exception {
        StubServer server = TestServer.get();
        State.User user = TestServer.login("13900000582");
        synchronized (server.state) {
            // saved before, as /core/address/add keeps it
            AddressApi.Address a = new AddressApi.Address();
            a.id = 900582;
            a.user = user;
            a.info = new JsonObject();
            a.info.addProperty("id", a.id);
            a.info.addProperty("type", "RECEIVER");
            a.info.addProperty("mapAddress", "昆明站");
            a.info.addProperty("subAddress", "北京路");
            a.info.addProperty("latY", 25.0197);
            a.info.addProperty("lngX", 102.7216);
            a.info.addProperty("userName", "李四");
            a.info.addProperty("phone", "13900000583");
            AddressApi.store(server.state).addresses.add(a);
        }
        StartTest.launch();
        // the receive address row of the order form opens the picker
        Intent receive = new Intent(RuntimeEnvironment.getApplication(), HuodiChoiceAddressActivity.class).putExtra("addrType", 1);
        HuodiChoiceAddressActivity pick = open(HuodiChoiceAddressActivity.class, receive);
        click(pick.findViewById(R.id.ll_huodi_choiceadd_listlayout_common));
        Intent frequent = next(pick);
        UsualAddressActivity usual = open(UsualAddressActivity.class, frequent);
        // Tapping the info layout of the only row chooses that address and sets the list screen's
        // result.
        click(rows(usual, R.id.shippingaddress_recycle, 1).getChildAt(0).findViewById(R.id.common_address_info_layout));
        // That result goes back to the picker, which turns it into its own result under the key
        // addressinfo.
        shadowOf(pick).receiveResult(frequent, Activity.RESULT_OK, shadowOf(usual).getResultIntent());
        AddressInfo chosen = (AddressInfo) shadowOf(pick).getResultIntent().getSerializableExtra("addressinfo");
        assertEquals("李四", chosen.getName());
        assertEquals("昆明站", chosen.getMapAddress());
    }
}
