/*
 * Shows a long-duration toast built from the custom toast layout, with a main message and a sub
 * message. The toast is centred on screen and shifted by a fixed offset.
 */
package com.vallania.yjwl.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vallania.yjwl.R;

public class CustomToast {
    /**
     * These are static, so each call replaces them with the views of the most recently inflated
     * toast.
     */
    static private TextView mTextView;
    static private ImageView mImageView;


    public static void showToast(Context context, String message,String strsubmessage) {

        // The layout is inflated without a parent because setView below makes the toast the owner
        // of this view.
        View toastRoot = LayoutInflater.from(context).inflate(R.layout.toast, null);

        mTextView = (TextView) toastRoot.findViewById(R.id.message);
        mImageView = (ImageView) toastRoot.findViewById(R.id.imageView);

        TextView submessage =  (TextView) toastRoot.findViewById(R.id.submessage);

        submessage.setText(strsubmessage);

        mTextView.setText(message);

        Toast toastStart = new Toast(context);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();


        // With CENTER gravity the offsets move the toast 12 px right of and 20 px below the screen
        // centre.
        toastStart.setGravity(Gravity.CENTER, 12, 20);
        toastStart.setDuration(Toast.LENGTH_LONG);
        toastStart.setView(toastRoot);
        toastStart.show();
    }
}
