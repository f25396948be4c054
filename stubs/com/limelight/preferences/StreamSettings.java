// Stand-in streaming client: plain HTTP to the host stand-in.
package com.limelight.preferences;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

/** Resolution, frame rate and bitrate, saved at once in the default SharedPreferences. */
public class StreamSettings extends Activity {
    public static final String KEY_RESOLUTION = "resolution";
    public static final String KEY_FPS = "fps";
    public static final String KEY_BITRATE = "bitrate_kbps";

    private SharedPreferences prefs;
    private TextView bitrateLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // This stub builds only resolution, frame-rate and bitrate controls in code, unlike the
        // real settings screen, which is built from preference definitions and offers many more
        // options.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 40, 40, 40);
        choices(root, "分辨率", KEY_RESOLUTION, new Object[]{"720p", "1080p", "1440p"},
                prefs.getString(KEY_RESOLUTION, "1080p"), "");
        choices(root, "帧率", KEY_FPS, new Object[]{30, 60, 120}, prefs.getInt(KEY_FPS, 60), " FPS");

        bitrateLabel = label("");
        root.addView(bitrateLabel);
        SeekBar bitrateBar = new SeekBar(this);
        bitrateBar.setMax(99);
        int saved = prefs.getInt(KEY_BITRATE, 10000);
        bitrateBar.setProgress(Math.max(0, saved / 1000 - 1));
        showBitrate(saved);
        bitrateBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int kbps = (progress + 1) * 1000;
                showBitrate(kbps);
                prefs.edit().putInt(KEY_BITRATE, kbps).apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        root.addView(bitrateBar);
        setContentView(root);
    }

    /** A titled radio group; the value equal to saved starts checked; a tick saves the value under key. */
    private void choices(LinearLayout root, String title, String key, Object[] values, Object saved, String unit) {
        root.addView(label(title));
        RadioGroup group = new RadioGroup(this);
        for (Object value : values) {
            RadioButton button = new RadioButton(this);
            button.setId(View.generateViewId());
            button.setText(value + unit);
            button.setTag(value);
            group.addView(button);
            if (value.equals(saved)) {
                group.check(button.getId());
            }
        }
        group.setOnCheckedChangeListener((g, id) -> {
            Object value = g.findViewById(id).getTag();
            if (value instanceof Integer) {
                prefs.edit().putInt(key, (Integer) value).apply();
            } else {
                prefs.edit().putString(key, (String) value).apply();
            }
        });
        root.addView(group);
    }

    private void showBitrate(int kbps) {
        bitrateLabel.setText("码率：" + (kbps / 1000f) + " Mbps");
    }

    private TextView label(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(16);
        view.setPadding(0, 40, 0, 10);
        return view;
    }
}
