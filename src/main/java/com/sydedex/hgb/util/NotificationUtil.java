package com.sydedex.hgb.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Notifications around screen recording. Tapping one opens the intent the caller built.
 */
public class NotificationUtil {

    private static final String CHANNEL_ID = "record";
    private static final String CHANNEL_NAME = "录屏通知";

    private static final int ID_RECORD_START = 1001;
    private static final int ID_RECORD_END = 1002;

    public static void sendRecordStartNotice(Context context, Intent intent) {
        send(context, intent, ID_RECORD_START, "准备录屏", "点击返回应用开始录制");
    }

    public static void sendRecordEndNotice(Context context, Intent intent) {
        send(context, intent, ID_RECORD_END, "录屏结束", "点击返回应用查看录制的视频");
    }

    private static void send(Context context, Intent intent, int id, String title, String content) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // From Android 8 a notification is shown only on a channel that exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // The notification id doubles as request code, so the start and end intents do not
        // replace each other.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, flags);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        manager.notify(id, builder.build());
    }
}
