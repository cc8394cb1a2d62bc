/*
 * Stand-in for the OneSignal push notification SDK (not served here): plain, the builder's
 * settings are kept and its start does nothing.
 */
package com.onesignal;

import android.content.Context;

public class OneSignal {
    /** How a notification is shown while the app is open. */
    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        OSInFocusDisplayOption display;
        boolean unsubscribeWhenDisabled;

        public Builder inFocusDisplaying(OSInFocusDisplayOption display) {
            this.display = display;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribeWhenDisabled) {
            this.unsubscribeWhenDisabled = unsubscribeWhenDisabled;
            return this;
        }

        /** Starts the SDK: nothing to start here. */
        public void init() {
        }
    }
}
