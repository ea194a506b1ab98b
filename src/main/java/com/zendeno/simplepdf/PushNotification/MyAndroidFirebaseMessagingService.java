package com.zendeno.simplepdf.PushNotification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import b.g.d.g;

import c.c.d.u.c_2;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.zendeno.simplepdf.HomeActivity;
import com.zendeno.simplepdf.R;

import java.util.Map;

/**
 * Turns each push into a single notification, routed by the "type" data field.
 */
public class MyAndroidFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MessagingService";

    public String pushId = "";
    public String notificationTitle = "";
    public String notificationBody = "";
    public String type = "";
    public String link = "";

    public String pushType = "";

    @Override
    public void e(c_2 remoteMessage) {
        // Title and body change only when a notification payload is present. Otherwise they keep
        // the values from an earlier message on this instance.
        if (remoteMessage.c() != null) {

            Log.d(TAG, "Message Notification Body: " + remoteMessage.c().b);
            notificationTitle = remoteMessage.c().a;
            notificationBody = remoteMessage.c().b;
        }
        try {
            Map<String, String> params = remoteMessage.b();
            // A missing key resets link or type to "", so a value from an earlier message is not
            // reused. An empty map leaves both unchanged.
            if (!params.isEmpty()) {
                if(params.containsKey("link")){
                    link = params.get("link");
                }else{
                    link = "";
                }
                if(params.containsKey("type")){
                    type = params.get("type");
                }else{
                    type = "";
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        Log.d("From", "From: " + remoteMessage.k.getString("from"));

        Intent intent = new Intent(getBaseContext(), HomeActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("link", link);

        sendNotification(notificationTitle, notificationBody, type, link);

    }

    private void sendNotification(String notificationTitle, String notificationBody, String type, String link) {


        Intent intent = new Intent(getBaseContext(), HomeActivity.class);
        // CLEAR_TOP brings an existing HomeActivity to the front. NEW_TASK is needed to start an
        // activity from a service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Types 1–3 open HomeActivity with SimplePDF set to 0–2. Types 4 and 5 replace the intent
        // and pass the link under the empty key, which moreApps and BrowserActivity read. The
        // replacement intents lack the two flags above. Any other type keeps HomeActivity without
        // SimplePDF.
        switch (type) {

            case "1":
                Log.e("get Type1", "  " + type);
                intent.putExtra("SimplePDF", 0);
                break;
            case "2":
                Log.e("get Type1", "  " + type);
                intent.putExtra("SimplePDF", 1);
                break;
            case "3":
                Log.e("get Type1", "  " + type);
                intent.putExtra("SimplePDF", 2);
                break;
            case "4":
                Log.e("get link", "  " + link);
                intent = new Intent(getBaseContext(), moreApps.class);
                intent.putExtra("moreApps.isfromPush", true);
                intent.putExtra("", link);
                break;
            case "5":
                Log.e("get link", "  " + link);
                intent = new Intent(getBaseContext(), BrowserActivity.class);
                intent.putExtra("moreApps.isfromPush", true);
                intent.putExtra("", link);
                break;
        }



        intent.putExtra("isFromPushnotification", true);
        intent.putExtra("pushId", pushId);
        intent.putExtra("pushType", pushType);

        // Request code 0 with FLAG_UPDATE_CURRENT means all pushes share one PendingIntent. The
        // newest extras replace those of an older notification that is still shown.
        PendingIntent pendingIntent = PendingIntent.getActivity(getBaseContext(), 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        g notificationBuilder;
        // Notification channels exist from API 26. Creating a channel that already exists keeps
        // its current user settings.
        if (Build.VERSION.SDK_INT >= 26) {
            String CHANNEL_ID = "notificationChannel";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setLightColor(Color.BLACK);
            notificationChannel.setSound(defaultSoundUri, null);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationManager.createNotificationChannel(notificationChannel);
            notificationBuilder = new g(this, CHANNEL_ID);
        } else {
            notificationBuilder = new g(this, null);
        }
        notificationBuilder.m = Color.parseColor("#7B0019");
        notificationBuilder.t.icon = R.drawable.icon_logo_noti;
        notificationBuilder.e(notificationTitle);
        notificationBuilder.d(notificationBody);
        notificationBuilder.c(true);
        notificationBuilder.f(defaultSoundUri);
        notificationBuilder.g = pendingIntent;
        // The fixed id 0 makes each new push replace the previous notification instead of
        // stacking.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.a());
    }
}
