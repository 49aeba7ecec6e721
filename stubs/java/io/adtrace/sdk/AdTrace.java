// Stand-in for the AdTrace ad SDK (io.adtrace.sdk.AdTrace), which no registry serves here: it keeps the push token on the device.
package io.adtrace.sdk;

import android.content.Context;

public final class AdTrace {

    public static void setPushToken(String token, Context context) {
        context.getSharedPreferences("adtrace", Context.MODE_PRIVATE).edit().putString("push_token", token).apply();
    }
}
