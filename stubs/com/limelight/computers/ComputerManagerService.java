// Stand-in streaming client: plain HTTP to the host stand-in.
package com.limelight.computers;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.limelight.binding.PlatformBinding;
import com.limelight.nvstream.http.ComputerDetails;
import com.limelight.nvstream.http.NvHTTP;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Keeps the added hosts by uuid, polls them and fetches their app lists. */
public class ComputerManagerService extends Service {
    private final ComputerManagerBinder binder = new ComputerManagerBinder();
    private final Map<String, ComputerDetails> computers = new ConcurrentHashMap<>();
    /** One thread, so app-list answers reach the listener one after the other. */
    private final ExecutorService appListExecutor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r);
        t.setDaemon(true);
        return t;
    });
    private volatile ComputerManagerListener listener;
    private Poller poller;
    private volatile Poller lastStopped;
    private String uniqueId;

    /** 16 hex chars, kept in SharedPreferences "computer_manager". */
    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferences prefs = getSharedPreferences("computer_manager", MODE_PRIVATE);
        uniqueId = prefs.getString("unique_id", String.format("%016x", new SecureRandom().nextLong()));
        prefs.edit().putString("unique_id", uniqueId).apply();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        binder.stopPolling();
        appListExecutor.shutdownNow();
        super.onDestroy();
    }

    private NvHTTP http(ComputerDetails details, ComputerDetails.AddressTuple address) throws IOException {
        return new NvHTTP(address, details.httpsPort, binder.getUniqueId(), details.serverCert,
                PlatformBinding.getCryptoProvider(this));
    }

    /** Fills details from /serverinfo at address; false (and OFFLINE) when unreachable. */
    private boolean refresh(ComputerDetails details, ComputerDetails.AddressTuple address) {
        try {
            ComputerDetails fresh = http(details, address).getComputerDetails(true);
            details.uuid = fresh.uuid;
            details.name = fresh.name;
            details.httpsPort = fresh.httpsPort;
            details.pairState = fresh.pairState;
            details.runningGameId = fresh.runningGameId;
            details.activeAddress = address;
            details.state = ComputerDetails.State.ONLINE;
            return true;
        } catch (Exception e) {
            Log.w("ComputerManagerService", address + ": " + e.getMessage());
            details.state = ComputerDetails.State.OFFLINE;
            return false;
        }
    }

    private void refresh(ComputerDetails details) {
        refresh(details, details.activeAddress != null ? details.activeAddress : details.manualAddress);
    }

    private class Poller extends Thread {
        volatile boolean stopped;

        @Override
        public void run() {
            while (!stopped) {
                for (ComputerDetails details : computers.values()) {
                    refresh(details);
                    ComputerManagerListener l = listener;
                    if (!stopped && l != null) {
                        l.notifyComputerUpdated(details);
                    }
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException woken) {
                    // stopPolling or invalidateStateForComputer
                }
            }
        }
    }

    public class ComputerManagerBinder extends Binder {
        /** Fills details from the host at manualAddress and stores it by uuid; false when unreachable. */
        public boolean addComputerBlocking(ComputerDetails details) throws InterruptedException {
            if (details.manualAddress == null || !refresh(details, details.manualAddress)) {
                details.state = ComputerDetails.State.OFFLINE;
                return false;
            }
            computers.put(details.uuid, details);
            return true;
        }

        public String getUniqueId() {
            return uniqueId;
        }

        public ComputerDetails getComputer(String uuid) {
            return computers.get(uuid);
        }

        /** Polls that computer again at once (wakes the poller, or refreshes it in the background). */
        public synchronized void invalidateStateForComputer(String uuid) {
            ComputerDetails details = getComputer(uuid);
            if (poller != null) {
                poller.interrupt();
            } else if (details != null) {
                new Thread(() -> refresh(details)).start();
            }
        }

        /** Refreshes every computer at once and then every second, telling the listener. */
        public synchronized void startPolling(ComputerManagerListener l) {
            listener = l;
            if (poller == null) {
                poller = new Poller();
                poller.setDaemon(true);
                poller.start();
            }
        }

        /** Stops polling and forgets the listener (pending app-list answers are then dropped). */
        public synchronized void stopPolling() {
            listener = null;
            if (poller != null) {
                poller.stopped = true;
                poller.interrupt();
                lastStopped = poller;
                poller = null;
            }
        }

        public void waitForPollingStopped() {
            Thread t = lastStopped;
            if (t != null && t != Thread.currentThread()) {
                try {
                    t.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }

        /** Background: sets details.rawAppList from /applist, then tells the listener if still polling. */
        public void lookUpAppList(ComputerDetails details) {
            appListExecutor.execute(() -> {
                try {
                    details.rawAppList = http(details, details.activeAddress).getAppListRaw();
                } catch (Exception e) {
                    return; // not paired or unreachable: no answer
                }
                ComputerManagerListener l = listener;
                if (l != null) {
                    l.notifyComputerFindAppList(details);
                }
            });
        }
    }
}
