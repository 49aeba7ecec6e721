// Stand-in for the app's payment-link helper under the obfuscated name b.w.t.
package b.w;

import app.util.ApiClient;

public class t {
    /** The payment page of the server for a user's subscription. */
    public static String T(String userId, String packageName) {
        return ApiClient.baseUrl() + "pay.php?user_id=" + userId + "&package=" + packageName;
    }
}
