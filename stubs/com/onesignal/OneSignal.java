/*
 * Stand-in for the OneSignal push notification SDK (not served here): plain, the builder's
 * settings are kept and its start does nothing.
 */
package com.onesignal;

import android.content.Context;

public class ah {
    /** How a notification is shown while the app is open. */
    public enum k {
        None, InAppAlert, Notification
    }

    public static Builder b(Context context) {
        return new Builder();
    }

    public static class Builder {
        k display;
        boolean unsubscribeWhenDisabled;

        public Builder a(k display) {
            this.display = display;
            return this;
        }

        public Builder a(boolean unsubscribeWhenDisabled) {
            this.unsubscribeWhenDisabled = unsubscribeWhenDisabled;
            return this;
        }

        /** Starts the SDK: nothing to start here. */
        public void a() {
        }
    }
}
