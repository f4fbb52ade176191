/*
 * Declares no members, so it behaves as a plain platform Activity.
 */
package com.miverex.jjdt.activity;

import android.app.Activity;

public class FeedbackActivity extends Activity {
}
