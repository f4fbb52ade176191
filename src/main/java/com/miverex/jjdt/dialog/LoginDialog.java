/*
 * Login dialog: it reads a name and a password from its layout and refuses empty fields with a
 * toast. Otherwise it logs in through LoginInterface, runs the listener and closes.
 */
package com.miverex.jjdt.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.chengyuda.sj3djj.R;
import com.miverex.jjdt.utils.ToastUtils;
import com.miverex.wl.InterfaceManager.LoginInterface;

public class LoginDialog extends Dialog {
    private Runnable onLoginListener;

    public LoginDialog(Context context) {
        super(context);
        setTitle("登录/注册");
        setContentView(R.layout.dialog_login);
        EditText userName = findViewById(R.id.etUserName);
        EditText password = findViewById(R.id.etPassword);
        findViewById(R.id.btnLogin).setOnClickListener(v -> {
            // The name is trimmed, so spaces alone count as empty, but the password is taken
            // exactly as typed.
            String name = userName.getText().toString().trim();
            String pwd = password.getText().toString();
            // Either field empty keeps the dialog open and skips both the login call and the
            // listener.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd)) {
                ToastUtils.show("请输入用户名和密码");
                return;
            }
            LoginInterface.login(name, pwd);
            // The listener runs before dismiss and must be set before the button is pressed.
            onLoginListener.run();
            dismiss();
        });
    }

    public void setOnLoginListener(Runnable listener) {
        onLoginListener = listener;
    }
}
