// Stand-in for androidx.core (NotificationCompat.Builder over the platform Notification.Builder).
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NotificationCompat {
    public static class Builder {
        private final Notification.Builder mBuilder;

        public Builder(@NonNull Context context, @NonNull String channelId) {
            mBuilder = new Notification.Builder(context, channelId);
        }

        @NonNull
        public Builder setContentTitle(@Nullable CharSequence title) {
            mBuilder.setContentTitle(title);
            return this;
        }

        @NonNull
        public Builder setContentText(@Nullable CharSequence text) {
            mBuilder.setContentText(text);
            return this;
        }

        @NonNull
        public Builder setAutoCancel(boolean autoCancel) {
            mBuilder.setAutoCancel(autoCancel);
            return this;
        }

        @NonNull
        @SuppressWarnings("deprecation")
        public Builder setSound(@Nullable Uri sound) {
            mBuilder.setSound(sound);
            return this;
        }

        @NonNull
        public Builder setContentIntent(@Nullable PendingIntent intent) {
            mBuilder.setContentIntent(intent);
            return this;
        }

        @NonNull
        public Builder setSmallIcon(int icon) {
            mBuilder.setSmallIcon(icon);
            return this;
        }

        @NonNull
        public Notification build() {
            return mBuilder.build();
        }
    }
}
