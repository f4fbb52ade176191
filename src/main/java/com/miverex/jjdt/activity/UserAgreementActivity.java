/*
 * Screen whose title comes from an int extra; startIntent builds the intent that carries it.
 */
package com.miverex.jjdt.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** Titled by its type: 1 the user agreement, 2 the privacy policy. */
public class UserAgreementActivity extends Activity {
    public static void startIntent(Context context, int type) {
        context.startActivity(new Intent(context, UserAgreementActivity.class).putExtra("type", type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra counts as 1 and shows the agreement title; any other value, such as 0 or
        // 3, gives the privacy title.
        setTitle(getIntent().getIntExtra("type", 1) == 1 ? "用户协议" : "隐私政策");
    }
}
