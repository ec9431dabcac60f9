package com.vallania.yjwl;

import android.app.Activity;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Test
    public void ali() throws Exception {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        final Object[] res = new Object[1];
        Thread t = new Thread(() -> { try { res[0] = new PayTask(a).payV2("app_id=1&biz_content=%7B%7D&sign=x", true); } catch (Throwable e) { res[0] = e; } });
        t.start();
        for (int i = 0; i < 100 && t.isAlive(); i++) { ShadowLooper.idleMainLooper(); Thread.sleep(100); }
        System.out.println("XX ali alive=" + t.isAlive() + " result " + res[0]);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("XX ali started " + next + " " + (next == null ? "" : next.getExtras()));
        Intent next2 = shadowOf(a).getNextStartedActivity();
        System.out.println("XX ali started2 " + next2 + " " + (next2 == null ? "" : next2.getExtras()));
        System.out.println("XX bound " + shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() + " " + shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections());
        if (t.isAlive()) { for (StackTraceElement e : t.getStackTrace()) System.out.println("XX   " + e); }
    }
}
