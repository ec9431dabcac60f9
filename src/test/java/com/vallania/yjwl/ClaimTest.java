/*
 * Drives the LTS claim screens end to end against the shared StubServer. Waybills are created and
 * moved to signed through the LtsSendTest and LtsAfterTest helpers, and screens are opened and
 * tapped through those same helpers. The claims office's decisions are posted to /stub/claims
 * endpoints. Assertions check both what the screens show and the ClaimApi records. Those records
 * are read only while holding server.state's lock, since the server changes them from its own
 * threads. All tests share one server, so each uses its own phone numbers and finds its claim by
 * waybill or id.
 */
package com.vallania.yjwl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.vallania.yjwl.activity.ClaimMsgActivity;
import com.vallania.yjwl.activity.MainActivity;
import com.vallania.yjwl.activity.MsgCenterActivity;
import com.vallania.yjwl.activity.PayeeInfoActivity;
import com.vallania.yjwl.activity.lts.ApplyClaimActivity;
import com.vallania.yjwl.activity.lts.ChooseBankActivity;
import com.vallania.yjwl.activity.lts.ClaimFlowActivity;
import com.vallania.yjwl.activity.lts.LtsClaimListActivity;
import com.vallania.yjwl.service.WebsocketService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import stubserver.ClaimApi;
import stubserver.LtsApi;
import stubserver.StubServer;

import static com.vallania.yjwl.LtsAfterTest.home;
import static com.vallania.yjwl.LtsAfterTest.menu;
import static com.vallania.yjwl.LtsAfterTest.pickFromPopup;
import static com.vallania.yjwl.LtsAfterTest.picture;
import static com.vallania.yjwl.LtsAfterTest.scan;
import static com.vallania.yjwl.LtsAfterTest.ship;
import static com.vallania.yjwl.LtsSendTest.click;
import static com.vallania.yjwl.LtsSendTest.dialog;
import static com.vallania.yjwl.LtsSendTest.find;
import static com.vallania.yjwl.LtsSendTest.next;
import static com.vallania.yjwl.LtsSendTest.post;
import static com.vallania.yjwl.LtsSendTest.press;
import static com.vallania.yjwl.LtsSendTest.returnResult;
import static com.vallania.yjwl.LtsSendTest.row;
import static com.vallania.yjwl.LtsSendTest.text;
import static com.vallania.yjwl.LtsSendTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Damage and loss claims on an LTS waybill: apply with photos, follow it as the claims office works, give the payee. */
@RunWith(RobolectricTestRunner.class)
public class ClaimTest {

    @After
    public void idle() {
        // Drains main-thread work a test left queued, so that it cannot run inside the next test.
        ShadowLooper.idleMainLooper();
    }

    /** A signed waybill of the signed-in user, insured for insuredAmount 元 (0: not insured). */
    static String signedWaybill(String receivePhone, int insuredAmount) throws Exception {
        // Creates one order item of 2 pieces paid in cash. The insured amount goes into the JSON
        // as a bare number, and 0 means not insured.
        JsonObject answer = post("/core/tms/create", "{\"shipName\":\"张三\",\"shipPhone\":\"13870000009\",\"ltsOrderItems\":[{"
                + "\"receiveName\":\"李四\",\"receivePhone\":\"" + receivePhone + "\",\"adcode\":\"53011101\","
                + "\"destinationOrgNo\":\"KM003\",\"goodsName\":\"瓷器\",\"goodsNum\":2,\"collectionFee\":0,"
                + "\"payType\":\"CASH\",\"insuredAmount\":" + insuredAmount + "}]}");
        // The waybill is the orderNo of the first and only item in the answer.
        String waybill = answer.getAsJsonObject("data").getAsJsonArray("ltsOrderItems").get(0).getAsJsonObject().get("orderNo").getAsString();
        // Moves the waybill through the four stages in this order, so that it ends signed.
        ship(waybill, "DEPART", "ARRIVE", "DELIVERY", "SIGN");
        return waybill;
    }

    /** The claims office's side: one of the stand-in server's /stub/claims calls. */
    static void office(String step, String json) throws Exception {
        JsonObject answer = post("/stub/claims/" + step, json);
        // The whole answer is the failure message, so an unexpected code shows the server's
        // reason.
        assertEquals(answer.toString(), "0000", answer.get("code").getAsString());
    }

