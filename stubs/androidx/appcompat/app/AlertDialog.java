package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface.OnClickListener;

/** Stand-in for AppCompat's alert dialog: the framework's. */
public class AlertDialog extends android.app.AlertDialog {
    AlertDialog(Context context) { super(context); }

    public static class Builder {
        private final AlertDialog dialog;
        public Builder(Context context) { dialog = new AlertDialog(context); }
        public Builder k(CharSequence title) { dialog.setTitle(title); return this; } // sets the title
        public Builder f(CharSequence message) { dialog.setMessage(message); return this; } // sets the message
        public Builder i(CharSequence text, OnClickListener listener) { dialog.setButton(BUTTON_POSITIVE, text, listener); return this; } // yes
        public Builder g(CharSequence text, OnClickListener listener) { dialog.setButton(BUTTON_NEGATIVE, text, listener); return this; } // no
        public AlertDialog a() { return dialog; } // creates the dialog
        public AlertDialog l() { dialog.show(); return dialog; } // creates and shows it
    }
}
