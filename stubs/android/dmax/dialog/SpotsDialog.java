/* Stand-in for spots-dialog's builder: a plain, non-cancelable progress message dialog. */
package dmax.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class SpotsDialog {

    public static class Builder {
        private Context context;
        private int theme;
        private int message;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public Builder setMessage(int message) {
            this.message = message;
            return this;
        }

        /**
         * The library draws animated spots; this shows only the message text.
         */
        public AlertDialog build() {
            return new AlertDialog.Builder(context, theme).setMessage(message).setCancelable(false).create();
        }
    }
}
