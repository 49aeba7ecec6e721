package app.ui.toast;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    /** Shows text in a short toast. */
    public static void showToast(String text, Context context) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
