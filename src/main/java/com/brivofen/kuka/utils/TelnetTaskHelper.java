package com.brivofen.kuka.utils;

import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Checks whether a TCP port is reachable by opening (and closing) a plain socket.
 */
public class TelnetTaskHelper {

    private static final int CONNECT_TIMEOUT_MS = 3000;

    public interface TelnetConnectionCallback {
        void onConnectionSuccess();

        void onConnectionFailed(String message);
    }

    private final TelnetConnectionCallback callback;

    public TelnetTaskHelper(TelnetConnectionCallback callback) {
        this.callback = callback;
    }

    /**
     * Connects to ip:port on a new background thread (3 s timeout). The callback is
     * called on that background thread.
     */
    public void execute(String ip, String port) {
        Thread thread = new Thread(() -> {
            String error = null;
            Socket socket = new Socket();
            try {
                socket.connect(new InetSocketAddress(ip, Integer.parseInt(port.trim())), CONNECT_TIMEOUT_MS);
            } catch (Exception e) {
                error = e.getMessage() != null ? e.getMessage() : e.toString();
            } finally {
                try {
                    socket.close();
                } catch (Exception ignored) {
                }
            }
            if (callback == null) {
                return;
            }
            if (error == null) {
                callback.onConnectionSuccess();
            } else {
                callback.onConnectionFailed(error);
            }
        }, "TelnetTask");
        thread.setDaemon(true);
        thread.start();
    }
}
