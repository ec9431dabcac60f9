package com.vallania.yjwl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vallania.yjwl.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Small steps the tests take through the screens: the 我的 menu, clicks, dialogs, the next screen. */
final class Screens {

    /** Picks an entry of the home screen's 我的 menu and returns the Intent it starts. */
    static Intent menu(MainActivity main, String title) {
        main.findViewById(R.id.main_tab_me).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        int index = Arrays.asList(main.getResources().getStringArray(R.array.main_menu_titles)).indexOf(title);
        shadowOf(dialog).clickOnItem(index);
        ShadowLooper.idleMainLooper();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Starts the screen this Intent names (checking that it is cls) as the system would. */
    static <T extends Activity> T open(Intent intent, Class<T> cls) {
        assertNotNull("no screen was started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The screen the activity started last. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        return open(shadowOf(from).getNextStartedActivity(), cls);
    }

    /** Taps a view and lets the main looper run (ButterKnife blocks clicks until it has). */
    static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** The shown dialog holding a view with this text (the app's own AlertDialog builds its views in code). */
    static Dialog dialogWith(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** Taps the button with this text in the shown dialog that has it. */
    static void clickInDialog(String text) {
        Dialog dialog = dialogWith(text);
        assertNotNull("no dialog with " + text, dialog);
        click(find(dialog.getWindow().getDecorView(), text));
    }

    static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A field of a screen that its answer fills (to wait for the answer). */
    static Object field(Object target, String name) {
        try {
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** POSTs to the stand-in server as another app or the back office would; returns the envelope. */
    static JsonObject post(String path, String json, String token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(TestServer.get().url() + path).openConnection();
        connection.setRequestMethod("POST");
        if (token != null) {
            connection.setRequestProperty("token", token);
        }
        connection.setDoOutput(true);
        connection.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** GETs a page of the stand-in server. */
    static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
