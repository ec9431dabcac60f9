/*
 * Robolectric tests that drive the app's profile, rating, real-name and promotion screens against
 * the shared StubServer from TestServer. Each test first seeds and signs in a user with
 * profiledUser, then opens screens through the 我的 menu with open and next, answers image picks
 * with pickFromGallery, and waits with TestServer.waitUntil for server-driven changes. control and
 * post call the server over HTTP directly, either to act as the other side or to check server
 * rules. The server state is shared across tests, so each test uses its own phone numbers; token()
 * reads the token of whichever user signed in last.
 */
package com.vallania.yjwl;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.vallania.yjwl.activity.CitizenAuthenStatusShow;
import com.vallania.yjwl.activity.MainActivity;
import com.vallania.yjwl.activity.MeHomeInfoActivity;
import com.vallania.yjwl.activity.UserSettingActivity;
import com.vallania.yjwl.activity.VallaniaSpreadListActivity;
import com.vallania.yjwl.fragment.CitizenAuthentPhotoFragment;
import com.vallania.yjwl.utils.PreferencesService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import javax.imageio.ImageIO;

import stubserver.State;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile and avatar, ratings, real-name checks by face and by ID photos, promotion QR code. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

    /**
     * Runs the main-thread work still queued by the last step before the next test starts.
     */
    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** 我的资料 → 编辑资料, a new nickname and an avatar from the gallery, uploaded through OSS. */
    @Test
    public void editProfileAndAvatar() throws Exception {
        State.User user = profiledUser("13700050001");
        // Menu item 1 must open MeHomeInfoActivity, and open fails if another screen starts; the
        // nickname shown is the one profiledUser seeded.
        MeHomeInfoActivity home = open(StartTest.launch(), 1, MeHomeInfoActivity.class);
        assertEquals("老张", ((TextView) home.findViewById(R.id.me_homePage_nikeName)).getText().toString());
        click(home.findViewById(R.id.app_title_right_txt));
        UserSettingActivity setting = next(home, UserSettingActivity.class);
        EditText nickname = setting.findViewById(R.id.setting_nickname_edit);
        // The edit field is filled from a server answer, so the test waits for it instead of
        // asserting at once.
        TestServer.waitUntil(() -> "老张".equals(nickname.getText().toString()));

        click(setting.findViewById(R.id.setting_user_head_layout));
        // The head layout's click shows the picker, taken as the latest dialog; pickFromGallery
        // then chooses its first item.
        pickFromGallery(setting, (AlertDialog) ShadowDialog.getLatestDialog());
        TestServer.waitUntil(() -> "头像设置成功".equals(ShadowToast.getTextOfLatestToast()));
        StubServer server = TestServer.get();
        // user is the server's own record returned by profiledUser, so the upload's effect can be
        // read from its fields.
        String avatar = user.fullHeadShot;
        // The avatar is also the assertion message, so a failure prints the URL.
        assertTrue(avatar, avatar.startsWith(server.url() + "/example-bucket-public/headShot/app/"));
        assertNotNull(server.state.objects.get(avatar.substring(server.url().length() + 1)));

        nickname.setText("小张");
        click(setting.findViewById(R.id.app_title_right_txt));
        // Saving finishes the screen, so the toast is checked only once finishing is seen.
        TestServer.waitUntil(setting::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("小张", user.nickname);
        // Gender was never edited, so it must still be the seeded "MALE" after the save.
        assertEquals("MALE", user.gender);
    }

    /** The ratings drivers gave the user, on 我的资料 with the tag counts. */
    @Test
    public void myRatings() throws Exception {
        profiledUser("13700050002");
        // Two ratings that share the tag 货主准时, so the header's tag counts differ between tags.
        control("/stub/driver/rateUser", "{\"phone\":\"13700050002\",\"nickname\":\"王师傅\",\"star\":3,\"tags\":\"货主准时,沟通顺畅\",\"content\":\"装货很快\"}");
        control("/stub/driver/rateUser", "{\"phone\":\"13700050002\",\"nickname\":\"李师傅\",\"star\":2,\"tags\":\"货主准时\"}");
        MeHomeInfoActivity home = open(StartTest.launch(), 1, MeHomeInfoActivity.class);
        RecyclerView list = home.findViewById(R.id.me_homePage_comment_RecyclerView);
        // Three items: the header row plus one row for each rating.
        TestServer.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        // A RecyclerView creates child views only in layout, so without measure and layout
        // getChildAt would return null; 3000 pixels of height fit all three rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 3000);
        // newest first: the header with the tags, then 李师傅's and 王师傅's ratings
        assertTrue(texts(list.getChildAt(0)).contains("货主准时"));
        assertTrue(texts(list.getChildAt(1)).contains("李师傅"));
        // The row joins a rating's tags and its content with a space; the second rating has no
        // content.
        assertTrue(texts(list.getChildAt(2)).contains("货主准时,沟通顺畅 装货很快"));
    }

    /** 个人主页 → 去认证: the face check runs to the server, which marks the user verified. */
    @Test
    public void realNameByFace() throws Exception {
        State.User user = profiledUser("13700050003");
        // Primes the face-check service with this phone's identity; without it the check has no
        // one to return.
        control("/stub/rp/person", "{\"phone\":\"13700050003\",\"name\":\"张三\",\"idCardNum\":\"44030519900101123X\"}");
        // Grants the camera permission so the app's permission check passes before the face check.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        UserMainPageActivity page = open(StartTest.launch(), 0, UserMainPageActivity.class);
        RecyclerView list = page.findViewById(R.id.user_mainpage_recycle);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 3000);
        assertTrue(texts(list.getChildAt(0)).contains("老张"));
        // Child 0 is the header with the nickname, and child 1 holds the verification row.
        TextView status = list.getChildAt(1).findViewById(R.id.cizecen_statue_txt);
        assertEquals("去认证", status.getText().toString());

        click(list.getChildAt(1).findViewById(R.id.minePage_cizicen_layout));
        TestServer.waitUntil(() -> "实名认证成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("VALID", user.citizenStatus);
        assertEquals("张三", user.name);
        // Lays the list out again so the row shows the status fetched after the check.
        list.layout(0, 0, 1080, 3000);
        assertEquals("已认证", ((TextView) list.getChildAt(1).findViewById(R.id.cizecen_statue_txt)).getText().toString());
    }

    /** Too many tries: the withdraw button asks for the check, the server answers uc006 and its dialog shows. */
    @Test
    public void tooManyFaceChecksShowTheDialog() throws Exception {
        profiledUser("13700050004");
        String token = token();
        // Uses up three face-check tickets, each answered "0000", so the app's own request is the
        // next one and gets the over-limit answer.
        for (int i = 0; i < 3; i++) {
            assertEquals("0000", post("sso/user/citizen/token", "{}", token).get("code").getAsString());
        }
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        VallaniaSpreadListActivity spread = Robolectric.buildActivity(VallaniaSpreadListActivity.class,
                new Intent().putExtra("listType", 0)).setup().get();
        click(spread.findViewById(R.id.tv_btn_withdraw));
        // The user is not verified, so the withdraw button first shows this prompt instead of
        // withdrawing.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请先进行实名认证"));
        // The dialog's button is found by its label because it has no id known to the test.
        click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去认证"));
        TestServer.waitUntil(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("实名认证日累计次数超限，请明天再试。"));
    }

    /**
     * 我的资料 → 实名认证: name and ID number, the three ID photos to the private bucket, 立即认证;
     * the review office passes it, and rejects a second account's application with a comment.
     */
    @Test
    public void realNameByIdPhotos() throws Exception {
        State.User user = profiledUser("13700050005");
        MeHomeInfoActivity home = open(StartTest.launch(), 1, MeHomeInfoActivity.class);
        CitizenAuthenActivity authen = next(citizenStatus(home), CitizenAuthenActivity.class);
        // a wrong check digit is refused
        fillCitizenForm(authen, "诸葛晴川", "450103198807223631");
        // The refusal toast is the app's own string resource, compared as loaded from the app.
        assertEquals(authen.getString(R.string.citizenauthen_hint_identity_18), ShadowToast.getTextOfLatestToast());
        fillCitizenForm(authen, "诸葛晴川", "450103198807223630");
        // The submit button lives in the photo step's view that uploadIdPhotos returns.
        click(uploadIdPhotos(authen).findViewById(R.id.joinBiker_authentication_btn));
        TestServer.waitUntil(authen::isFinishing);
        assertEquals("成功提交实名认证申请", ShadowToast.getTextOfLatestToast());
        String front = user.citizenPhotos.get("CITIZEN_FRONT");
        // The ID photos go to the private bucket path, without the "-public" suffix that the
        // avatar path has.
        assertTrue(front, front.contains("/example-bucket/idCard/"));
        assertEquals("身份审核中", text(citizenStatus(home), R.id.citizenauthen_statusShow_status_text));

        control("/stub/citizen/review", "{\"phone\":\"13700050005\",\"pass\":true}");
        // reopenProfile waits until the cached user info carries VALID before opening 我的资料.
        home = reopenProfile("VALID");
        assertEquals("已认证", text(home, R.id.me_homePage_Certified_status_text));
        CitizenAuthenStatusShow show = citizenStatus(home);
        assertEquals("实名认证成功", text(show, R.id.citizenauthen_statusShow_status_text));
        // The name keeps only its last character: 诸葛晴川 has four, so it becomes "***川".
        assertEquals("***川", text(show, R.id.citizenauthen_statusShow_name_text));
        // The 18-character number keeps its first and last characters with 16 asterisks between
        // them.
        assertEquals("4****************0", text(show, R.id.citizenauthen_statusShow_number_text));

        // a second account: the number verified for 诸葛晴川 is refused, its own number goes to review and is rejected
        profiledUser("13700050009");
        home = open(StartTest.launch(), 1, MeHomeInfoActivity.class);
        authen = next(citizenStatus(home), CitizenAuthenActivity.class);
        // This is the number already verified for the first account, so the server refuses it.
        fillCitizenForm(authen, "王五", "450103198807223630");
        click(uploadIdPhotos(authen).findViewById(R.id.joinBiker_authentication_btn));
        TestServer.waitUntil(() -> "该身份证已认证其他账号".equals(ShadowToast.getTextOfLatestToast()));
        // The photo step's back button returns to the form so another number can be entered.
        click(authen.getSupportFragmentManager().findFragmentById(R.id.citizen_fragment).getView().findViewById(R.id.app_title_left_btn));
        fillCitizenForm(authen, "王五", "110101199003074514");
        click(uploadIdPhotos(authen).findViewById(R.id.joinBiker_authentication_btn));
        TestServer.waitUntil(authen::isFinishing);
        control("/stub/citizen/review", "{\"phone\":\"13700050009\",\"pass\":false,\"comment\":\"手持身份证照片看不清\"}");
        home = reopenProfile("INVALID");
        assertEquals("失败", text(home, R.id.me_homePage_Certified_status_text));
        show = citizenStatus(home);
        assertEquals("实名认证失败", text(show, R.id.citizenauthen_statusShow_status_text));
        // The reviewer's comment reaches the failure-reason field.
        assertEquals("手持身份证照片看不清", text(show, R.id.citizenauthen_statusShow_fialresson_text));
    }

    /** 我的推广码 shows the server's invite link as a QR code and how many registered through it. */
    @Test
    public void promotionQrCode() throws Exception {
        profiledUser("13700050006");
        String token = token();
        String link = post("/sso/user/qrCode", "{\"type\":\"USER\"}", token).getAsJsonObject("data").get("qrCode").getAsString();
        // Takes all the text after "code=" as the invite code: for a link ending "?code=AB12" that
        // is "AB12", since 5 is the length of "code=".
        control("/stub/invite/register", "{\"code\":\"" + link.substring(link.indexOf("code=") + 5) + "\",\"phone\":\"13700059006\"}");

        // Menu item 10 opens the promotion screen.
        MePromotionActivity promotion = open(StartTest.launch(), 10, MePromotionActivity.class);
        View count = promotion.findViewById(R.id.promtion_num_layout);
        // The count row stays hidden until the server's count arrives.
        TestServer.waitUntil(() -> count.getVisibility() == View.VISIBLE);
        assertEquals("已推广1人", ((TextView) promotion.findViewById(R.id.promtion_num_txt)).getText().toString());
        Bitmap qr = ((BitmapDrawable) ((ImageView) promotion.findViewById(R.id.me_qr_code_img)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            // the code's light modules are transparent: seen over the white page
            pixels[i] = pixels[i] >>> 24 == 0 ? 0xffffffff : pixels[i];
        }
        // PURE_BARCODE tells the reader the image holds only the code, and the decoded text must
        // equal the server's link.
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        assertEquals(link, decoded);
    }

    /** The server's rules for the real-name checks and the ratings list. */
    @Test
    public void serverRules() throws Exception {
        profiledUser("13700050007");
        String other = token();
        // A ticket issued to the first user, later presented by the second.
        String ticket = post("sso/user/citizen/token", "{}", other).getAsJsonObject("data").get("ticketId").getAsString();
        profiledUser("13700050008");
        String token = token();
        // a ticket issued to another user is refused
        assertEquals("uc008", post("sso/user/citizen/verify", "{\"value\":\"" + ticket + "\"}", token).get("code").getAsString());
        // the service saw no one: not passed, and the ticket is used up
        String mine = post("sso/user/citizen/token", "{}", token).getAsJsonObject("data").get("ticketId").getAsString();
        // No face-check identity was primed for this phone, so the check is not passed.
        assertEquals("uc009", post("sso/user/citizen/verify", "{\"value\":\"" + mine + "\"}", token).get("code").getAsString());
        assertEquals("uc008", post("sso/user/citizen/verify", "{\"value\":\"" + mine + "\"}", token).get("code").getAsString());
        // an application by ID photos needs the three photos uploaded first
        assertEquals("uc011", post("sso/user/citizen/apply", "{\"name\":\"王五\",\"idCardNum\":\"320102198506152829\"}", token).get("code").getAsString());
        // ratings come ten to a page
        for (int i = 0; i < 11; i++) {
            // Eleven ratings, one more than a page of ten.
            control("/stub/driver/rateUser", "{\"phone\":\"13700050008\",\"star\":3,\"tags\":\"装卸配合\"}");
        }
        // Page 1 holds only the eleventh rating, so pages count from 0: page 0 has ten, page 1 has
        // one.
        JsonObject page1 = post("/core/wallet/myComment", "{\"page\":1,\"size\":10}", token).getAsJsonObject("data");
        assertEquals(1, page1.getAsJsonArray("comments").size());
        // The tag counts cover every rating, not just the page: the third entry counts all eleven.
        assertEquals(11, page1.getAsJsonArray("tagStatus").get(2).getAsJsonObject().get("count").getAsInt());
    }

    /** A signed-in user whose profile is filled in (老张, male, born in the 80s). */
    private static State.User profiledUser(String phone) throws Exception {
        StubServer server = TestServer.get();
        // The user is created and filled inside one block synchronized on the server state, so
        // code locking the same object never sees it half filled.
        synchronized (server.state) {
            State.User u = server.state.createUser(phone);
            u.nickname = "老张";
            u.gender = "MALE";
            u.age = "EIGHT_0";
        }
        // Signs the app in as this phone and returns the server's record for the user.
        return TestServer.login(phone);
    }

    /** The signed-in user's token, as the app keeps it. */
    private static String token() {
        // Reads the token that the last login stored in the app's preferences.
        return new PreferencesService(RuntimeEnvironment.getApplication()).getToken();
    }

    /** The real-name form: name and ID number, then 下一步. */
    private static void fillCitizenForm(CitizenAuthenActivity authen, String name, String idNum) {
        ((EditText) authen.findViewById(R.id.citizenauthen_name_edit)).setText(name);
        ((EditText) authen.findViewById(R.id.citizenauthen_identity_edit)).setText(idNum);
        // The form's button checks the entries; a refusal shows as a toast and the screen stays on
        // the form.
        click(authen.findViewById(R.id.citizenauthen_authentication_btn));
    }

    /** The three ID photos, each picked from the gallery and uploaded; returns the photo step's view. */
    private static View uploadIdPhotos(CitizenAuthenActivity authen) throws Exception {
        // The photo fragment is in place only once the form step has passed.
        Fragment photos = authen.getSupportFragmentManager().findFragmentById(R.id.citizen_fragment);
        assertTrue(photos instanceof CitizenAuthentPhotoFragment);
        for (int slot : new int[]{R.id.joinBiker_idfront_img, R.id.joinBiker_idback_img, R.id.joinBiker_idhand_img}) {
            // Counts toasts before each slot so that the wait ends only on this photo's toast, not
            // on the previous one.
            int toasts = ShadowToast.shownToastCount();
            click(photos.getView().findViewById(slot));
            pickFromGallery(authen, (AlertDialog) ShadowDialog.getLatestDialog());
            TestServer.waitUntil(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals("照片上传成功", ShadowToast.getTextOfLatestToast());
        }
        return photos.getView();
    }

    /** 实名认证 on 我的资料 opens the status screen. */
    private static CitizenAuthenStatusShow citizenStatus(MeHomeInfoActivity home) {
        click(home.findViewById(R.id.me_homePage_Certified_layout));
        return next(home, CitizenAuthenStatusShow.class);
    }

    /** The app started again (the home screen fetches the user's info) and 我的资料 opened once that info has the status. */
    private static MeHomeInfoActivity reopenProfile(String citizenStatus) throws Exception {
        MainActivity main = StartTest.launch();
        // Matches the cached user info as text, so it depends on the JSON having no spaces around
        // the colon.
        TestServer.waitUntil(() -> new PreferencesService(main).getUserInfo().contains("\"citizenStatus\":\"" + citizenStatus + "\""));
        return open(main, 1, MeHomeInfoActivity.class);
    }

    /** Picks 我的 → the menu's item on the home screen and returns the screen it opens. */
    private static <T extends Activity> T open(MainActivity main, int item, Class<T> screen) {
        // The 我的 tab shows a list dialog, and item picks its entry by position.
        click(main.findViewById(R.id.main_tab_me));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        return next(main, screen);
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // getNextStartedActivity takes the intent out of the queue, so successive calls see
        // successive starts; if nothing was started, the null intent fails the next line.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is built with the started intent, so its extras reach it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void click(View view) {
        view.performClick();
        // Runs the work posted by the click before the caller inspects the result.
        ShadowLooper.idleMainLooper();
    }

    /** "从相册中选取图片" in the picker dialog, then the gallery's part: it answers with a PNG image. */
    private static void pickFromGallery(Activity host, AlertDialog dialog) throws Exception {
        // Item 0 of the picker is the gallery entry.
        dialog.getListView().performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        // The app must have started a pick for a result, and only images may be asked for.
        ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        assertEquals("image/*", pick.intent.getType());
        // A small image with a filled rectangle, written out as PNG bytes for the app to read.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        image.getGraphics().fillRect(8, 8, 24, 16);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        // nanoTime makes each URI new, since a registered stream can be read only once and one
        // test picks up to three photos.
        Uri uri = Uri.parse("content://media/external/images/media/" + System.nanoTime());
        ContentResolver resolver = host.getContentResolver();
        shadowOf(resolver).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // Delivers RESULT_OK with the image's URI to the app's result handler, as a gallery would.
        shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        ShadowLooper.idleMainLooper();
    }

    /** A stand-in server call as the other side makes it (driver app, real-person service, invite page). */
    private static void control(String path, String json) throws Exception {
        // Sent without a token; the whole answer is the failure message if the code is not "0000".
        JsonObject answer = post(path, json, null);
        assertEquals(answer.toString(), "0000", answer.get("code").getAsString());
    }

    private static JsonObject post(String path, String json, String token) throws Exception {
        // A leading slash is stripped, so "/x" and "x" both become the server URL plus "/x".
        HttpURLConnection connection = (HttpURLConnection) new URL(TestServer.get().url() + "/" + path.replaceFirst("^/", "")).openConnection();
        connection.setRequestMethod("POST");
        if (token != null) {
            connection.setRequestProperty("token", token);
        }
        connection.setDoOutput(true);
        connection.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        // For an error status, getInputStream throws instead of returning the body.
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** All the texts shown under a view, joined by new lines. */
    private static String texts(View view) {
        // Walks the tree depth first, so texts come out in child order, each followed by a new
        // line.
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    private static View findText(View view, String text) {
        // contentEquals compares the characters, so a styled text with the same characters matches
        // too.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Returns the first match in depth-first order, or null when no view shows exactly
                // that text.
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
