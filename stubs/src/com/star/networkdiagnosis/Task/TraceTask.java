// Stand-in for the publisher's network-diagnosis library (not served; ThirdDiagnose reaches it by reflection):
// the trace of one host. Off the main thread it resolves the host and tries a connection to it (HTTPS's
// port), and reports each step, then the whole log, to the listener on the main thread.
package com.star.networkdiagnosis.Task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.star.networkdiagnosis.LDNetDiagnoService.LDNetDiagnoListener;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public class TraceTask {
    private static final int PORT = 443;
    private static final int TIMEOUT_MILLIS = 5000;

    private final String host;
    private final LDNetDiagnoListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final StringBuilder log = new StringBuilder();

    public TraceTask(Context context, String host, LDNetDiagnoListener listener) {
        this.host = host;
        this.listener = listener;
    }

    public void doTask() {
        new Thread(this::trace, "TraceTask").start();
    }

    private void trace() {
        report("Tracing " + host);
        try {
            InetAddress address = InetAddress.getByName(host);
            report(host + " resolved to " + address.getHostAddress());
            long start = System.currentTimeMillis();
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(address, PORT), TIMEOUT_MILLIS);
                report("Connected to " + address.getHostAddress() + ":" + PORT + " in " + (System.currentTimeMillis() - start) + " ms");
            } catch (IOException e) {
                report("Connection to " + address.getHostAddress() + ":" + PORT + " failed: " + e.getMessage());
            }
        } catch (UnknownHostException e) {
            report("Lookup of " + host + " failed: " + e.getMessage());
        }
        String all = log.toString();
        main.post(() -> listener.OnNetDiagnoFinished(all));
    }

    private void report(String line) {
        log.append(line).append('\n');
        main.post(() -> listener.OnNetDiagnoUpdated(line));
    }
}
