package com.pelrato.success.notification_receiver;

/**
 * Count of push messages folded into the shown notification since the dashboard last reset it.
 */
public class Recivecount {
    private static int pendingNotificationsCount = 0;

    public static int getPendingNotificationsCount() {
        return pendingNotificationsCount;
    }

    public static void setPendingNotificationsCount(int count) {
        pendingNotificationsCount = count;
    }
}
