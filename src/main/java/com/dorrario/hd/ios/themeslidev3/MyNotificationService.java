package com.dorrario.hd.ios.themeslidev3;

import android.service.notification.NotificationListenerService;

/**
 * Notification listener with no work of its own. While the user has granted it notification
 * access, InService may reach telecom's media session below O to answer a call.
 */
public class MyNotificationService extends NotificationListenerService {
}
