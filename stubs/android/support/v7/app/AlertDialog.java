package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the support library's AlertDialog, under the names this app calls: the Builder's
 * a/b set title, message and buttons, c() creates the dialog, and its field a.s is the cancel
 * listener. The dialog itself is the framework's AlertDialog.
 */
public class AlertDialog extends android.app.AlertDialog {

    AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {

        public final Params a;

        public Builder(Context context) {
            a = new Params(context);
        }

        /** Sets the title. */
        public Builder a(CharSequence title) {
            a.title = title;
            return this;
        }

        /** Sets the message. */
        public Builder b(CharSequence message) {
            a.message = message;
            return this;
        }

        /** Sets the positive button. */
        public Builder a(CharSequence text, DialogInterface.OnClickListener listener) {
            a.positiveText = text;
            a.positiveListener = listener;
            return this;
        }

        /** Sets the negative button. */
        public Builder b(CharSequence text, DialogInterface.OnClickListener listener) {
            a.negativeText = text;
            a.negativeListener = listener;
            return this;
        }

        public Builder a(int textId, DialogInterface.OnClickListener listener) {
            return a(a.context.getText(textId), listener);
        }

        public Builder b(int textId, DialogInterface.OnClickListener listener) {
            return b(a.context.getText(textId), listener);
        }

        /** Creates the dialog. */
        public AlertDialog c() {
            AlertDialog dialog = new AlertDialog(a.context);
            dialog.setTitle(a.title);
            dialog.setMessage(a.message);
            if (a.positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, a.positiveText, a.positiveListener);
            }
            if (a.negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, a.negativeText, a.negativeListener);
            }
            dialog.setOnCancelListener(a.s);
            return dialog;
        }
    }

    public static class Params {

        final Context context;

        CharSequence title;

        CharSequence message;

        CharSequence positiveText;

        CharSequence negativeText;

        DialogInterface.OnClickListener positiveListener;

        DialogInterface.OnClickListener negativeListener;

        /** The cancel listener. */
        public DialogInterface.OnCancelListener s;

        Params(Context context) {
            this.context = context;
        }
    }
}
