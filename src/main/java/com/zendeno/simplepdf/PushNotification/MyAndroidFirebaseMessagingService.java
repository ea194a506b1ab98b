/*
 * Turns each incoming push message into one system notification. onMessageReceived copies title
 * and body from the notification payload and link and type from the data map into instance fields,
 * then sendNotification picks the target activity by type and wraps it in a PendingIntent. Types
 * "1" to "3" open HomeActivity with an int extra, "4" opens moreApps and "5" opens
 * BrowserActivity, the last two carrying the link under the empty-string key those activities
 * read. The fields are reset for each message, so values from an earlier message do not carry
 * over.
 */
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

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zendeno.simplepdf.HomeActivity;
import com.zendeno.simplepdf.R;

import java.util.Map;

public class MyAndroidFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MessagingService";

    /**
     * Only read when extras are built; nothing in this class assigns them, so pushId and pushType
     * go out as empty strings.
     */
    public String pushId = "";
    public String notificationTitle = "";
    public String notificationBody = "";
    public String type = "";
    public String link = "";

    public String pushType = "";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Title and body come only from a notification payload; without one they stay empty.
        notificationTitle = "";
        notificationBody = "";
        if (remoteMessage.getNotification() != null) {

            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            notificationTitle = remoteMessage.getNotification().getTitle();
            notificationBody = remoteMessage.getNotification().getBody();
        }
        try {
            Map<String, String> params = remoteMessage.getData();
            // A missing key resets link or type to "", so a value from an earlier message is not
            // reused. An empty map resets both.
            link = "";
            type = "";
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


        Log.d("From", "From: " + remoteMessage.getFrom());

        Intent intent = new Intent(getBaseContext(), HomeActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("link", link);

        sendNotification(notificationTitle, notificationBody, type, link);

    }

    private void sendNotification(String notificationTitle, String notificationBody, String type, String link) {


        Intent intent = new Intent(getBaseContext(), HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Any type other than "1" to "5", including "", keeps the HomeActivity intent with no
        // SimplePDF extra.
        switch (type) {

            // Types "1", "2" and "3" map to SimplePDF values 0, 1 and 2.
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
                // Replacing the intent drops the CLEAR_TOP and NEW_TASK flags added above, for
                // types 4 and 5.
                intent = new Intent(getBaseContext(), moreApps.class);
                intent.putExtra("moreApps.isfromPush", true);
                // The empty-string key matches getStringExtra("") in moreApps and BrowserActivity,
                // which read the link from it.
                intent.putExtra("", link);
                break;
            case "5":
                Log.e("get link", "  " + link);
                intent = new Intent(getBaseContext(), BrowserActivity.class);
                intent.putExtra("moreApps.isfromPush", true);
                intent.putExtra("", link);
                break;
        }



        // Added after the switch so they land on whichever intent was chosen.
        intent.putExtra("isFromPushnotification", true);
        intent.putExtra("pushId", pushId);
        intent.putExtra("pushType", pushType);

        // With request code 0 and FLAG_UPDATE_CURRENT, a later message whose intent targets the
        // same activity updates the extras of the existing PendingIntent instead of making a new
        // one.
        PendingIntent pendingIntent = PendingIntent.getActivity(getBaseContext(), 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notificationBuilder;
        // Android 8.0 and later need a channel; creating one whose id already exists keeps the
        // settings it already has.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "notificationChannel";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setLightColor(Color.BLACK);
            notificationChannel.setSound(defaultSoundUri, null);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationManager.createNotificationChannel(notificationChannel);
            notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
        } else {
            // Older releases have no channels, so no id is given.
            notificationBuilder = new NotificationCompat.Builder(this, (String) null);
        }
        notificationBuilder.setColor(Color.parseColor("#7B0019"));
        notificationBuilder.setSmallIcon(R.drawable.icon_logo_noti);
        notificationBuilder.setContentTitle(notificationTitle);
        notificationBuilder.setContentText(notificationBody);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(defaultSoundUri);
        notificationBuilder.setContentIntent(pendingIntent);
        // A fixed id of 0 means each new notification replaces the one still shown.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
