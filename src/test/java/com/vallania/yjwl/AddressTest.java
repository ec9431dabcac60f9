package com.vallania.yjwl;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.vallania.yjwl.activity.MainActivity;
import com.vallania.yjwl.adapter.CommonAddressAdapter;
import com.vallania.yjwl.activity.MeSystemSetActivity;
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
import static org.robolectric.Shadows.shadowOf;

/** Frequent ship and receive addresses (job 58). */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void addAndDeleteAFrequentShipAddress() throws Exception {
        StubServer server = TestServer.get();
        State.User user = TestServer.login("13900000581");
        MainActivity main = StartTest.launch();
        open(CommonAddressActivity.class, Screens.menu(main, "常用地址"));
        MeSystemSetActivity settings = open(MeSystemSetActivity.class, Screens.menu(main, "设置"));
        click(settings.findViewById(R.id.setting_addr));
        UsualAddressActivity usual = open(UsualAddressActivity.class, next(settings));

        click(usual.findViewById(R.id.app_title_right_txt));
        Intent add = next(usual);
        HuodiChoiceAddressActivity pick = open(HuodiChoiceAddressActivity.class, add);
        // the map centres on the device's position and names the place there
        until(() -> pick.findViewById(R.id.btn_huodi_choiceadd_next).isEnabled());
        assertEquals(user.phone, ((EditText) pick.findViewById(R.id.edit_huodi_choiceadd_detail_phone)).getText().toString());
        ((EditText) pick.findViewById(R.id.edit_huodi_choiceadd_detail_add)).setText("3号楼502");
        click(pick.findViewById(R.id.btn_huodi_choiceadd_next));
        until(pick::isFinishing);
        synchronized (server.state) {
            AddressApi.Address saved = AddressApi.store(server.state).addresses.stream().filter(a -> a.user == user).findFirst().get();
            assertEquals("SHIPPER", saved.info.get("type").getAsString());
            assertEquals("3号楼502", saved.info.get("detailAddress").getAsString());
        }

        // the list shows the new address at once, and reloads it from the server when the picker is closed
        RecyclerView list = rows(usual, R.id.shippingaddress_recycle_ship, 1);
        List<AddressInfo> shown = ((CommonAddressAdapter) list.getAdapter()).getDatas();
        shadowOf(usual).receiveResult(add, 1002, shadowOf(pick).getResultIntent());
        until(() -> ((CommonAddressAdapter) list.getAdapter()).getDatas() != shown);
        TextView detail = list.getChildAt(0).findViewById(R.id.common_subAddress_info_txt);
        assertEquals(true, detail.getText().toString().endsWith("3号楼502"));

        click(list.getChildAt(0).findViewById(R.id.common_deladd_img));
        tapDialog("确定");
        until(() -> list.getChildAt(0).findViewById(R.id.iv_empty) != null);
        synchronized (server.state) {
            assertEquals(false, AddressApi.store(server.state).addresses.stream().anyMatch(a -> a.user == user));
        }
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
        click(rows(usual, R.id.shippingaddress_recycle, 1).getChildAt(0).findViewById(R.id.common_address_info_layout));
        shadowOf(pick).receiveResult(frequent, Activity.RESULT_OK, shadowOf(usual).getResultIntent());
        AddressInfo chosen = (AddressInfo) shadowOf(pick).getResultIntent().getSerializableExtra("addressinfo");
        assertEquals("李四", chosen.getName());
        assertEquals("昆明站", chosen.getMapAddress());
    }
}
