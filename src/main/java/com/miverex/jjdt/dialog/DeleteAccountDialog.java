/*
 * Account removal confirmation: the positive button calls LoginInterface.deleteAccount and then
 * runs the listener given to setOnDeleteListener.
 */
package com.miverex.jjdt.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.miverex.wl.InterfaceManager.LoginInterface;

public class DeleteAccountDialog extends AlertDialog {
    private Runnable onDeleteListener;

    public DeleteAccountDialog(Context context) {
        super(context);
        setTitle("注销账号");
        setMessage("注销后账号的所有数据将被清除，确定注销吗？");
        setButton(BUTTON_POSITIVE, "注销", (dialog, which) -> {
            LoginInterface.deleteAccount();
            // Runs after the delete call returns; setOnDeleteListener must have been called before
            // the user confirms, since the listener is used directly.
            onDeleteListener.run();
        });
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> {});
    }

    public void setOnDeleteListener(Runnable listener) {
        onDeleteListener = listener;
    }
}
