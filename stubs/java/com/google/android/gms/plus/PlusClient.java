/*
 * Stand-in for the Google+ client and its builder. A sign-in service is not rebuilt here: connect
 * and disconnect only tell the callbacks.
 */
package com.google.android.gms.plus;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.GooglePlayServicesClient;

public class PlusClient {
    private final GooglePlayServicesClient.ConnectionCallbacks callbacks;
    private boolean connected;

    PlusClient(GooglePlayServicesClient.ConnectionCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void connect() {
        connected = true;
        callbacks.onConnected(new Bundle());
    }

    public void disconnect() {
        if (connected) {
            connected = false;
            callbacks.onDisconnected();
        }
    }

    public static class Builder {
        private final GooglePlayServicesClient.ConnectionCallbacks callbacks;

        public Builder(Context context, GooglePlayServicesClient.ConnectionCallbacks callbacks,
                GooglePlayServicesClient.OnConnectionFailedListener failedListener) {
            this.callbacks = callbacks;
        }

        /** Asks for no scopes; the +1 button needs none. */
        public Builder clearScopes() {
            return this;
        }

        public PlusClient build() {
            return new PlusClient(callbacks);
        }
    }
}
