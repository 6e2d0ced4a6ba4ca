/*
 * On any broadcast it receives, posts a notification that opens the game activity when tapped.
 * Because the id is always 1, a new notification replaces an earlier unread one instead of
 * stacking, and the auto-cancel flag removes it once tapped.
 */
package slide.autoFrenzy;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

public class MyAlarm extends BroadcastReceiver {
    @Override
    public void onReceive(Context context_, Intent intent_) {
    	try {
    		Log.d("dd", "onReceive");
    		
	        Intent startWakeIntent = new Intent(context_, AutoFrenzyActivity.class);
	        // With request code 0 and no flags, an existing matching PendingIntent for the
	        // activity is reused.
	        PendingIntent startWakePendingIntent = PendingIntent.getActivity(context_, 0, startWakeIntent, 0);
	        
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context_)
            		.setSmallIcon(R.drawable.ic_launcher)
            		.setLargeIcon(BitmapFactory.decodeResource(context_.getResources(), R.drawable.ic_launcher))
            		.setWhen(System.currentTimeMillis())
            		.setContentTitle("Guess Autocomplete!")
            		.setContentText("Your lives are ready!")
            		.setContentIntent(startWakePendingIntent)
            		.setDefaults(Notification.DEFAULT_ALL);

            Notification notification = builder.build();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            NotificationManager manager = (NotificationManager) context_.getSystemService(Context.NOTIFICATION_SERVICE);
            // Any failure while building or posting is swallowed, so the receiver returns
            // normally.
            manager.notify(1, notification);
            
    	} catch (Exception ex) {
    		
    	}
    }
}
