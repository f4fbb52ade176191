/*
 * Thin wrapper over AlertDialog.Builder: the constructor sets the title, message and confirm
 * button, and setCancelText optionally adds a cancel button. Both buttons call the DialogListener
 * set through setListener. ConfirmListener makes cancel a no-op, so a caller only writes
 * onConfirm.
 */
package com.miverex.jjdt.widget;

import android.app.AlertDialog;
import android.content.Context;

public class CommonDialog {
    public interface DialogListener {
        void onConfirm();

        void onCancel();
    }

    public abstract static class ConfirmListener implements DialogListener {
        @Override
        public void onCancel() {}
    }

    public static class Builder {
        private final AlertDialog.Builder builder;
        private DialogListener listener;

        public Builder(Context context, String title, String message, String confirmText) {
            // The listener is read when the button is clicked, not now, so setListener may come
            // after construction but must come before any click.
            builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                    .setPositiveButton(confirmText, (dialog, which) -> listener.onConfirm());
        }

        /**
         * Without this call the dialog has no cancel button, and onCancel is reached only through
         * it.
         */
        public void setCancelText(String cancelText) {
            builder.setNegativeButton(cancelText, (dialog, which) -> listener.onCancel());
        }

        public void setListener(DialogListener listener) {
            this.listener = listener;
        }

        /**
         * With false, the back key and taps outside do not close the dialog, so the user must
         * press a button.
         */
        public void show(boolean cancelable) {
            builder.setCancelable(cancelable).show();
        }
    }
}
