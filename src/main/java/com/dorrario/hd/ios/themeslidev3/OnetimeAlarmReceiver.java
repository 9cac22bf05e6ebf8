package com.dorrario.hd.ios.themeslidev3;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Receives the reminder that InService sets when the user declines with "Remind Me". The extras
 * NUMBER and NAME name the caller; the notification opens the dialler with that number.
 */
public class OnetimeAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String number = intent.getStringExtra("NUMBER");
        String name = String.valueOf(intent.getCharSequenceExtra("NAME"));

        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null));
        PendingIntent open = PendingIntent.getActivity(context, 0, dial, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(android.R.drawable.sym_action_call)
                .setContentTitle(context.getString(R.string.remind_title, name))
                .setContentText(number)
                .setContentIntent(open)
                .setAutoCancel(true)
                .build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(1, notification);
    }
}
