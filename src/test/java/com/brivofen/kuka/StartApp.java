package com.brivofen.kuka;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivofen.kuka.function.maintable.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (see README): the backend stand-in on loopback, MainActivity under Robolectric against
 * it, then what the home screen shows is printed. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        System.out.println("backend stand-in: " + server.baseUrl());
        MainActivity activity = startMain();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor("the home list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        System.out.println("== home screen ==");
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
