package com.seltarix.zoocity.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import standin.StandIn;

import standin.StandInServer;

/**
 * Starts the program as Android would (the manifest's Application, then the launcher activity of
 * the launcher intent) next to the stand-in server, and plays the game scripts' part: it calls
 * the activity's public methods with converted arguments, runs the main looper, launches the
 * screens the program starts and collects what comes back through UnitySendMessage. It also acts
 * as the device for screens: tap, type, back and screenshots, and answers other apps' screens the program
 * starts for a result (the gallery, the camera, the share sheet) with a picked picture or by leaving them.
 */
public class GameSession {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final StandInServer.Handle server;
    private final List<Intent> opened = new ArrayList<>();
    private int seen;
    /** The last web page opened. */
    private Intent browsed;
    /** The advertising id this device's Play services hand out. */
    public final String adId = UUID.randomUUID().toString();
    /** Screens started for a result, with the activity that asked: other apps' still open, and the program's own. */
    private final List<Object[]> pending = new ArrayList<>();
    private final Map<Activity, Object[]> callers = new HashMap<>();

    public GameSession() throws Exception {
        this(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /** Starts the activity the manifest names for the intent, as the device does: a launcher tap, or a link's VIEW. */
    public GameSession(Intent start) throws Exception {
        server = StandInServer.start();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        synchronized (UnityPlayer.messages) {
            UnityPlayer.messages.clear();
        }
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            // Android's runtime always has one (it reports the crash); the data SDK's crash guard chains to it.
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
                System.err.println("FATAL EXCEPTION: " + t.getName());
                e.printStackTrace();
            });
        }
        playServices();
        // A device's runtime sets up its JNI constants (the nio buffer classes…) when the process starts. Robolectric's does it
        // on first use: when two of Glide's decode threads got there at once, the one-time set-up hung or aborted the run.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
        Intent launcher = start.setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        launch(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher);
    }

    /** The program started and initialised as the game does it first. */
    public static GameSession initialised() throws Exception {
        GameSession game = new GameSession();
        game.call("setUnityGameObjectName GameRoot");
        game.call("requestInit 1001 1 false");
        if (game.await("onInitSuccess") == null) {
            throw new AssertionError("init did not reach the game: " + game.messages());
        }
        return game;
    }

    /** From the start, the player opens the customer-service chat: the chat SDK's init, the player's info, loginCustomer. */
    public static GameSession chatOpened() throws Exception {
        GameSession game = initialised();
        String init = game.await("starCustomerSdkInit");
        if (init == null || !init.contains("\"code\":20000")) {
            throw new AssertionError("the chat SDK's init did not succeed: " + init);
        }
        game.call("updateUserInfo en 9001 7001 role-1 s1 Keeper info head");
        game.call("loginCustomer 1");
        game.settle();
        return game;
    }

    public StandInServer.Handle server() {
        return server;
    }

    public Activity main() {
        return stack.get(0).get();
    }

    public Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    private void launch(Class<? extends Activity> type, Intent intent) {
        stack.add(Robolectric.buildActivity(type, intent).setup());
    }

    /** Calls the public method of the main activity named by the first word, the rest its arguments. */
    public Object call(String line) throws Exception {
        String[] words = line.trim().split("\\s+", 2);
        // An overload taking as many arguments as the line has words goes first; one taking fewer gets the rest in its last.
        int count = words.length < 2 ? 0 : words[1].split("\\s+").length;
        Method[] methods = main().getClass().getMethods();
        Arrays.sort(methods, java.util.Comparator.comparing((Method m) -> m.getParameterCount() != count));
        for (Method method : methods) {
            Class<?>[] types = method.getParameterTypes();
            if (!method.getName().equals(words[0])) {
                continue;
            }
            String[] raw = words.length < 2 || types.length == 0 ? new String[0] : words[1].split("\\s+", types.length);
            if (raw.length != types.length) {
                continue;
            }
            Object[] args = new Object[types.length];
            try {
                for (int i = 0; i < types.length; i++) {
                    args[i] = convert(raw[i], types[i]);
                }
            } catch (NumberFormatException e) {
                continue; // another overload of that name
            }
            Object result = method.invoke(main(), args);
            step();
            return result;
        }
        throw new NoSuchMethodException(line);
    }

    private static Object convert(String value, Class<?> type) {
        if (type == int.class || type == Integer.class) return Integer.parseInt(value);
        if (type == long.class || type == Long.class) return Long.parseLong(value);
        if (type == boolean.class || type == Boolean.class) return Boolean.parseBoolean(value);
        if (type == double.class || type == Double.class) return Double.parseDouble(value);
        if (type == float.class || type == Float.class) return Float.parseFloat(value);
        return "null".equals(value) ? null : value;
    }

    /** Runs the main looper and the screens started meanwhile until nothing new came back, and the stand-in server had nothing new, for a while. */
    public void settle() throws InterruptedException {
        long start = System.currentTimeMillis();
        long quietSince = start;
        long count = messages().size() + server.served();
        while (System.currentTimeMillis() - start < 15000) {
            step();
            long now = messages().size() + server.served();
            if (now != count) {
                count = now;
                quietSince = System.currentTimeMillis();
            }
            if (System.currentTimeMillis() - quietSince > 1500) {
                return;
            }
            Thread.sleep(50);
        }
    }

    /** Waits until a message for the event arrives and hands back its JSON, or null after the timeout. */
    public String await(String event) throws InterruptedException {
        long start = System.currentTimeMillis();
        while (System.currentTimeMillis() - start < 15000) {
            step();
            List<String> all = messages();
            for (int i = seen; i < all.size(); i++) {
                if (all.get(i).contains("\"event_name\":\"" + event + "\"")) {
                    seen = i + 1;
                    return all.get(i).substring(all.get(i).indexOf('{'));
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    private void step() {
        if (ShadowLooper.looperMode() == LooperMode.Mode.LEGACY) {
            // A device's background loopers (HandlerThreads) run what other threads send them; LEGACY's wait until idled.
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                shadowOf(looper).idle();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent started;
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            ShadowActivity.IntentForResult start;
            do {
                start = shadowOf(app).getNextStartedActivityForResult();
            } while (start != null && start.intent != started);
            Object[] request = start != null && start.requestCode >= 0 ? new Object[]{top(), started} : null;
            try {
                if (started.getComponent() != null) {
                    launch(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started);
                    if (request != null) {
                        callers.put(top(), request);
                    }
                    continue;
                }
            } catch (ClassNotFoundException e) {
                // Another app's screen: the device would open it.
            }
            browsed = started;
            System.out.println("STARTED " + started);
            opened.add(started);
            if (request != null) {
                pending.add(request);
            }
        }
        while (stack.size() > 1 && top().isFinishing()) {
            Activity done = top();
            stack.remove(stack.size() - 1).pause().stop().destroy();
            pending.removeIf(asked -> asked[0] == done);
            Object[] request = callers.remove(done);
            if (request != null) {
                shadowOf((Activity) request[0]).receiveResult((Intent) request[1], shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the program until the condition holds; false if it did not within the time. */
    public boolean until(java.util.function.BooleanSupplier done, long millis) throws InterruptedException {
        long start = System.currentTimeMillis();
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() - start > millis) {
                return false;
            }
            step();
            Thread.sleep(50);
        }
        return true;
    }

    /** The intents the program started for other apps (a browser, a wallet, the store). */
    public List<Intent> opened() {
        return new ArrayList<>(opened);
    }

    /** The other app that the request started returns its result, as a wallet or store would. */
    public void result(Intent request, int resultCode, Intent data) {
        shadowOf(main()).receiveResult(request, resultCode, data);
        step();
    }

    public List<String> messages() {
        synchronized (UnityPlayer.messages) {
            return new ArrayList<>(UnityPlayer.messages);
        }
    }

    private View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return top().getWindow().getDecorView();
    }

    private View view(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        View view = id == 0 ? null : root().findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " on screen");
        }
        return view;
    }

    public void tap(String idName) throws InterruptedException {
        view(idName).performClick();
        settle();
    }

    public void type(String idName, String text) throws InterruptedException {
        // As a user does: types once the field shows (a screen may still be loading).
        for (long end = System.currentTimeMillis() + 15000; !view(idName).isShown() && System.currentTimeMillis() < end; Thread.sleep(50)) {
            step();
        }
        ((TextView) view(idName)).setText(text);
    }

    public void back() throws InterruptedException {
        if (!pending.isEmpty() && pending.get(pending.size() - 1)[0] == top()) {
            // Another app's screen is in front: leaving it gives the program no result.
            answer(Activity.RESULT_CANCELED, null);
            settle();
            return;
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.onBackPressed();
        } else {
            top().onBackPressed();
        }
        settle();
    }

    public void shot(String file) throws Exception {
        View root = root();
        if (root != top().getWindow().getDecorView()) {
            // A dialog's window is laid out by the window manager on a device: size it to its content here.
            DisplayMetrics screen = app.getResources().getDisplayMetrics();
            root.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        } else if (root.isLayoutRequested()) {
            // The device's next frame would lay out what changed since the last one (the host's clock does not run).
            root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
            root.layout(0, 0, root.getWidth(), root.getHeight());
        }
        endItemAnimations(root);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The lists' item animations that the layout started finish, as the device's next frames would play them. */
    private static void endItemAnimations(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getItemAnimator() != null) {
            ((RecyclerView) view).getItemAnimator().endAnimations();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            endItemAnimations(((ViewGroup) view).getChildAt(i));
        }
    }

    /** One line of the host's script: a game call, or tap / type / back / shot for the screens. */
    public void run(String line) throws Exception {
        line = mailed == null ? line : line.replace("$mail", mailed);
        String[] words = line.trim().split("\\s+", 3);
        switch (words[0]) {
            case "tap": tap(words[1]); break;
            case "type": type(words[1], words.length > 2 ? words[2] : ""); break;
            case "back": back(); break;
            case "shot": shot(words[1]); break;
            case "browser": browser(words.length > 1 ? words[1] : "allow"); break;
            case "mail": mailed = server.mail(words[1]); System.out.println("MAIL " + words[1] + " " + mailed); break;
            case "grant": answerPermission(true, false); break;
            case "refuse": answerPermission(false, words.length > 1 && "always".equals(words[1])); break;
            case "referrer": installReferrer(words[1]); break;
            case "scan": scan(words[1]); break;
            case "static":
                Object value = callStatic(line.trim().substring(7));
                settle();
                if (value != null) {
                    System.out.println("RETURN " + words[2].split("\\s+")[0] + " " + value);
                }
                break;
            case "agent": agent(line.trim().substring(5).trim()); break;
            case "pick": pick(words[1]); break;
            case "invite": invite(); break;
            case "robot": robot(words[1], words.length > 2 ? words[2] : ""); break;
            case "agent-msg": agentSend(words[1], words.length > 2 ? words[2] : ""); break;
            default:
                Object result = call(line);
                settle();
                if (result != null) {
                    System.out.println("RETURN " + words[0] + " " + result);
                }
        }
    }

    /**
     * The browser on the last web page the program opened (a sign-in page): signed in there as this device's account
     * of the site's channel, it allows (or denies) and follows the page's redirect back into the app, as a browser
     * hands a link the app's intent filter takes to the activity's onNewIntent.
     */
    public void browser(String choice) throws Exception {
        Uri page = browsed.getData();
        HttpURLConnection c = (HttpURLConnection) new URL(page + ("deny".equals(choice) ? "&decision=deny" : "")).openConnection();
        c.setInstanceFollowRedirects(false);
        c.setRequestProperty("Cookie", "standin_user=" + StandIn.account(app, page.getHost().replaceFirst("\\.com$", "")).userId);
        int status = c.getResponseCode();
        String redirect = c.getHeaderField("Location");
        c.disconnect();
        if (redirect == null) {
            throw new IllegalStateException("the page " + page + " did not redirect: HTTP " + status);
        }
        stack.get(0).newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(redirect)));
        settle();
    }

    /**
     * The device's camera pointed at a picture (a file, or the address of one): the top screen's surfaces are
     * created, which opens its camera, and the camera's preview gets a frame (NV21, the preview size) of the picture.
     */
    public void scan(String picture) throws Exception {
        Activity screen = top();
        Camera camera = camera(screen);
        if (camera == null) {
            surfaces(screen.getWindow().getDecorView());
            camera = camera(screen);
        }
        if (camera == null) {
            throw new IllegalStateException("no camera open on screen");
        }
        BufferedImage image;
        try (InputStream in = picture.contains("://") ? new URL(picture).openStream() : new FileInputStream(picture)) {
            image = ImageIO.read(in);
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        int w = size.width, h = size.height;
        byte[] frame = new byte[w * h * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        double scale = Math.min((double) w / image.getWidth(), (double) h / image.getHeight()) * 0.9;
        int left = (int) (w - image.getWidth() * scale) / 2, upper = (int) (h - image.getHeight() * scale) / 2;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int px = (int) ((x - left) / scale), py = (int) ((y - upper) / scale);
                int rgb = px >= 0 && py >= 0 && px < image.getWidth() && py < image.getHeight() ? image.getRGB(px, py) : 0xFFFFFF;
                frame[y * w + x] = (byte) ((299 * (rgb >> 16 & 0xFF) + 587 * (rgb >> 8 & 0xFF) + 114 * (rgb & 0xFF)) / 1000);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        settle();
    }

    private void surfaces(View view) {
        if (view instanceof SurfaceView) {
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) view).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                callback.surfaceCreated(holder);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                surfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static Camera camera(Activity screen) throws IllegalAccessException {
        for (Class<?> type = screen.getClass(); type != Activity.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == Camera.class) {
                    field.setAccessible(true);
                    return (Camera) field.get(screen);
                }
            }
        }
        return null;
    }

    public static List<String> lines(String text) {
        List<String> lines = new ArrayList<>(Arrays.asList(text.split("\n")));
        lines.removeIf(l -> l.trim().isEmpty() || l.trim().startsWith("#"));
        return lines;
    }

    /** The last code the stand-in mailed, read by a "mail EMAIL" line; later lines use it as $mail. */
    private String mailed;

    /**
     * As the device: the user grants or refuses the permission request on screen (refusing "always" ticks "don't ask
     * again", so no rationale is shown after it); the answer goes to the activity.
     */
    public void answerPermission(boolean grant, boolean always) throws InterruptedException {
        ShadowActivity.PermissionsRequest asked = shadowOf(top()).getLastRequestedPermission();
        if (asked == null) {
            throw new IllegalStateException("no permission request on screen");
        }
        int[] results = new int[asked.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            if (grant) {
                shadowOf(app).grantPermissions(asked.requestedPermissions[i]);
            } else {
                // A plain refusal: the system would ask again, so it shows the rationale next time.
                shadowOf(app).denyPermissions(asked.requestedPermissions[i]);
                shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(asked.requestedPermissions[i], !always);
            }
            results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        System.out.println("PERMISSION " + (grant ? "granted " : "refused ") + Arrays.toString(asked.requestedPermissions));
        // The system's permission screen answers through the activity's result dispatch, as on a device.
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(top()).internalCallDispatchActivityResult("@android:requestPermissions:", asked.requestCode, Activity.RESULT_OK, answer);
        pending.removeIf(request -> "android.content.pm.action.REQUEST_PERMISSIONS".equals(((Intent) request[1]).getAction()));
        settle();
    }

    /** As Google Play after an install from a referral: the install-referrer broadcast to the manifest's receiver. */
    public void installReferrer(String referrer) throws InterruptedException {
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName()).putExtra("referrer", referrer));
        settle();
    }

    /**
     * The device's Play services: the store installed and the advertising-id service, which answers call 1 of
     * IAdvertisingIdService with this device's id.
     */
    private void playServices() {
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(store);
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                if (code != 1) {
                    return false;
                }
                data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                reply.writeNoException();
                reply.writeString(adId);
                return true;
            }
        };
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms"),
                new ComponentName("com.google.android.gms", "com.google.android.gms.ads.identifier.service.AdvertisingIdService"), service);
    }

    /** A push arrives: its data (and "google.message_id") go to the manifest's Firebase messaging service. */
    public void push(Bundle message) throws Exception {
        toMessagingService(new Intent("com.google.firebase.MESSAGING_EVENT").putExtras(message));
    }

    /** Firebase hands the app a new registration token. */
    public void newToken(String token) throws Exception {
        toMessagingService(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", token));
    }

    private void toMessagingService(Intent intent) throws Exception {
        Intent filter = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveService(filter, 0);
        Robolectric.buildService(Class.forName(info.serviceInfo.name).asSubclass(Service.class), intent).create().startCommand(0, 1).destroy();
        settle();
    }

    /** The player leaves the game for another app and comes back to it. */
    public void leaveAndReturn() throws InterruptedException {
        stack.get(0).pause().stop().restart().resume();
        settle();
    }

    /** The user opens the running app from a notification: the launcher activity gets its intent and extras. */
    public void openFromNotification(Bundle extras) throws InterruptedException {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        stack.get(0).pause().stop().newIntent(intent.putExtras(extras)).restart().resume();
        settle();
    }

    /**
     * Calls a static method as the game's scripts do: "CLASS METHOD ARGS…". A Context or Activity parameter gets the
     * main activity, an interface parameter a callback object that prints each call ("CALLBACK method [args]").
     */
    public Object callStatic(String line) throws Exception {
        String[] words = line.trim().split("\\s+", 3);
        for (Method method : Class.forName(words[0]).getDeclaredMethods()) {
            Class<?>[] types = method.getParameterTypes();
            long given = Arrays.stream(types).filter(t -> !Context.class.isAssignableFrom(t) && !t.isInterface()).count();
            String[] raw = words.length < 3 || given == 0 ? new String[0] : words[2].split("\\s+", (int) given);
            if (!method.getName().equals(words[1]) || !Modifier.isStatic(method.getModifiers()) || raw.length != given) {
                continue;
            }
            Object[] args = new Object[types.length];
            for (int i = 0, next = 0; i < types.length; i++) {
                args[i] = Context.class.isAssignableFrom(types[i]) ? main() : types[i].isInterface() ? callback(types[i]) : convert(raw[next++], types[i]);
            }
            method.setAccessible(true);
            Object result = method.invoke(null, args);
            step();
            return result;
        }
        throw new NoSuchMethodException(line);
    }

    private static Object callback(Class<?> type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, a) -> {
            if (m.getDeclaringClass() == Object.class) {
                return m.getName().equals("equals") ? proxy == a[0] : m.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getName();
            }
            System.out.println("CALLBACK " + m.getName() + " " + Arrays.toString(a));
            return null;
        });
    }

    private void answer(int resultCode, Intent data) {
        Object[] request = pending.remove(pending.size() - 1);
        shadowOf((Activity) request[0]).receiveResult((Intent) request[1], resultCode, data);
    }

    /**
     * The user picks the image FILE in the gallery or takes it with the camera, whichever the program asked for
     * last: a permission it asked for first is allowed; the camera writes the image where the program said.
     */
    public void pick(String file) throws Exception {
        Intent asked = (Intent) pending.get(pending.size() - 1)[1];
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(asked.getAction())) {
            String[] names = asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            shadowOf(app).grantPermissions(names);
            answer(Activity.RESULT_OK, new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]));
            step();
        }
        Intent request = (Intent) pending.get(pending.size() - 1)[1];
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
                out.write(Files.readAllBytes(new File(file).toPath()));
            }
            answer(Activity.RESULT_OK, null);
        } else {
            answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(file).getAbsoluteFile())));
        }
        settle();
    }

    /** As the customer-service agent: a text message to the chat of the player the game last named (updateUserInfo). */
    public void agent(String text) throws InterruptedException {
        String player = com.elvator.chat.sdk.StarCustomerManage.Companion.getInstance().getGameInfoBean().getPlayerId();
        System.out.println("AGENT " + player + " seq " + server.chatAgentSay(player, text));
        settle();
    }

    /** As the customer-service agent: the comment card (a star rating with a comment) to the chat of the player the game last named. */
    public void invite() throws InterruptedException {
        String player = com.elvator.chat.sdk.StarCustomerManage.Companion.getInstance().getGameInfoBean().getPlayerId();
        System.out.println("AGENT " + player + " comment card seq " + server.chatAgentInvite(player));
        settle();
    }

    /** As the chat's robot: a message of this kind (node, guess, ai_guess, list) offering the FAQ's questions, to the player the game last named. */
    public void robot(String kind, String text) throws InterruptedException {
        String player = com.elvator.chat.sdk.StarCustomerManage.Companion.getInstance().getGameInfoBean().getPlayerId();
        System.out.println("ROBOT " + player + " " + kind + " seq " + server.chatRobotSay(player, kind, text));
        settle();
    }

    /**
     * As the customer-service agent: any message (socket Type, optionally ":SEQ" of the message it replies to, then its
     * content, JSON text for forms 7 and web messages 19) to the chat of the player the game last named.
     */
    public long agentSend(String type, String content) throws InterruptedException {
        String player = com.elvator.chat.sdk.StarCustomerManage.Companion.getInstance().getGameInfoBean().getPlayerId();
        String[] kind = type.split(":");
        long seq = server.chatAgentSend(player, Integer.parseInt(kind[0]), kind.length > 1 ? Long.parseLong(kind[1]) : 0, content);
        System.out.println("AGENT " + player + " type " + type + " seq " + seq);
        settle();
        return seq;
    }
}
