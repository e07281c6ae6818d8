/*
 * Runs once per start. It posts a notification whose tap opens ChooseImageActivity with extra
 * "NotificationFlg" set, then stops itself. onBind returns null, so the service cannot be bound.
 */
package com.example.myphotokeyboard;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

/**
 * Started by the reminder alarm: posts the notification that opens ChooseImageActivity.
 */
public class ShowNotification extends Service {
    /**
     * Equals 2, which keeps it apart from Utils.NOTIFICATION_ID. Posting again with the same id
     * replaces the earlier notification.
     */
    static final int NOTIFICATION_ID = Utils.NOTIFICATION_ID + 1;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent open = new Intent(getApplicationContext(), ChooseImageActivity.class);
        open.putExtra("NotificationFlg", true);
        // NEW_TASK is needed because the activity is started from outside an activity.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_CANCEL_CURRENT cancels any earlier pending intent with request code 0 before making
        // this one. setAutoCancel removes the notification once it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("Put a new photo behind your keyboard.")
                .setContentIntent(PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_CANCEL_CURRENT))
                .setAutoCancel(true);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, builder.build());
        // The work ends in this one call. START_NOT_STICKY keeps the system from restarting the
        // service if it is killed.
        stopSelf();
        return START_NOT_STICKY;
    }
}
