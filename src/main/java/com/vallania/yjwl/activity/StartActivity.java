/*
 * Launch entry that forwards and closes itself: it reopens the class of the activity on top of
 * ActivityStackManager, or MainActivity when that stack is empty.
 */
package com.vallania.yjwl.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.vallania.yjwl.base.ActivityStackManager;

/**
 * app启动界面
 */

public class StartActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent mainIntent = new Intent();
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        if (ActivityStackManager.getManager().peek() == null) {
            mainIntent.setClass(this, MainActivity.class);
        } else {
            mainIntent.setClass(this, ActivityStackManager.getManager().peek().getClass());
        }
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(mainIntent);
        // Finishing keeps this forwarding screen out of the back stack.
        finish();
    }
}
