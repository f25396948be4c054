// Stand-in streaming client: plain HTTP to the host stand-in.
package com.limelight.utils;

import android.app.Activity;
import android.content.Intent;

import com.limelight.Game;
import com.limelight.computers.ComputerManagerService;
import com.limelight.nvstream.http.ComputerDetails;
import com.limelight.nvstream.http.NvApp;

import java.io.IOException;

public class ServerHelper {
    public static ComputerDetails.AddressTuple getCurrentAddressFromComputer(ComputerDetails computer) throws IOException {
        return computer.activeAddress;
    }

    /** Starts Game with the host, port, app and client id; the start is posted to the UI thread. */
    public static void doStart(Activity parent, NvApp app, ComputerDetails computer,
                               ComputerManagerService.ComputerManagerBinder managerBinder) {
        Intent intent = new Intent(parent, Game.class)
                .putExtra(Game.EXTRA_HOST, computer.activeAddress.address)
                .putExtra(Game.EXTRA_PORT, computer.activeAddress.port)
                .putExtra(Game.EXTRA_APP_ID, app.getAppId())
                .putExtra(Game.EXTRA_APP_NAME, app.getAppName())
                .putExtra(Game.EXTRA_UNIQUE_ID, managerBinder.getUniqueId());
        parent.runOnUiThread(() -> parent.startActivity(intent));
    }
}
