/*
 * Carries one notification as eight string fields and an int seen flag. It is built only through
 * the no-argument constructor and filled by one getter and setter per field. No setter checks or
 * converts its value: a null string is stored as null, and seen accepts any int, although only 1
 * and 0 have a meaning.
 */
package com.bradetro.vishnupuranam.notify;

/**
 * One notification. The property names are also the keys of a notification node in the database
 * and of a pushed message's data.
 */
public class NotificationItem {
    private String notification_id;
    private String notification_title;
    private String notification_message;
    private String notification_time;
    private String notification_image;
    /**
     * In the tests this holds either a page address or an HTML fragment. The Home highlight card
     * passes it on as the content extra.
     */
    private String notification_action;
    private String notification_action_id;
    private String notification_action_desc;
    // 1 is unread, 0 read, as DBHelper stores notification_seen.
    private int seen;

    /**
     * Leaves every string null and seen at 0, so an item built without a setSeen call counts as
     * read.
     */
    public NotificationItem() {
    }

    public String getNotification_id() {
        return notification_id;
    }

    public void setNotification_id(String notification_id) {
        this.notification_id = notification_id;
    }

    public String getNotification_title() {
        return notification_title;
    }

    public void setNotification_title(String notification_title) {
        this.notification_title = notification_title;
    }

    public String getNotification_message() {
        return notification_message;
    }

    public void setNotification_message(String notification_message) {
        this.notification_message = notification_message;
    }

    public String getNotification_time() {
        return notification_time;
    }

    public void setNotification_time(String notification_time) {
        this.notification_time = notification_time;
    }

    public String getNotification_image() {
        return notification_image;
    }

    public void setNotification_image(String notification_image) {
        this.notification_image = notification_image;
    }

    public String getNotification_action() {
        return notification_action;
    }

    public void setNotification_action(String notification_action) {
        this.notification_action = notification_action;
    }

    public String getNotification_action_id() {
        return notification_action_id;
    }

    public void setNotification_action_id(String notification_action_id) {
        this.notification_action_id = notification_action_id;
    }

    public String getNotification_action_desc() {
        return notification_action_desc;
    }

    public void setNotification_action_desc(String notification_action_desc) {
        this.notification_action_desc = notification_action_desc;
    }

    public int getSeen() {
        return seen;
    }

    /**
     * Takes any int unchanged, so callers must keep it to 1 or 0 for it to match what DBHelper
     * stores.
     */
    public void setSeen(int seen) {
        this.seen = seen;
    }
}
