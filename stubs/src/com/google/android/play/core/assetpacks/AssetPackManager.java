// Stand-in for com.google.android.play.core.assetpacks.AssetPackManager (Play asset delivery, not served). Its packs
// are the folders inside the directory named by the system property standin.asset.packs, one folder a pack. fetch
// copies a pack's files into the app's files (assetpacks/NAME/assets, the pack's location), one file per turn of the
// main looper, and reports PENDING, DOWNLOADING with the bytes so far, then COMPLETED to the registered listeners;
// cancel stops a copy (CANCELED). A name with no folder fails the task with PACK_UNAVAILABLE. Nothing is metered
// here, so the mobile-data question is answered yes (RESULT_OK).
package com.google.android.play.core.assetpacks;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.tasks.Task;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AssetPackManager {
    /** AssetPackStatus and AssetPackErrorCode values. */
    static final int PENDING = 1, DOWNLOADING = 2, COMPLETED = 4, FAILED = 5, CANCELED = 6, NOT_INSTALLED = 8, PACK_UNAVAILABLE = -2;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final File installed;
    private final List<AssetPackStateUpdateListener> listeners = new CopyOnWriteArrayList<>();
    /** Packs being copied, with their latest state. */
    private final Map<String, AssetPackState> downloads = new ConcurrentHashMap<>();

    AssetPackManager(Context context) {
        installed = new File(context.getFilesDir(), "assetpacks");
    }

    public void registerListener(AssetPackStateUpdateListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(AssetPackStateUpdateListener listener) {
        listeners.remove(listener);
    }

    public Task<AssetPackStates> getPackStates(List<String> packNames) {
        return states(packNames);
    }

    public Task<AssetPackStates> fetch(List<String> packNames) {
        for (String name : packNames) {
            File from = source(name);
            if (from != null && !downloads.containsKey(name) && !target(name).isDirectory()) {
                List<File> files = files(from);
                long total = files.stream().mapToLong(File::length).sum();
                update(new AssetPackState(name, PENDING, 0, total, 0));
                copy(name, from, files, 0, 0, total);
            }
        }
        return states(packNames);
    }

    public AssetPackStates cancel(List<String> packNames) {
        Map<String, AssetPackState> canceled = new LinkedHashMap<>();
        for (String name : packNames) {
            AssetPackState s = downloads.remove(name);
            if (s != null) {
                delete(part(name));
                canceled.put(name, new AssetPackState(name, CANCELED, 0, s.totalBytesToDownload(), s.bytesDownloaded()));
                notify(canceled.get(name));
            }
        }
        return new AssetPackStates(0, canceled);
    }

    public Task<Void> removePack(String packName) {
        delete(new File(installed, packName));
        return new PackTask<Void>().succeed(null);
    }

    public Task<Integer> showCellularDataConfirmation(Activity activity) {
        return new PackTask<Integer>().succeed(Activity.RESULT_OK);
    }

    public AssetPackLocation getPackLocation(String packName) {
        return target(packName).isDirectory() ? new AssetPackLocation(target(packName).getPath()) : null;
    }

    /** The states of the named packs, or the failure for the first one that does not exist. */
    private Task<AssetPackStates> states(List<String> names) {
        Map<String, AssetPackState> states = new LinkedHashMap<>();
        long total = 0;
        for (String name : names) {
            File from = source(name);
            if (from == null) {
                return new PackTask<AssetPackStates>().fail(new IllegalArgumentException("asset pack " + name + " is not available"), PACK_UNAVAILABLE);
            }
            AssetPackState s = downloads.get(name);
            if (s == null) {
                long size = files(from).stream().mapToLong(File::length).sum();
                s = new AssetPackState(name, target(name).isDirectory() ? COMPLETED : NOT_INSTALLED, 0, size, target(name).isDirectory() ? size : 0);
            }
            states.put(name, s);
            total += s.totalBytesToDownload();
        }
        return new PackTask<AssetPackStates>().succeed(new AssetPackStates(total, states));
    }

    /** Copies file number next on the main looper, then the one after it, and installs the pack after the last. */
    private void copy(String name, File from, List<File> files, int next, long done, long total) {
        main.post(() -> {
            if (!downloads.containsKey(name)) {
                return; // canceled
            }
            try {
                if (next == files.size()) {
                    part(name).mkdirs();
                    target(name).getParentFile().mkdirs();
                    Files.move(part(name).toPath(), target(name).toPath());
                    downloads.remove(name);
                    notify(new AssetPackState(name, COMPLETED, 0, total, total));
                    return;
                }
                File file = files.get(next), to = new File(part(name), from.toPath().relativize(file.toPath()).toString());
                to.getParentFile().mkdirs();
                Files.copy(file.toPath(), to.toPath());
                // The state goes from DOWNLOADING straight to COMPLETED, with none of the
                // library's TRANSFERRING states.
                update(new AssetPackState(name, DOWNLOADING, 0, total, done + file.length()));
                copy(name, from, files, next + 1, done + file.length(), total);
            } catch (IOException e) {
                downloads.remove(name);
                // The error code stays 0 even for FAILED; the library gives an AssetPackErrorCode.
                notify(new AssetPackState(name, FAILED, 0, total, done));
            }
        });
    }

    private void update(AssetPackState state) {
        downloads.put(state.name(), state);
        notify(state);
    }

    private void notify(AssetPackState state) {
        main.post(() -> {
            for (AssetPackStateUpdateListener listener : listeners) {
                listener.onStateUpdate(state);
            }
        });
    }

    private static File source(String name) {
        String dir = System.getProperty("standin.asset.packs");
        File pack = dir == null || name.contains("/") ? null : new File(dir, name);
        return pack != null && pack.isDirectory() ? pack : null;
    }

    private File part(String name) {
        return new File(installed, name + ".part");
    }

    private File target(String name) {
        return new File(installed, name + "/assets");
    }

    private static List<File> files(File dir) {
        List<File> all = new ArrayList<>();
        File[] children = dir.listFiles();
        if (children != null) {
            Arrays.sort(children);
            for (File child : children) {
                if (child.isDirectory()) {
                    all.addAll(files(child));
                } else {
                    all.add(child);
                }
            }
        }
        return all;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
