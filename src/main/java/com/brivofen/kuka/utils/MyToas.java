/*
 * Shows a custom toast from the shared context. The toast_black_border layout is inflated, its
 * title is set to the message, its icon is shown or hidden, and the toast is centred on screen.
 * The four showShort helpers differ only in the icon code they pass.
 */
package com.brivofen.kuka.utils;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivofen.kuka.R;

public class MyToas {

    /**
     * An icon of 1, 2 or 3 shows the icon view, and any other value hides it; length goes straight
     * to Toast.setDuration, so pass Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    public static void show(String msg, int icon, int length) {
        try {
            LayoutInflater inflater = LayoutInflater.from(ContextUtils.getSharedContext());
            View layout = inflater.inflate(R.layout.toast_black_border, null);
            TextView tvTitle = layout.findViewById(R.id.tv_title);
            tvTitle.setText(msg);

            ImageView imageView = layout.findViewById(R.id.iv_icon);
            if (icon == 1) {
                imageView.setVisibility(View.VISIBLE);
                 imageView.setImageResource(R.drawable.icon_clean_name);
            } else if (icon == 2) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.icon_clean_name);
            } else if (icon == 3) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.icon_clean_name);
            } else {
                imageView.setVisibility(View.GONE);
                imageView.setImageResource(R.drawable.icon_clean_name);
            }

            Toast toast = new Toast(ContextUtils.getSharedContext());
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(length);
            toast.setView(layout);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showShort(String msg) {
        show(msg, 0, Toast.LENGTH_SHORT);
    }

    public static void showShortSuccess(String msg) {
        show(msg, 1, Toast.LENGTH_SHORT);
    }

    public static void showShortError(String msg) {
        show(msg, 2, Toast.LENGTH_SHORT);
    }

    public static void showShortInfo(String msg) {
        show(msg, 3, Toast.LENGTH_SHORT);
    }

}
