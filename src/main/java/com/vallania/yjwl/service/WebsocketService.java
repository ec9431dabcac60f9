/*
 * Runs a foreground service that holds a WebSocket connection to the push server, sending the
 * stored token as a header. Incoming JSON messages are sorted by type and msgType into EventBus
 * events for whichever order or claim screen is on the activity stack, and a sound is played
 * through Utils. Two Handlers work on the shared client: one sends a heartbeat every 30 seconds
 * while a token exists, and the other schedules reconnects after a close or error, counting
 * attempts in currentTimes. onDestroy sets destroyed and cancels both before closing, so callbacks
 * raised by that close schedule no new work.
 */
package com.vallania.yjwl.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.vallania.yjwl.ExtraPriceInfoActivity;
import com.vallania.yjwl.MyDeliveryActivity;
import com.vallania.yjwl.OrderDoneInfoActivity;
import com.vallania.yjwl.R;
import com.vallania.yjwl.activity.OrderInfoActivity;
import com.vallania.yjwl.activity.OrderSureSuccessActivity;
import com.vallania.yjwl.activity.StartActivity;
import com.vallania.yjwl.activity.huodi.OrderUnderwayListActivity;
import com.vallania.yjwl.activity.lts.ClaimFlowActivity;
import com.vallania.yjwl.activity.lts.LtsClaimListActivity;
import com.vallania.yjwl.activity.lts.LtsOrderDetailsActivity;
import com.vallania.yjwl.application.YJApplication;
import com.vallania.yjwl.base.ActivityStackManager;
import com.vallania.yjwl.base.EventBusType;
import com.vallania.yjwl.base.event.LtsClaimFlowEvent;
import com.vallania.yjwl.base.event.LtsWebSocketEvent;
import com.vallania.yjwl.base.event.WebSocketEvent;
import com.vallania.yjwl.bean.socket.LtsSocketMessage;
import com.vallania.yjwl.bean.socket.SocketMessage;
import com.vallania.yjwl.bean.socket.WebSocketInfo;
import com.vallania.yjwl.network.uitl.LogUtils;
import com.vallania.yjwl.utils.PreferencesService;
import com.vallania.yjwl.utils.Utils;

import java.net.URI;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Websocket 长连接服务
 */
public class WebsocketService extends Service {

    private String TAG = "yjfhWebsocketService";
    /**
     * Replaced on every initWebSocket call and set to null by disconnect. onClose compares against
     * it to tell whether the closing client is still the current one.
     */
    private WebSocketClient webSocketClient;
    private int connectTimeout = 15 * 1000;//设置websocket超时时间为15秒
    private static final int maxReConnectTimes = 6 ; // 最大重连次数,6次不成功,就等待60秒重连
    private static final int reConnectAgainTimes = 60; // 超过最大重连次数,等待60秒

    private static final long HEART_BEAT_RATE = 30 * 1000; //每隔30秒进行一次对长连接的心跳检测
    public PreferencesService preferencesService;
    /**
     * Attempt counter for recconnect, reset to 1 by onOpen, by each received message and after a
     * long wait. For example, it climbs from 1 to 6 over five short retries, and then the next
     * failure waits 60 seconds and resets it.
     */
    private int currentTimes = 1;
    /**
     * Volatile because onDestroy writes it on the main thread while the java_websocket client
     * reads it in callbacks on its own threads.
     */
    private volatile boolean destroyed = false;

