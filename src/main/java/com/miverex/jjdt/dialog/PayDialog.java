/*
 * Message-only dialog about membership, with one button that closes it.
 */
package com.miverex.jjdt.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class PayDialog extends AlertDialog {
    public PayDialog(Context context) {
        super(context);
        setMessage("开通会员后可放大查看更清晰的地图");
        setButton(BUTTON_POSITIVE, "知道了", (dialog, which) -> dismiss());
    }
}
