/*
 * Counts started minus stopped activities to tell when the app is in the foreground, and runs a
 * callback once a set amount of foreground time has passed. Lifecycle callbacks post messages to a
 * handler on a private HandlerThread, where the count changes and tick messages add 1000 ms each
 * second while in the foreground. watch sets the delay and callback, init registers for lifecycle
 * events, and destroy unregisters and clears the state. Tick scheduling and the timing fields are
 * guarded by locking the watcher.
 */
package com.star.union.network.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.concurrent.atomic.AtomicInteger;

public class ForegroundWatcher implements Application.ActivityLifecycleCallbacks {
    private static final int INTERVAL = 1000;
    private static final int WHAT_ACTIVITY_STARTED = 0;
    private static final int WHAT_ACTIVITY_STOPPED = 1;
    private static final int WHAT_TICK = 2;
    /**
     * Activities started but not yet stopped; changed only on the handler thread and read by watch
     * from the caller's thread.
     */
    private AtomicInteger activityCount = new AtomicInteger();
    private Callback callback;
    private HandlerThread countThread = new HandlerThread("ForegroundWatcherThread");
    private long current;
    /**
     * Target foreground time in ms; 0 means nothing is watched, so start and stop messages
     * schedule no ticks.
     */
    private long delay;
    private Handler handler;
    private volatile boolean initialized;

    public interface Callback {
        void callback();
    }

    public ForegroundWatcher() {
        // The thread must be started before getLooper, which waits for a started thread's looper.
        this.countThread.start();
        this.handler = new Handler(this.countThread.getLooper()) {

            @Override
            public void handleMessage(Message msg) {
                int i = msg.what;
                // Message what 0 is an activity start, 1 an activity stop, 2 a one-second tick.
                if (i != 0) {
                    if (i != 1) {
                        if (i == 2) {
                            synchronized (ForegroundWatcher.this) {
                                // current is reset only when the callback fires, so time accumulates
                                // across foreground periods until then or until destroy.
                                ForegroundWatcher.this.current += 1000;
                                // Starting from watch with delay 3000, ticks about 1, 2 and 3 s
                                // later take current to 1000, 2000 and 3000, and the third fires;
                                // after an activity start the first tick is immediate.
                                if (ForegroundWatcher.this.current >= ForegroundWatcher.this.delay) {
                                    ForegroundWatcher.this.delay = 0;
                                    ForegroundWatcher.this.current = 0;
                                    if (ForegroundWatcher.this.callback != null) {
                                        // The callback runs on the watcher thread while holding
                                        // the watcher's lock.
                                        ForegroundWatcher.this.callback.callback();
                                    }
                                } else {
                                    sendEmptyMessageDelayed(2, 1000);
                                }
                            }
                            return;
                        }
                        return;
                    } else if (ForegroundWatcher.this.activityCount.decrementAndGet() == 0) {
                        if (ForegroundWatcher.this.delay == 0) {
                            return;
                        }
                        synchronized (ForegroundWatcher.this) {
                            removeMessages(2);
                        }
                        return;
                    } else {
                        return;
                    }
                } else if (ForegroundWatcher.this.activityCount.getAndIncrement() == 0) {
                    if (ForegroundWatcher.this.delay == 0) {
                        return;
                    }
                    synchronized (ForegroundWatcher.this) {
                        sendEmptyMessage(2);
                    }
                }
            }
        };
    }

    public void init(Application application) {
        // The flag keeps repeated init calls from registering the same callbacks twice.
        if (!this.initialized) {
            this.initialized = true;
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    public void destroy(Application application) {
        application.unregisterActivityLifecycleCallbacks(this);
        // Clearing the flag lets a later init register again.
        this.initialized = false;
        this.callback = null;
        // A tick already queued then finds current at least 0, resets it and, with callback null,
        // calls nothing.
        this.delay = 0;
        this.current = 0;
    }

    public void watch(long delay, Callback callback) {
        synchronized (this) {
            this.delay = delay;
            this.callback = callback;
            // With an activity already started, ticks begin after one second; otherwise the next
            // first start begins them.
            if (this.activityCount.get() > 0) {
                this.handler.sendEmptyMessageDelayed(2, 1000);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.handler.sendEmptyMessage(0);
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        this.handler.sendEmptyMessage(1);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
