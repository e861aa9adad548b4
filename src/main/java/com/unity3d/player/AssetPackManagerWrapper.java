/*
 * Adapts the Play asset pack manager to callback interfaces, and delivers every result by posting
 * a Runnable to the Looper of the thread that made the request. One instance holds the manager, a
 * set of pack names that have been fetched but not yet settled, and a single shared
 * DownloadStatusListener. fetchPack registers that listener on first use, and it is unregistered
 * once every requested pack has reached status 4, 5 or 0. Status queries go through
 * StatusQueryListener, per-pack download requests go through StatusListener (which may start a
 * fetch), and cellular-data confirmation goes through MobileDataConfirmationListener.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.assetpacks.AssetPackLocation;
import com.google.android.play.core.assetpacks.AssetPackManager;
import com.google.android.play.core.assetpacks.AssetPackManagerFactory;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener;
import com.google.android.play.core.assetpacks.AssetPackStates;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.RuntimeExecutionException;
import com.google.android.play.core.tasks.Task;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

final class AssetPackManagerWrapper implements d {
  /**
   * Besides being the singleton, this object is the lock that guards requestedPacks and
   * downloadListener.
   */
  private static AssetPackManagerWrapper instance = null;
  private AssetPackManager packManager;
  /**
   * Names of packs passed to fetch whose state has not yet reached 4, 5 or 0; when it becomes
   * empty, the shared listener is released.
   */
  private HashSet requestedPacks;
  /**
   * The shared listener created by fetchPack, or null when no fetch is being tracked.
   */
  private Object downloadListener;

  private AssetPackManagerWrapper(Context context) {
    // Blocks a second construction, so getInstance is the only way to obtain the wrapper.
    if (instance != null) {
      throw new RuntimeException("AssetPackManagerWrapper should be created only once. Use getInstance() instead.");
    } else {
      packManager = AssetPackManagerFactory.getInstance(context);
      requestedPacks = new HashSet();
    }
  }

  /**
   * The Context of the first call creates the manager; contexts passed in later calls are ignored.
   */
  public static d getInstance(Context context) {
    if (instance == null) {
      instance = new AssetPackManagerWrapper(context);
    }

    return instance;
  }

  @Override
  public final void a(String[] packs) {
    packManager.cancel(Arrays.asList(packs));
  }

  // 注册共享的下载监听并开始下载
  private void fetchPack(String packName, IAssetPackManagerDownloadStatusCallback callback, Looper looper) {
    // Holding the instance lock makes listener registration and the set update atomic with the
    // removal done in updateState. When a listener already exists, the new callback joins it, so
    // it is posted on the looper that listener was created with, not on the caller's looper.
    synchronized (instance) {
      Object listener = downloadListener;
      if (listener == null) {
        DownloadStatusListener statusListener = new DownloadStatusListener(callback, looper);
        packManager.registerListener(statusListener);
        downloadListener = statusListener;
      } else {
        ((DownloadStatusListener) listener).addCallback(callback);
      }
      requestedPacks.add(packName);
      // Each fetch covers a single pack, so each pack's name is added to and removed from
      // requestedPacks on its own.
      packManager.fetch(Collections.singletonList(packName));
    }
  }

  @Override
  public final String a(String packName) {
    AssetPackLocation packLocation = packManager.getPackLocation(packName);
    // Returns "" when the manager has no location for the pack, so callers never receive null.
    return packLocation == null ? "" : packLocation.assetsPath();
  }

  @Override
  public final void a(String[] packs, IAssetPackManagerStatusQueryCallback callback) {
    packManager.getPackStates(Arrays.asList(packs)).addOnCompleteListener(new AssetPackManagerWrapper.StatusQueryListener(callback, packs));
  }

  @Override
  public final Object a(IAssetPackManagerDownloadStatusCallback callback) {
    // A listener that is separate from the shared one and not tied to requestedPacks. The caller
    // keeps the returned object and passes it to a(Object) to unregister it.
    DownloadStatusListener listener = new AssetPackManagerWrapper.DownloadStatusListener(callback);
    packManager.registerListener(listener);
    return listener;
  }

  @Override
  public final void b(String packName) {
    packManager.removePack(packName);
  }

  @Override
  public final void a(String[] packs, IAssetPackManagerDownloadStatusCallback callback) {
    // One state query per pack, so each pack gets its own StatusListener and its own result or
    // error.
    for (String pack : packs) {
      packManager.getPackStates(Collections.singletonList(pack)).addOnCompleteListener(new StatusListener(callback, pack));
    }
  }

  @Override
  public final void a(Activity activity, IAssetPackManagerMobileDataConfirmationCallback callback) {
    // Only the success path has a listener, so the callback is never invoked if the confirmation
    // task fails.
    packManager.showCellularDataConfirmation(activity).addOnSuccessListener(new MobileDataConfirmationListener(callback));
  }

  @Override
  public final void a(Object registered) {
    // Anything that is not a DownloadStatusListener, including null, is ignored.
    if (!(registered instanceof AssetPackManagerWrapper.DownloadStatusListener)) {
      return;
    } else {
      packManager.unregisterListener((AssetPackManagerWrapper.DownloadStatusListener) registered);
    }
  }

  private final class DownloadStatusListener implements AssetPackStateUpdateListener {
    /**
     * Raw set of IAssetPackManagerDownloadStatusCallback; a duplicate callback is stored only
     * once.
     */
    private HashSet callbacks;
    private Looper looper;

    public DownloadStatusListener(IAssetPackManagerDownloadStatusCallback callback) {
      // Binds delivery to the constructing thread's Looper, so that thread must have one.
      this(callback, Looper.myLooper());
    }

    public DownloadStatusListener(IAssetPackManagerDownloadStatusCallback callback, Looper callingThread) {
      callbacks = new HashSet();
      callbacks.add(callback);
      looper = callingThread;
    }

    private static Set copyCallbacks(HashSet callbacks) {
      // A shallow snapshot, so callbacks added while a posted task is waiting or running do not
      // change the set it iterates.
      return (Set) callbacks.clone();
    }

    private synchronized void updateState(AssetPackState state) {
      // Statuses 4, 5 and 0 end tracking for that pack. This runs in every DownloadStatusListener,
      // including those from a(callback), and when the set empties it always releases the shared
      // downloadListener, not necessarily this one.
      if (state.status() == 4 || state.status() == 5 || state.status() == 0) {
        synchronized (AssetPackManagerWrapper.instance) {
          AssetPackManagerWrapper.this.requestedPacks.remove(state.name());
          if (AssetPackManagerWrapper.this.requestedPacks.isEmpty()) {
            AssetPackManagerWrapper.this.a(AssetPackManagerWrapper.this.downloadListener);
            AssetPackManagerWrapper.this.downloadListener = null;
          }
        }
      }
      // With no callbacks nothing is posted; otherwise every state update is delivered with its
      // byte counts, progress and error code.
      if (callbacks.size() == 0) {
        return;
      }
      (new Handler(looper)).post(new DownloadStatusTask(copyCallbacks(callbacks), state.name(), state.status(), state.totalBytesToDownload(), state.bytesDownloaded(), state.transferProgressPercentage(), state.errorCode()));
    }

    public final synchronized void addCallback(IAssetPackManagerDownloadStatusCallback callback) {
      callbacks.add(callback);
    }

    /**
     * The update arrives untyped and is cast to AssetPackState.
     */
    public final void onStateUpdate(Object state) {
      updateState((AssetPackState) state);
    }
  }

  /**
   * Reports one pack's state once. A pack that is still pending is handed to fetchPack, so its
   * later progress arrives through the shared DownloadStatusListener instead.
   */
  private static final class StatusListener implements OnCompleteListener {
    private Looper looper;
    private String packName;
    private IAssetPackManagerDownloadStatusCallback callback;

    public StatusListener(IAssetPackManagerDownloadStatusCallback callback, String packName) {
      this.callback = callback;
      looper = Looper.myLooper();
      this.packName = packName;
    }

    private void notifyStatus(String packName, int status, int errorCode, long totalBytes) {
      // Reports bytesDownloaded equal to totalBytes only for status 4; otherwise it is 0, and
      // progress is always 0. For example, status 4 with a total of 5000 reports 5000 of 5000.
      long bytesDownloaded = status == 4 ? totalBytes : 0;
      (new Handler(looper)).post(new DownloadStatusTask(Collections.singleton(callback), packName, status, totalBytes, bytesDownloaded, 0, errorCode));
    }

    public final void onComplete(Task completed) {
      AssetPackStates states;
      try {
        // A failed query throws RuntimeExecutionException here, which is reported as status 0 with
        // the task's error code and zero bytes.
        states = (AssetPackStates) completed.getResult();
      } catch (RuntimeExecutionException e) {
        notifyStatus(packName, 0, e.getErrorCode(), 0);
        return;
      }
      Map packStates = states.packStates();
      // An empty result produces no callback at all.
      if (packStates.size() == 0) {
        return;
      }
      Iterator it = packStates.values().iterator();
      while (true) {
        if (!it.hasNext())
          break;
        AssetPackState pack = (AssetPackState) it.next();
        // A pack with no error and a status other than 4, 5 or 0 is fetched rather than reported,
        // so the callback first hears from the download listener.
        if (pack.errorCode() == 0 && pack.status() != 4 && pack.status() != 5 && pack.status() != 0) {
          AssetPackManagerWrapper.instance.fetchPack(pack.name(), callback, looper);
          continue;
        }
        // states.totalBytes() covers the whole result, which holds the states returned for this
        // single-pack query.
        notifyStatus(pack.name(), pack.status(), pack.errorCode(), states.totalBytes());
      }
    }
  }

  private static final class DownloadStatusTask implements Runnable {
    private Set callbacks;
    private String packName;
    private int status;
    private long totalBytes;
    private long bytesDownloaded;
    private int progressPercent;
    private int errorCode;

    DownloadStatusTask(Set callbacks, String packName, int status, long totalBytes, long bytesDownloaded, int progressPercent, int errorCode) {
      this.callbacks = callbacks;
      this.packName = packName;
      this.status = status;
      this.totalBytes = totalBytes;
      this.bytesDownloaded = bytesDownloaded;
      this.progressPercent = progressPercent;
      this.errorCode = errorCode;
    }


    /**
     * Runs on the requesting looper's thread; callbacks are invoked in HashSet iteration order,
     * which is unspecified.
     */
    public final void run() {
      Iterator callIt = callbacks.iterator();
      while (callIt.hasNext()) {
        ((IAssetPackManagerDownloadStatusCallback) callIt.next()).onStatusUpdate(packName, status, totalBytes, bytesDownloaded, progressPercent, errorCode);
      }
    }
  }

  private static final class MobileDataConfirmationListener implements OnSuccessListener {
    private Looper looper;
    private IAssetPackManagerMobileDataConfirmationCallback callback;

    public MobileDataConfirmationListener(IAssetPackManagerMobileDataConfirmationCallback callback) {
      this.callback = callback;
      looper = Looper.myLooper();
    }

    /**
     * A result of -1 is passed on as confirmed = true and any other value as false. A null
     * callback means nothing is posted.
     */
    private void handleResult(Integer result) {
      if (callback == null) {
        return;
      }
      (new Handler(looper)).post(new MobileDataConfirmationListener.MobileDataResultTask(callback, result == -1));
    }

    public final void onSuccess(Object result) {
      handleResult((Integer) result);
    }

    private static final class MobileDataResultTask implements Runnable {
      private IAssetPackManagerMobileDataConfirmationCallback callback;
      private boolean confirmed;

      MobileDataResultTask(IAssetPackManagerMobileDataConfirmationCallback callback, boolean confirmed) {
        this.callback = callback;
        this.confirmed = confirmed;
      }


      public final void run() {
        callback.onMobileDataConfirmationResult(confirmed);
      }
    }
  }

  /**
   * Turns one multi-pack state query into a single onStatusResult call carrying parallel arrays of
   * names, statuses and error codes.
   */
  private static final class StatusQueryListener implements OnCompleteListener {
    private Looper looper;
    private String[] packNames;
    private IAssetPackManagerStatusQueryCallback callback;

    public StatusQueryListener(IAssetPackManagerStatusQueryCallback callback, String[] packNames) {
      this.callback = callback;
      looper = Looper.myLooper();
      this.packNames = packNames;
    }


    public final void onComplete(Task completed) {
      // Without a callback the result is dropped before getResult is called.
      if (callback == null) {
        return;
      }
      AssetPackStates states;
      try {
        states = (AssetPackStates) completed.getResult();
      } catch (RuntimeExecutionException e) {
        String errorMsg = e.getMessage();
        String[] names = packNames;
        int nameCount = names.length;
        int index = 0;
        String packName;
        while (index < nameCount) {
          packName = names[index];
          // Plain substring test: the first requested name that appears in the error message is
          // reported alone, with status 0. For packs {"x","y"} and a message mentioning "y", the
          // callback gets ["y"], [0], [code].
          if (errorMsg.contains(packName)) {
            (new Handler(looper)).post(new StatusResultTask(callback, 0, new String[]{packName}, new int[]{0}, new int[]{e.getErrorCode()}));
            return;
          }
          ++index;
        }
        // When no name matches, every requested pack is reported with status 0, the same error
        // code and totalBytes 0.
        int[] statuses = new int[packNames.length];
        int[] errorCodes = new int[packNames.length];
        for (int i = 0; i < packNames.length; ++i) {
          statuses[i] = 0;
          errorCodes[i] = e.getErrorCode();
        }
        (new Handler(looper)).post(new StatusResultTask(callback, 0, packNames, statuses, errorCodes));
        return;
      }
      Map packStates = states.packStates();
      int packCount = packStates.size();
      // Names come from the returned states rather than from packNames, in map iteration order, so
      // their order and count follow the result and not the request.
      String[] packs = new String[packCount];
      int[] statuses = new int[packCount];
      int[] errorCodes = new int[packCount];
      int i = 0;
      Iterator stateIt = packStates.values().iterator();
      while (stateIt.hasNext()) {
        AssetPackState pack = (AssetPackState) stateIt.next();
        packs[i] = pack.name();
        statuses[i] = pack.status();
        errorCodes[i] = pack.errorCode();
        ++i;
      }
      (new Handler(looper)).post(new AssetPackManagerWrapper.StatusQueryListener.StatusResultTask(callback, states.totalBytes(), packs, statuses, errorCodes));
    }

    /**
     * Carries the arrays to the requesting looper, where onStatusResult receives them unchanged.
     */
    private static final class StatusResultTask implements Runnable {
      private IAssetPackManagerStatusQueryCallback callback;
      private long totalBytes;
      private String[] packNames;
      private int[] statuses;
      private int[] errorCodes;

      StatusResultTask(IAssetPackManagerStatusQueryCallback callback, long totalBytes, String[] packNames, int[] statuses, int[] errorCodes) {
        this.callback = callback;
        this.totalBytes = totalBytes;
        this.packNames = packNames;
        this.statuses = statuses;
        this.errorCodes = errorCodes;
      }


      public final void run() {
        callback.onStatusResult(totalBytes, packNames, statuses, errorCodes);
      }
    }
  }
}
