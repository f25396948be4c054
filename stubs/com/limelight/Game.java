// Stand-in streaming client: plain HTTP to the host stand-in.
package com.limelight;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.limelight.nvstream.http.ComputerDetails;
import com.limelight.nvstream.http.NvHTTP;

import java.io.IOException;

/** Stream screen without video: launches the app on the host; closing sends /cancel. */
public class Game extends Activity {
    public static final String EXTRA_HOST = "host";
    public static final String EXTRA_PORT = "port";
    public static final String EXTRA_APP_ID = "appId";
    public static final String EXTRA_APP_NAME = "appName";
    public static final String EXTRA_UNIQUE_ID = "uniqueId";

    private TextView statusView;
    private String host;
    private int port;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        host = getIntent().getStringExtra(EXTRA_HOST);
        port = getIntent().getIntExtra(EXTRA_PORT, 0);
        int appId = getIntent().getIntExtra(EXTRA_APP_ID, 0);
        statusView = new TextView(this);
        statusView.setGravity(Gravity.CENTER);
        statusView.setTextSize(18);
        statusView.setText("串流中：" + getIntent().getStringExtra(EXTRA_APP_NAME) + " @ " + host + ":" + port);
        setContentView(statusView);

        new Thread(() -> {
            String error;
            try {
                error = http().launchApp(appId) ? null : "主机没有启动该应用";
            } catch (Exception e) {
                error = e.getMessage() != null ? e.getMessage() : e.toString();
            }
            if (error != null) {
                String text = "串流失败：" + error;
                runOnUiThread(() -> statusView.setText(text));
            }
        }).start();
    }

    /** The text currently shown. */
    public String getStatusText() {
        return statusView == null ? null : statusView.getText().toString();
    }

    private NvHTTP http() throws IOException {
        return new NvHTTP(new ComputerDetails.AddressTuple(host, port), port,
                getIntent().getStringExtra(EXTRA_UNIQUE_ID), null, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The host app is quit every time this screen is destroyed; Moonlight's own stream screen
        // leaves it running unless the user chooses to quit.
        new Thread(() -> {
            try {
                http().quitApp();
            } catch (Exception ignored) {
            }
        }).start();
    }
}