    /** "从相册中选取图片" in the picker dialog, then the gallery's part: it answers with a PNG photo. */
    static void pickFromGallery(Activity host) throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // Lets the dialog's item click run and start the picker before its intent is read.
        ShadowLooper.idleMainLooper();
        // Consumes the started intent, so a later pick in the same test sees its own request.
        ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        assertEquals("image/*", pick.intent.getType());
        // Builds a real 64×48 PNG in memory with a filled rectangle, so the app gets bytes that
        // decode as an image.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        image.getGraphics().fillRect(8, 8, 24, 16);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        // nanoTime gives each pick its own URI, so a second photo does not reuse an already
        // registered stream.
        Uri uri = Uri.parse("content://media/external/images/media/" + System.nanoTime());
        // Makes the content resolver return these PNG bytes when the app opens that URI.
        shadowOf(host.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // Delivers RESULT_OK with the photo's URI to the activity, paired with the request it
        // started.
        shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void applyForADamageClaimFollowItAndGiveThePayee() throws Exception {
        MainActivity main = home("13872000001");
        String waybill = signedWaybill("13972000001", 2000);
        StubServer server = TestServer.get();
        // Creating the websocket service makes the app keep a connection open for pushes. The push
        // below is retried until the server reports at least one connection for this phone, which
        // tells that the socket is up.
        ServiceController<WebsocketService> socket = Robolectric.buildService(WebsocketService.class).create();
        TestServer.waitUntil(() -> server.push("13872000001", "{\"code\":\"9999\"}") > 0);

        LtsClaimListActivity claims = menu(main, "理赔", LtsClaimListActivity.class);
        click(claims.findViewById(R.id.btn_apply_claim));
        ApplyClaimActivity apply = next(claims, ApplyClaimActivity.class);
        // photos go with the waybill number: none yet
        click(find(apply.findViewById(R.id.myimage_listview_2), "+"));
        assertEquals("请输入运单号", ShadowToast.getTextOfLatestToast());

        // the waybill's barcode; the server answers its pieces and insurance
        click(apply.findViewById(R.id.iv_scan));
        // Scanning a CODE_128 picture of the waybill fills the number in. The server's answer then
        // fills the piece count, 2 from signedWaybill, and the insurance fee.
        scan(apply, ScanCodeActivity.class, picture(waybill, BarcodeFormat.CODE_128));
        TestServer.waitUntil(() -> waybill.equals(text(apply, R.id.ed_orderno)));
        assertEquals("2", text(apply, R.id.ed_apply_num));
        assertEquals("6.00", text(apply, R.id.ed_keep_price));
        type(apply.findViewById(R.id.ed_goodname), "瓷器");
        type(apply.findViewById(R.id.ed_apply_name), "张三");
        type(apply.findViewById(R.id.ed_apply_phone), "13872000001");
        type(apply.findViewById(R.id.ed_claim_price), "300");
        type(apply.findViewById(R.id.ed_apply_reason), "到货时两件瓷器都碎了");
        click(apply.findViewById(R.id.tv_claim_type));
        pickFromPopup("破损");
        click(apply.findViewById(R.id.tv_isdamaged));
        pickFromPopup("是");
        // The submit button is enabled only once the text fields and both popup choices are
        // filled.
        assertTrue(apply.findViewById(R.id.btn_apply_claim).isEnabled());

        // a photo of the damage, from the gallery, through OSS to the server
        click(find(apply.findViewById(R.id.myimage_listview_2), "+"));
        pickFromGallery(apply);
        // A "×" on a photo cell means the upload finished and the photo can be removed.
        TestServer.waitUntil(() -> find(apply.findViewById(R.id.myimage_listview_2), "×") != null);

        click(apply.findViewById(R.id.btn_apply_claim));
        TestServer.waitUntil(apply::isFinishing);
        // Robolectric does not start activities by itself, so the claim screen is built from the
        // intent that the form started.
        ActivityController<ClaimFlowActivity> screen = Robolectric.buildActivity(ClaimFlowActivity.class,
                shadowOf(apply).getNextStartedActivity()).setup().visible();
        ClaimFlowActivity flow = screen.get();
        TestServer.waitUntil(() -> ClaimApi.APPLIED.equals(text(flow, R.id.tv_claim_type)));
        assertEquals("撤销申请", text(flow, R.id.btn_claim_flow));
        ClaimApi.Claim claim;
        // The claim is the last one in the list at this point, and the assertions tie it to this
        // waybill, amount and single photo.
        synchronized (server.state) {
            claim = ClaimApi.of(server).claims.get(ClaimApi.of(server).claims.size() - 1);
            assertEquals(waybill, claim.waybill.orderNo);
            assertEquals(300, claim.applyAmount);
            assertEquals(1, claim.images.size());
        }

        // the office accepts it: the open screen follows the push
        office("accept", "{\"id\":" + claim.id + ",\"amount\":280,\"comment\":\"同意赔付280元，请提交收款人信息\"}");
        TestServer.waitUntil(() -> ClaimApi.ACCEPTED.equals(text(flow, R.id.tv_claim_type)));
        assertEquals("同意赔付280元，请提交收款人信息", text(flow, R.id.tv_back_reason));
        assertEquals("提交收款人信息", text(flow, R.id.btn_claim_flow));

        // the payee's bank card
        click(flow.findViewById(R.id.btn_claim_flow));
        PayeeInfoActivity payee = next(flow, PayeeInfoActivity.class);
        // Waits for the payee form to finish loading before it is filled in.
        TestServer.waitUntil(() -> "提交".equals(text(payee, R.id.btn_ship_msg_save)));
        click(payee.findViewById(R.id.rl_shipmsg_bank));
        ChooseBankActivity banks = next(payee, ChooseBankActivity.class);
        type(banks.findViewById(R.id.ed_search), "招商");
        RecyclerView found = banks.findViewById(R.id.recycle_banklist_search);
        TestServer.waitUntil(() -> found.getAdapter().getItemCount() > 0);
        click(row(found, "招商银行").findViewById(R.id.ll_item_content));
        // Hands the chosen bank back to the payee form as an activity result.
        returnResult(payee, banks);
        type(payee.findViewById(R.id.edit_shipmsg_bank_name), "张三");
        type(payee.findViewById(R.id.edit_shipmsg_bank_cardnum), "6225880212345678");
        type(payee.findViewById(R.id.tv_ship_msg_persion_cardnum), "530102199003071238");
        click(payee.findViewById(R.id.btn_ship_msg_save));
        press(dialog("提交成功"), "知道了");
        assertTrue(payee.isFinishing());
        // Pauses and resumes the claim screen, as returning from the payee form would, before
        // waiting for the PAYEE_GIVEN state.
        screen.pause().resume();
        TestServer.waitUntil(() -> ClaimApi.PAYEE_GIVEN.equals(text(flow, R.id.tv_claim_type)));
        assertEquals("查询收款人信息", text(flow, R.id.btn_claim_flow));

        // paid: the screen shows it, and the claim list too
        office("pay", "{\"id\":" + claim.id + "}");
        TestServer.waitUntil(() -> ClaimApi.PAID.equals(text(flow, R.id.tv_claim_type)));
        // A paid claim offers no further action, so its action button is gone.
        assertEquals(View.GONE, flow.findViewById(R.id.btn_claim_flow).getVisibility());
        LtsClaimListActivity list = menu(main, "理赔", LtsClaimListActivity.class);
        RecyclerView rows = list.findViewById(R.id.lts_claim_list);
        // Reopens the claim list and waits until its first row shows this waybill.
        TestServer.waitUntil(() -> rows.getAdapter().getItemCount() > 0 && find(row(rows, 0), waybill) != null);
        assertNotNull(find(row(rows, 0), ClaimApi.PAID));

        // each step is also a claim message of the message centre, which opens the claim
        MsgCenterActivity centre = menu(main, "消息中心", MsgCenterActivity.class);
        click(centre.findViewById(R.id.ll_claim_msg));
        ClaimMsgActivity messages = next(centre, ClaimMsgActivity.class);
        RecyclerView notes = messages.findViewById(R.id.claim_msg_recycleView);
        // Waits for exactly 3 claim messages. The newest, "理赔已赔付", is in row 0.
        TestServer.waitUntil(() -> notes.getAdapter() != null && notes.getAdapter().getItemCount() == 3);
        assertEquals("理赔已赔付", ((TextView) row(notes, 0).findViewById(R.id.tv_claim_title)).getText().toString());
        click(row(notes, 0).findViewById(R.id.ll_claim_detail));
        // Tapping a message opens the claim screen, with the claim's id passed as a string extra.
        assertEquals(String.valueOf(claim.id), next(messages, ClaimFlowActivity.class).getIntent().getStringExtra("claim_id"));
        // Stops the websocket service, so its connection does not carry over into later tests.
        socket.destroy();
    }

    @Test
    public void aDamageClaimChangedToALossIsSentWithoutTheDamagedPackage() throws Exception {
        MainActivity main = home("13872000003");
        String waybill = signedWaybill("13972000003", 2000);
        LtsClaimListActivity claims = menu(main, "理赔", LtsClaimListActivity.class);
        click(claims.findViewById(R.id.btn_apply_claim));
        ApplyClaimActivity apply = next(claims, ApplyClaimActivity.class);
        click(apply.findViewById(R.id.iv_scan));
        scan(apply, ScanCodeActivity.class, picture(waybill, BarcodeFormat.CODE_128));
        TestServer.waitUntil(() -> waybill.equals(text(apply, R.id.ed_orderno)));
        type(apply.findViewById(R.id.ed_goodname), "瓷器");
        type(apply.findViewById(R.id.ed_apply_name), "张三");
        type(apply.findViewById(R.id.ed_apply_phone), "13872000003");
        type(apply.findViewById(R.id.ed_claim_price), "300");
        type(apply.findViewById(R.id.ed_apply_reason), "一件没有送到");
        click(apply.findViewById(R.id.tv_claim_type));
        pickFromPopup("破损");
        click(apply.findViewById(R.id.tv_isdamaged));
        pickFromPopup("是");
        // on second thought the piece was lost, not broken: the package question goes away
        click(apply.findViewById(R.id.tv_claim_type));
        pickFromPopup("丢失");
        // Switching the type to a loss hides the package question.
        assertEquals(View.GONE, apply.findViewById(R.id.rl_isdamaged).getVisibility());

        click(apply.findViewById(R.id.btn_apply_claim));
        TestServer.waitUntil(apply::isFinishing);
        synchronized (TestServer.get().state) {
            // Found by waybill, because other tests add claims to the same shared list.
            ClaimApi.Claim claim = ClaimApi.of(TestServer.get()).claims.stream().filter(c -> c.waybill.orderNo.equals(waybill)).findFirst().get();
            assertEquals("LPLX_DS", claim.claimTypeNo);
            // The earlier "是" answer to the package question is not sent once the type is a loss.
            assertFalse(claim.outerPack);
        }
    }

    /** A loss claim as the form sends it. */
    static JsonObject apply(String waybill, int amount) throws Exception {
        // The amount is sent as a JSON string, as the form sends it, and claims a single missing
        // piece.
        return post("/core/tms/claims/applyOrder", "{\"claimTypeNo\":\"LPLX_DS\",\"claimType\":\"丢失\",\"applyAmount\":\"" + amount
                + "\",\"applyName\":\"张三\",\"applyPhone\":\"13872000002\",\"goodsName\":\"瓷器\",\"orderNo\":\"" + waybill
                + "\",\"outerPack\":false,\"abnormalNum\":\"1\",\"reasonsApplication\":\"少了一件\"}");
    }

    @Test
    public void aClaimIsCappedOnePerWaybillAndWithdrawnOnlyBeforeItIsHandled() throws Exception {
        MainActivity main = home("13872000002");
        String waybill = signedWaybill("13972000002", 0);
        // not insured: at most three times the freight (2 pieces, 8 元 each)
        assertEquals("货物未保价，理赔金额不能超过运费的3倍（48元）", apply(waybill, 100).get("desc").getAsString());
        int first = apply(waybill, 40).getAsJsonObject("data").get("id").getAsInt();
        // A second claim on a waybill that already has an open one is refused with lts_v2_042.
        assertEquals("lts_v2_042", apply(waybill, 40).get("code").getAsString());

        // withdrawn from its screen while only applied
        LtsClaimListActivity claims = menu(main, "理赔", LtsClaimListActivity.class);
        RecyclerView rows = claims.findViewById(R.id.lts_claim_list);
        TestServer.waitUntil(() -> rows.getAdapter().getItemCount() > 0 && find(row(rows, 0), waybill) != null);
        click(row(rows, 0));
        ClaimFlowActivity flow = next(claims, ClaimFlowActivity.class);
        // The "撤销申请" label means the claim is still only applied and can be withdrawn.
        TestServer.waitUntil(() -> "撤销申请".equals(text(flow, R.id.btn_claim_flow)));
        click(flow.findViewById(R.id.btn_claim_flow));
        press(dialog("是否撤销？"), "是");
        // The claim screen finishes once the withdrawal succeeds.
        TestServer.waitUntil(flow::isFinishing);

        // a new claim once the office handles it can't be withdrawn; rejected, it says why
        int second = apply(waybill, 40).getAsJsonObject("data").get("id").getAsInt();
        office("handle", "{\"id\":" + second + "}");
        // Once the office has handled the claim, cancelling is refused with lts_v2_043.
        assertEquals("lts_v2_043", post("/core/tms/claims/cancel", "{\"id\":" + second + "}").get("code").getAsString());
        office("reject", "{\"id\":" + second + ",\"comment\":\"签收时未注明少件\"}");
        synchronized (TestServer.get().state) {
            ClaimApi claimApi = ClaimApi.of(TestServer.get());
            // The first claim stays on record as WITHDRAWN, and the second as REJECTED with the
            // office's reason.
            assertEquals(ClaimApi.WITHDRAWN, claimApi.claims.stream().filter(c -> c.id == first).findFirst().get().status);
            ClaimApi.Claim rejected = claimApi.claims.stream().filter(c -> c.id == second).findFirst().get();
            assertEquals(ClaimApi.REJECTED, rejected.status);
            assertEquals("签收时未注明少件", rejected.rejectionComment);
        }
    }
}