    /**
     * Created along with the service, so both handlers post to the main thread's looper.
     * connectRunnable starts a new connection only while a token is stored, so logging out ends
     * the retry chain.
     */
    private Handler mConnectHandler = new Handler();
    private Runnable connectRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!TextUtils.isEmpty(preferencesService.getToken())){
                    initWebSocket();
                    Log.d(TAG,"-------------Websocket 第 " + currentTimes + " 次重连, 重连时间：" + YJApplication.reConnectTime + "秒----------");
                }
            }catch (Exception e){

            }
        }
    };

    /**
     * Time of the last heartbeat sent by the runnable. It starts at 0, so the first run always
     * sends.
     */
    private long sendTime = 0L;
    // 每隔30秒进行一次对长连接的心跳检测
    private Handler mHandler = new Handler();
    private Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!TextUtils.isEmpty(preferencesService.getToken())) {
                    // The elapsed-time check skips a send when the runnable fires less than 30 s
                    // after the previous send.
                    if (System.currentTimeMillis() - sendTime >= HEART_BEAT_RATE) {
                        // If webSocketClient is null or not open, the send throws and the empty
                        // catch ends this run without reposting it.
                        webSocketClient.send("Heartbeat");
                        Log.d(TAG, "Websocket 发送心跳消息给服务器。。。");
                        sendTime = System.currentTimeMillis();
                    }
                    //每隔一定的时间，对长连接进行一次心跳检测
                    mHandler.removeCallbacks(heartBeatRunnable);
                    mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
                }
            }catch (Exception e){

            }
        }
    };
    @Override
    public void onCreate() {
        super.onCreate();

        // The preferences must exist before initWebSocket, which reads the token from them for the
        // header.
        preferencesService = new PreferencesService(YJApplication.getContext());
        initWebSocket();

        String channerId = "com.vallania.yjfh";
        String channerName = "Channel One";
        Notification.Builder mBuilder = null;
        //兼容8.0 适配Android 8.0 service流程改动
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationChannel notificationChannel = new NotificationChannel(channerId, channerName, NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setSound(null,null);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);
            mBuilder = new Notification.Builder(this,channerId);
        }else {
            mBuilder = new Notification.Builder(this);
        }
        // Tapping the notification launches StartActivity as a launcher intent would, bringing the
        // app's task forward.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(this, StartActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        PendingIntent pendingintent= PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);
        mBuilder.setContentTitle("示例应用").setContentText("正在运行中。。。").setContentIntent(pendingintent).setSmallIcon(R.mipmap.ic_launcher);
        Notification notify = mBuilder.build();
        // Running in the foreground makes the system less likely to kill the process, and with it
        // the socket, while the app is in the background.
        startForeground(123454, notify);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is started, not bound, so binding returns no interface.
        return null;
    }

    /**
     * Builds a fresh client on each call, with the token header and a 15 s connect timeout, and
     * connects asynchronously. The URL comes from the yjwl.ws.url system property, with a built-in
     * default.
     */
    protected void initWebSocket() {

        SSLSocketFactory socketFactory = getSSLSocketFactory();
        try {

            Draft_6455 draft_6455 = new Draft_6455();
            Map<String, String> headerProps = new HashMap<>();
            headerProps.put("token",preferencesService.getToken());
            webSocketClient = new WebSocketClient(new URI(System.getProperty("yjwl.ws.url", "wss://push.example:8668/core/ws/user")),draft_6455, headerProps,connectTimeout) {
                @Override
                public void onOpen(ServerHandshake handshakedata) {
                    Log.d(TAG,"Websocket 打开通道：" + handshakedata.getHttpStatus());
                    // A successful open resets the retry count and cancels any pending reconnect.
                    // One heartbeat goes out at once, and the runnable takes over 30 s later.
                    currentTimes = 1;
                    mConnectHandler.removeCallbacks(connectRunnable);

                    webSocketClient.send("Heartbeat");
                    mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
                }

                @Override
                public void onMessage(String message) {

                    Log.d(TAG,"Websocket 接收到消息:" + message);
                    // Any received message also shows that the link works, so the counter and any
                    // pending reconnect are cleared here too.
                    currentTimes = 1;
                    mConnectHandler.removeCallbacks(connectRunnable);

                    try {
                        Gson gson = new Gson();
                        SocketMessage socketMessage = gson.fromJson(message,SocketMessage.class);
                        // Only messages whose code equals "0000" are routed. Others are logged
                        // above and otherwise ignored.
                        if ("0000".equals(socketMessage.getCode())){
                            if ("ORDER".equals(socketMessage.getType())){
                                boolean isPeek = ActivityStackManager.getManager().isContainActivity(OrderInfoActivity.class);//订单详情页面
                                boolean isDonePeek = ActivityStackManager.getManager().isContainActivity(OrderDoneInfoActivity.class);
                                boolean isExtraPricePeek = ActivityStackManager.getManager().isContainActivity(ExtraPriceInfoActivity.class);
                                boolean isMyDeliveryPeek = ActivityStackManager.getManager().isContainActivity(MyDeliveryActivity.class);//我的派单详情页面
                                boolean isOrderUnderwayListPeek = ActivityStackManager.getManager().isContainActivity(OrderUnderwayListActivity.class);//我的订单详情页面

                                boolean isOrderSureSuccessPeek = ActivityStackManager.getManager().isContainActivity(OrderSureSuccessActivity.class);//派单成功页面
                                // Only the first matching screen gets the event, checked in this
                                // order: order details, then done or send-success, then extra
                                // price, then the delivery or underway lists. If none is on the
                                // stack, no event is posted but the sound still plays.
                                if (isPeek){ //假如停留在订单详情页面
                                    EventBus.getDefault().post(new WebSocketEvent(socketMessage.getData(), EventBusType.ORDER_INFO_WS));
                                }else if (isDonePeek || isOrderSureSuccessPeek){
                                    EventBus.getDefault().post(new WebSocketEvent(socketMessage.getData(),EventBusType.ORDER_DONE_INFO_WS));

                                }else if (isExtraPricePeek){
                                    EventBus.getDefault().post(new WebSocketEvent(socketMessage.getData(),EventBusType.ORDER_DONE_EXTRA_PRICE_INFO_WS));

                                }else  if (isMyDeliveryPeek || isOrderUnderwayListPeek){
                                    EventBus.getDefault().post(new WebSocketEvent(socketMessage.getData(),EventBusType.ORDER_LIST_REFERSH_WS));
                                }
                                // When the server flags a message as resend, the client replies
                                // with a WebSocketInfo JSON holding the account and the order
                                // number.
                                if (socketMessage.isResend()){
                                    WebSocketInfo webSocketInfo = new WebSocketInfo(preferencesService.getAccount(),socketMessage.getData().getOrderNo());
                                    webSocketClient.send(new Gson().toJson(webSocketInfo));
                                }

                                Utils.playMedias(YJApplication.getContext(),socketMessage,null);
                            }else if ("LTS_ORDER".equals(socketMessage.getType())){
                                // LTS_ORDER payloads are parsed again into LtsSocketMessage, whose
                                // data carries the LTS order fields used below.
                                LtsSocketMessage ltsSocketMessage = new Gson().fromJson(message,LtsSocketMessage.class);

                                boolean isPeek = ActivityStackManager.getManager().isContainActivity(LtsOrderDetailsActivity.class);//整车订单详情
                                boolean isMyDeliveryPeek = ActivityStackManager.getManager().isContainActivity(MyDeliveryActivity.class);//我的派单详情页面

                                if (isPeek){ //假如停留在订单详情页面
                                    EventBus.getDefault().post(new LtsWebSocketEvent(ltsSocketMessage.getData(), EventBusType.LTS_ORDER_INFO_WS));
                                }else if (isMyDeliveryPeek){
                                    EventBus.getDefault().post(new LtsWebSocketEvent(ltsSocketMessage.getData(), EventBusType.LTS_ORDER_LIST_REFERSH_WS));
                                }
                                if (socketMessage.isResend()){
                                    WebSocketInfo webSocketInfo = new WebSocketInfo(preferencesService.getAccount(),ltsSocketMessage.getData().getOrderNo());
                                    webSocketClient.send(new Gson().toJson(webSocketInfo));
                                }

                                // The LTS sound plays only when both alert and title are
                                // non-empty.
                                if (!TextUtils.isEmpty(ltsSocketMessage.getAlert()) && !TextUtils.isEmpty(ltsSocketMessage.getTitle())){
                                    Utils.playMediasLts(YJApplication.getContext(), ltsSocketMessage);
                                }
                            }
                            else if ("COUPON".equals(socketMessage.getType())){//优惠券
                                EventBus.getDefault().post(new WebSocketEvent(socketMessage.getData(),EventBusType.MAIN_COUPON_REFRESH));
                                Utils.playMedias(YJApplication.getContext(),socketMessage,null);
                            }else if ("SYSTEM".equals(socketMessage.getType())){//系统
                                // SYSTEM messages are also kept as a raw JSONObject. The claim
                                // branch reads data.key from it, and playMedias receives the full
                                // payload.
                                JSONObject todoObject = new JSONObject(message); //json转换
                                // An order-created system message updates the LTS screens the same
                                // way as LTS_ORDER. Unlike that branch, it always plays its sound
                                // and never sends a resend reply.
                                if ("TMS_CREATE_ORDER".equals(socketMessage.getMsgType())){//假如为下单成功

                                    LtsSocketMessage ltsSocketMessage = new Gson().fromJson(message,LtsSocketMessage.class);
                                    boolean isPeek = ActivityStackManager.getManager().isContainActivity(LtsOrderDetailsActivity.class);//整车订单详情
                                    boolean isMyDeliveryPeek = ActivityStackManager.getManager().isContainActivity(MyDeliveryActivity.class);//我的派单详情页面

                                    if (isPeek){ //假如停留在订单详情页面
                                        EventBus.getDefault().post(new LtsWebSocketEvent(ltsSocketMessage.getData(), EventBusType.LTS_ORDER_INFO_WS));
                                    }else if (isMyDeliveryPeek){
                                        EventBus.getDefault().post(new LtsWebSocketEvent(ltsSocketMessage.getData(), EventBusType.LTS_ORDER_LIST_REFERSH_WS));
                                    }


                                    Utils.playMediasLts(YJApplication.getContext(), ltsSocketMessage);
                                } else {
                                    // Claim follow-up and claim amount messages post the data.key
                                    // string when the claim flow or claim list screen is open. A
                                    // missing key is logged and the sound below still plays.
                                    if (("TMS_CLAIMS_ORDER_FOLLOWING".equals(socketMessage.getMsgType()) ||
                                            "TMS_CLAIMS_AMOUNT".equals(socketMessage.getMsgType())) && todoObject.has("data")){
                                        boolean isPeek = ActivityStackManager.getManager().isContainActivity(ClaimFlowActivity.class);//理赔流程详情
                                        boolean isPeekList = ActivityStackManager.getManager().isContainActivity(LtsClaimListActivity.class);//理赔列表
                                        if (isPeek || isPeekList){
                                            try {
                                                EventBus.getDefault().post(new LtsClaimFlowEvent(todoObject.getJSONObject("data").getString("key"), EventBusType.LTS_ORDER_CLAIM));
                                            } catch (JSONException e) {
                                                LogUtils.e(e.getMessage());
                                            }
                                        }
                                    }
                                    Utils.playMedias(YJApplication.getContext(),socketMessage,todoObject);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A parsing or dispatch failure in one message is only logged, and the
                        // connection stays open.
                        LogUtils.e(e.getMessage());
                    }
                }

                @Override
                public void onClose(int code, String reason, boolean remote) {
                    try {
                        Log.d(TAG,"Websocket 通道关闭：" + code);
                        // The heartbeat stops on every close and restarts with the next onOpen.
                        mHandler.removeCallbacks(heartBeatRunnable);
                        // 1005 is the RFC 6455 code for a close with no status; that code, a client
                        // already replaced or cleared, or a destroyed service skips the reconnect.
                        if (code != 1005 && !destroyed && webSocketClient == this){
                            recconnect();
                        }
                    }catch (Exception e){

                    }
                }

                @Override
                public void onError(Exception ex) {
                    try {
                        Log.d(TAG,"Websocket 通道错误：" + ex.getMessage());
                        // Unlike onClose, this path does not check whether the failing client is
                        // still the current one before scheduling a reconnect.
                        mHandler.removeCallbacks(heartBeatRunnable);
                        // A destroyed service doesn't reconnect, as in onClose.
                        if (!destroyed) {
                            recconnect();
                        }
                    }catch (Exception e){

                    }
                }
            };
            // The TLS socket has to be set before connect (only for wss://).
            if (webSocketClient.getURI().getScheme().equals("wss")) {
                // The socket comes from the TLS factory, so certificate checks use the platform
                // defaults set in getSSLSocketFactory.
                webSocketClient.setSocket(socketFactory.createSocket());
            }
            // connect returns at once, and success or failure arrives later through onOpen,
            // onError or onClose.
            webSocketClient.connect();
        } catch (Exception e) {
            // A bad URI or a socket creation error is only printed here, and no reconnect is
            // scheduled from this path.
            e.printStackTrace();
        }
    }

    /**
     * Closes the current client, then schedules one connect attempt: after
     * YJApplication.reConnectTime seconds while currentTimes is below 6, otherwise after 60
     * seconds with the counter reset. For example, starting from 1, calls one to five use the
     * short delay and raise the counter to 6, and the sixth call waits 60 s.
     */
    public void recconnect(){
        try {
            disconnect();
            // Removing any pending attempt before posting keeps at most one scheduled connect.
            mConnectHandler.removeCallbacks(connectRunnable);
            if (currentTimes >= maxReConnectTimes){
                Log.d(TAG,"Websocket 等待 " + reConnectAgainTimes + " 秒后重连。。。");
                mConnectHandler.postDelayed(connectRunnable,reConnectAgainTimes * 1000);
                currentTimes = 1;
            }else {
                mConnectHandler.postDelayed(connectRunnable,YJApplication.reConnectTime * 1000);
                currentTimes ++;
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Clearing the reference makes a second disconnect a no-op and marks the old client as no
     * longer current for onClose.
     */
    public void disconnect(){
        if (webSocketClient != null){
            webSocketClient.close();
            webSocketClient = null;
        }
    }
    /**
     * Called once for each initWebSocket, though the factory's sockets are used only for wss URLs.
     * Null key and trust managers make the context fall back to the platform defaults.
     */
    protected SSLSocketFactory getSSLSocketFactory(){
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        try {
            // 使用系统默认的证书校验
            sslContext.init(null, null, new SecureRandom());
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        SSLSocketFactory socketFactory = sslContext.getSocketFactory();
        return socketFactory;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Returns the base Service start mode. The connection itself is opened in onCreate, so
        // repeated start commands do not open more sockets.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // destroyed is set before closing, so the onClose and onError callbacks raised by
            // disconnect skip reconnecting. Both handlers are cleared, so no queued heartbeat or
            // connect runs afterwards.
            destroyed = true;
            mHandler.removeCallbacks(heartBeatRunnable);
            mConnectHandler.removeCallbacks(connectRunnable);
            disconnect();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
