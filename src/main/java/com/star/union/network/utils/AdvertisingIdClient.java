/*
 * Binds to the advertising id service and hands the IBinder from the connection callback to the
 * waiting thread through a one-slot queue. It then makes a single Binder transaction to read the
 * id string. Every path after a successful bind unbinds in finally.
 */
package com.star.union.network.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Reads the Google advertising id from Play services' identifier service. It blocks, so it runs
 * off the main thread, and gives up after a bounded wait since init success waits for it.
 */
public class AdvertisingIdClient {
    private static final long TIMEOUT_SECONDS = 5;

    /** The advertising id, or null when Play services or its answer is missing. */
    public static String getGoogleAdId(Context context) {
        try {
            // Without the package com.android.vending installed, null is returned at once and no
            // bind is attempted.
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
        } catch (Exception e) {
            return null;
        }
        LinkedBlockingQueue<IBinder> queue = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // This callback runs on the main thread, so a caller blocking the main thread
                // would wait out the whole timeout with no answer.
                queue.offer(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        // A failed bind returns before the parcels are obtained, so nothing needs recycling.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            return null;
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // Waits at most 5 seconds for the connection. A connection that arrives later is not
            // used, and the service is still unbound in finally.
            IBinder binder = queue.poll(TIMEOUT_SECONDS, TimeUnit.SECONDS);
            if (binder == null) {
                return null;
            }
            // The descriptor is written first, as the remote side expects. readException then
            // rethrows any exception the service wrote back, before the id string is read.
            data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
            binder.transact(1, data, reply, 0);
            reply.readException();
            return reply.readString();
        } catch (Exception e) {
            Logger.e("getGoogleAdId: " + e.getMessage());
            return null;
        } finally {
            // Recycled and unbound on every path after a successful bind, including the timeout.
            reply.recycle();
            data.recycle();
            context.unbindService(connection);
        }
    }
}
