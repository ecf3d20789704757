/*
 * Handles callbacks from the push SDK's intent service. Service pid, online state and command
 * results are only logged. A non-null client id is stored in the default preferences under
 * "clientId". A payload is parsed from JSON into a PushMessageModel, six screen keys are signalled
 * to refresh through ConstansNotice, and showNotice then posts a system notification. That
 * notification opens the class of whatever activity MyApplication.curActivity holds when the
 * message arrives.
 */
package lorbedex.com.carclean.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import lorbedex.com.carclean.R;
import lorbedex.com.carclean.controller.ConstansNotice;
import lorbedex.com.carclean.model.PushMessageModel;
import lorbedex.com.carclean.netrequest.MyApplication;
import lorbedex.com.carclean.util.LD_PreferencesUtil;

public class CarMessageService extends GTIntentService {

    @Override
    public void onReceiveServicePid(Context context, int i) {
        Log.e("GTIntentService", "onReceiveServicePid");
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e("GTIntentService", "onReceiveClientId -> " + "clientid = " + clientid);
        // A null id skips the save, so any previously stored "clientId" stays in place.
        if (clientid != null) {
            LD_PreferencesUtil.saveStringData("clientId", clientid);
        }
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] recievebytes = msg.getPayload();      //消息数据
        // With a null payload nothing is refreshed or shown.
        if (recievebytes != null) {
            // The bytes are decoded with the platform default charset, and Gson fills only those
            // PushMessageModel fields whose names match the JSON keys.
            PushMessageModel pushMessageModel = new Gson().fromJson(new String(recievebytes), PushMessageModel.class);
            // The refresh signals are keyed by plain screen-name strings and are all sent before
            // the notification is built.
            ConstansNotice.noticeRefresh("HomeFragment"); //刷新列表
            ConstansNotice.noticeRefresh("UserFragment"); //刷新列表
            ConstansNotice.noticeRefresh("MineFragment"); //刷新列表
            ConstansNotice.noticeRefresh("BalanceActivity"); //刷新列表
            ConstansNotice.noticeRefresh("CustomDetailActivity"); //刷新列表
            ConstansNotice.noticeRefresh("StatementsActivity"); //刷新列表
            showNotice(context, pushMessageModel);
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {
        Log.e("GTIntentService", "onReceiveOnlineState" + b);

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        Log.e("GTIntentService", "onReceiveOnlineState" + gtCmdMessage.toString());
    }

    /**
     * 显示通知消息
     */
    private void showNotice(Context context, PushMessageModel pushMessageModel) {
        String title = pushMessageModel.getTitle();
        String content = pushMessageModel.getContent();
        int type = pushMessageModel.getType();
        // The value is passed to getCurrentIntent as the PendingIntent flags; it is not the id the
        // notification is posted under.
        int NOTIFY_ID = 16;
        PendingIntent contentIntent = getCurrentIntent(context, NOTIFY_ID);
        //创建通知
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //定义通知栏展现的内容信息
        Notification.Builder builder = new Notification.Builder(context);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);
        // A type of 0 gives the card-purchase ticker text, and every other type value gives the
        // consumption text.
        builder.setTicker(type == 0 ? "购卡通知" : "消费通知");
        builder.setSmallIcon(R.mipmap.applogo);
        builder.setContentIntent(contentIntent);
        //设置提示音、震动和呼吸灯
        builder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);
        builder.setAutoCancel(true);
        // Notification.Builder.build() exists only from API 16, so on older devices the builder is
        // configured but nothing is posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Notification notification = builder.build();
            // The id is the current time in whole seconds. Messages at 5000 ms and 5999 ms both
            // get id 5, so the second replaces the first. Messages in different seconds appear as
            // separate entries.
            notificationManager.notify(((int) (System.currentTimeMillis() / 1000)), notification);
        }
    }

    /**
     * 获取默认的pendingIntent
     *
     * @return 默认的pendingIntent
     */
    public PendingIntent getDefalutIntent(int FLAG) {
        //这里的intent可根据自己需求写
        return PendingIntent.getActivity(this, 1, new Intent(), FLAG);
    }

    /**
     * MyApplication.curActivity must be non-null when this runs, or getClass() throws. Request
     * code 0 is shared by every call, and FLAG_ACTIVITY_NEW_TASK is needed because the activity is
     * launched from outside an activity context.
     */
    public PendingIntent getCurrentIntent(Context context, int FLAG) {
        //这里的intent可根据自己需求写
        Intent notificationIntent = new Intent(context, MyApplication.curActivity.getClass());
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return PendingIntent.getActivity(this, 0, notificationIntent, FLAG);
    }
}
