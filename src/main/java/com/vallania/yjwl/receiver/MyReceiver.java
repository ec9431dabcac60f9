/*
 * Receives JPush broadcasts and branches on the action. A custom message is parsed from its JSON
 * extras and turned into a SocketMessage for Utils.playMedias, and it may post a ReadMsgEvent on
 * EventBus. An opened notification is parsed the same way and routed to an activity in
 * clickMessage, while a received notification does nothing here. Any exception thrown by either
 * path is caught and printed in onReceive.
 */
package com.vallania.yjwl.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.vallania.yjwl.LoginActivity;
import com.vallania.yjwl.R;
import com.vallania.yjwl.activity.LoadOrderInfoActivity;
import com.vallania.yjwl.activity.MessageListActivity;
import com.vallania.yjwl.activity.ShowWebHtmlActivity;
import com.vallania.yjwl.bean.JpusMessage;
import com.vallania.yjwl.bean.ReadMsgEvent;
import com.vallania.yjwl.bean.socket.SocketMessage;
import com.vallania.yjwl.network.uitl.LogUtils;
import com.vallania.yjwl.utils.PreferencesService;
import com.vallania.yjwl.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JPush 广播接收者
 *
 */
public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // The catch covers both handlers, so an exception from parsing or from starting an
        // activity ends only this broadcast.
        try {
            Bundle bundle = intent.getExtras();

            if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                processCustomMessage(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                clickMessage(bundle, context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a tapped notification. msgType "sysmessage" opens login, the web page or the message
     * list; a city order message (an orderNo, not LTS_USER_ORDER) opens the order through
     * LoadOrderInfoActivity; other types do nothing.
     */
    public void clickMessage(Bundle bundle, Context context) throws UnsupportedEncodingException {
        // The stored token decides, for a system message, whether the user is sent to login first.
        PreferencesService service = new PreferencesService(context);
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        Gson gson = new Gson();
        // The extras JSON carries the msgType, url and orderNo that every branch below reads.
        JpusMessage jpusMessage = gson.fromJson(extras, JpusMessage.class);


        if ("sysmessage".equals(jpusMessage.getMsgType())) {
            String token = service.getToken();
            if (TextUtils.isEmpty(token)){
                Intent intent = new Intent(context, LoginActivity.class);
                // A receiver context has no activity task, so each activity started here needs
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }else {
                // The url is URL-decoded with UTF-8 before the emptiness test, so a non-empty
                // value opens the web page and an empty one falls through to the message list.
                if (!TextUtils.isEmpty(URLDecoder.decode(jpusMessage.getUrl(), "UTF-8"))) {
                    Intent intent = new Intent(context, ShowWebHtmlActivity.class);
                    intent.setClass(context, ShowWebHtmlActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("title", "系统消息");
                    intent.putExtra("url", URLDecoder.decode(jpusMessage.getUrl(), "UTF-8"));
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, MessageListActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // Opens the message list on its second tab (index 1), and SINGLE_TOP reuses
                    // the list if it is already on top.
                    intent.putExtra("tabIndex", 1);
                    context.startActivity(intent);
                }
            }
        } else if (!"LTS_USER_ORDER".equals(jpusMessage.getMsgType()) && !TextUtils.isEmpty(jpusMessage.getOrderNo())) {
            // 订单消息：查到订单后打开订单页
            Intent intent = new Intent(context, LoadOrderInfoActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The whole parsed JpusMessage goes as one extra, which putExtra accepts only because
            // the type is Serializable or Parcelable.
            intent.putExtra("jpusMessage", jpusMessage);
            context.startActivity(intent);
        }
    }

    /**
     * Picks the sound resource: drivercancel when the payload's sound field equals "drivercancel",
     * otherwise tips.
     */
    private int playMedia(JpusMessage jpusMessage) {
        int resId = R.raw.tips;
        if ("drivercancel".equals(jpusMessage.getSound())){
            resId = R.raw.drivercancel;
        }
        return resId;
    }

    /**
     * Handles a custom message: the title and message text become the SocketMessage title and
     * alert, and the id, type and url come from the extras.
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        String title = bundle.getString("cn.jpush.android.TITLE");
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        Gson gson = new Gson();
        JpusMessage jpusMessage = gson.fromJson(extras, JpusMessage.class);
        SocketMessage socketMessage = new SocketMessage();
        socketMessage.setMsgType(jpusMessage.getMsgType());
        socketMessage.setAlert(message);
        socketMessage.setTitle(title);
        socketMessage.setId(jpusMessage.getId());
        socketMessage.setMessageUrl(jpusMessage.getUrl());

        JSONObject jsonObject = null;
        try {
            // The extras are parsed a second time as a JSONObject because Utils.playMedias takes
            // the raw object. On malformed JSON the sound is skipped and only the error is logged,
            // while the event step below still runs.
            jsonObject = new JSONObject(extras);
            Utils.playMedias(context, socketMessage, jsonObject);

        } catch (JSONException e) {
            LogUtils.e(e.getMessage());
        }

        // Of the four types tested, only sysmessage and event post a ReadMsgEvent.
        // individualMessage and LTS_USER_ORDER pass the outer test but cause nothing further.
        if ("sysmessage".equals(jpusMessage.getMsgType())
                || "event".equals(jpusMessage.getMsgType())
                || "individualMessage".equals(jpusMessage.getMsgType())
                || "LTS_USER_ORDER".equals(jpusMessage.getMsgType())){
            if ("sysmessage".equals(jpusMessage.getMsgType())
                    || "event".equals(jpusMessage.getMsgType())){
                EventBus.getDefault().post(new ReadMsgEvent());
            }
        }

    }

}
