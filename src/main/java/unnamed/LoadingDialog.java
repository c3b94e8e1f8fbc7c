/*
 * Keeps at most one progress dialog in a static field: show closes any earlier one first, and
 * dismiss closes a showing one and always clears the field.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one progress dialog that stands while a video ad loads.
 */
public class LoadingDialog {

    private static ProgressDialog progressDialog;

    public static void show(Context context) {
        dismiss();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading video...");
        // Not cancelable, so back cannot close it; only dismiss does.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void dismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
