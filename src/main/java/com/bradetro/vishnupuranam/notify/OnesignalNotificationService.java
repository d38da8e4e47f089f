/*
 * Declares a class with no members, so it keeps no state and has no behaviour.
 */
package com.bradetro.vishnupuranam.notify;

public class OnesignalNotificationService {

}
