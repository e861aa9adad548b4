package com.seltarix.zoocity.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

/**
 * Starts the program as Android would (the manifest's Application, then the launcher activity of
 * the launcher intent) next to the stand-in server, and plays the game scripts' part: it calls
 * the activity's public methods with converted arguments, runs the main looper, launches the
 * screens the program starts and collects what comes back through UnitySendMessage. It also acts
 * as the device for screens: tap, type, back and screenshots.
 */
public class GameSession {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final StandInServer.Handle server;
    private int seen;

    public GameSession() throws Exception {
        server = StandInServer.start();
        synchronized (UnityPlayer.messages) {
            UnityPlayer.messages.clear();
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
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
        for (Method method : main().getClass().getMethods()) {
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

    /** Runs the main looper and the screens started meanwhile until nothing new came back for a while. */
    public void settle() throws InterruptedException {
        long start = System.currentTimeMillis();
        long quietSince = start;
        int count = messages().size();
        while (System.currentTimeMillis() - start < 15000) {
            step();
            int now = messages().size();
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
        shadowOf(Looper.getMainLooper()).idle();
        Intent started;
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            try {
                if (started.getComponent() != null) {
                    launch(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started);
                    continue;
                }
            } catch (ClassNotFoundException e) {
                // Another app's screen: the device would open it.
            }
            System.out.println("STARTED " + started);
        }
        while (stack.size() > 1 && top().isFinishing()) {
            stack.remove(stack.size() - 1).pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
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
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** One line of the host's script: a game call, or tap / type / back / shot for the screens. */
    public void run(String line) throws Exception {
        String[] words = line.trim().split("\\s+", 3);
        switch (words[0]) {
            case "tap": tap(words[1]); break;
            case "type": type(words[1], words.length > 2 ? words[2] : ""); break;
            case "back": back(); break;
            case "shot": shot(words[1]); break;
            case "agent": agent(line.trim().substring(5).trim()); break;
            case "pick": pick(words[1]); break;
            default:
                Object result = call(line);
                settle();
                if (result != null) {
                    System.out.println("RETURN " + words[0] + " " + result);
                }
        }
    }

    public static List<String> lines(String text) {
        List<String> lines = new ArrayList<>(Arrays.asList(text.split("\n")));
        lines.removeIf(l -> l.trim().isEmpty() || l.trim().startsWith("#"));
        return lines;
    }

    /** As the customer-service agent: a text message to the chat of the player the game last named (updateUserInfo). */
    public void agent(String text) throws InterruptedException {
        String player = com.elvator.chat.sdk.StarCustomerManage.Companion.getInstance().getGameInfoBean().getPlayerId();
        System.out.println("AGENT " + player + " seq " + server.chatAgentSay(player, text));
        settle();
    }

    /** As the system photo picker (ACTION_PICK_IMAGES) the top screen opened: the user picks this picture file. */
    public void pick(String file) throws InterruptedException {
        android.content.Intent asked = new Intent(android.provider.MediaStore.ACTION_PICK_IMAGES).setType("image/*");
        shadowOf(top()).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(new java.io.File(file))));
        settle();
    }
}
