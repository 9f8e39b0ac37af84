/*
 * Stand-in for the Sneaker banner library (com.irozon.sneaker), which no registry here serves:
 * only the members the app calls. A banner with a title and a message is laid over the top of
 * the activity's content, coloured by kind, and removes itself after a few seconds.
 */
package com.irozon.sneaker;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Sneaker {

    private static final long DURATION_MS = 3000;

    private final Activity activity;
    private String title = "";
    private String message = "";

    private Sneaker(Activity activity) {
        this.activity = activity;
    }

    public static Sneaker with(Activity activity) {
        return new Sneaker(activity);
    }

    public Sneaker setTitle(String title) {
        this.title = title;
        return this;
    }

    public Sneaker setMessage(String message) {
        this.message = message;
        return this;
    }

    public void sneakSuccess() {
        show(Color.rgb(46, 125, 50));
    }

    public void sneakError() {
        show(Color.rgb(198, 40, 40));
    }

    public void sneakWarning() {
        show(Color.rgb(230, 81, 0));
    }

    private void show(int color) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        LinearLayout banner = new LinearLayout(activity);
        banner.setOrientation(LinearLayout.VERTICAL);
        banner.setBackgroundColor(color);
        banner.setPadding(32, 48, 32, 24);
        banner.addView(text(title, true));
        banner.addView(text(message, false));
        decor.addView(banner, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        new Handler(Looper.getMainLooper()).postDelayed(() -> decor.removeView(banner), DURATION_MS);
    }

    private TextView text(String value, boolean bold) {
        TextView view = new TextView(activity);
        view.setText(value);
        view.setTextColor(Color.WHITE);
        view.setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
        return view;
    }
}
