// Shared by the stand-ins in stubs/src for outside sign-in, billing, ad and analytics libraries (not a library itself):
// a per-device account for each sign-in channel, main-looper posts, test hooks for billing, and the record of what
// the analytics stand-ins were handed.
package standin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class StandIn {
    private StandIn() {}

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable r) { MAIN.post(r); }

    public static void postDelayed(Runnable r, long ms) { MAIN.postDelayed(r, ms); }

    /** Hands a result to the activity's onActivityResult, as the sign-in screen of the real SDK would on return. */
    public static void deliverResult(Activity activity, int requestCode, int resultCode, Intent data) {
        post(() -> activity.onActivityResult(requestCode, resultCode, data, null));
    }

    /** The account a channel's sign-in hands back on this device: stable per device (a stored random id) and channel. */
    public static final class Account {
        public final String channel, userId, name, email;

        Account(String channel, String userId) {
            this.channel = channel;
            this.userId = userId;
            this.name = channel + " player " + userId.substring(userId.length() - 6);
            this.email = channel + "." + userId + "@standin.example";
        }

        /** A fresh token for this account: "channel.userId.nonce". */
        public String newToken() { return newToken(userId); }

        /** The same with the id a channel shows (VK's ids are numbers). */
        public String newToken(Object id) {
            return channel + "." + id + "." + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        }

        /** A positive number derived from userId, for channels whose user ids are numbers. */
        public int numericUserId() { return (int) Long.parseLong(userId.substring(0, 7), 16); }
    }

    private static volatile boolean cancelNext;

    /** A test's choice: the user cancels the next sign-in screen (of any channel) instead of signing in. */
    public static void cancelNextSignIn() { cancelNext = true; }

    /** True once after cancelNextSignIn: the sign-in stand-in that asks reads it as the user's cancel. */
    public static boolean userCancels() {
        boolean cancel = cancelNext;
        cancelNext = false;
        return cancel;
    }

    public static Account account(Context context, String channel) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("standin_accounts", Context.MODE_PRIVATE);
        String seed = sp.getString("device_seed", null);
        if (seed == null) {
            seed = UUID.randomUUID().toString();
            sp.edit().putString("device_seed", seed).apply();
        }
        return new Account(channel, hex(seed + "/" + channel).substring(0, 16));
    }

    static String hex(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes("UTF-8"))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Test hooks for the billing stand-ins. The stores sell every product they are asked about (at a placeholder price
     * of 0.99 USD) and every purchase flow ends unpaid; a test may set a product's price (micros, currency) and the
     * response code its purchase flow gives.
     */
    public static final class Billing {
        public static final class Product {
            public final String id; public final long priceMicros; public final String currency;
            public Product(String id, long priceMicros, String currency) { this.id = id; this.priceMicros = priceMicros; this.currency = currency; }
            public String formattedPrice() { return currency + " " + String.format(java.util.Locale.US, "%.2f", priceMicros / 1e6); }
        }

        public static final Map<String, Product> products = new ConcurrentHashMap<>();
        /** Response code of a launched purchase flow; null means the user-cancelled result of each store. */
        public static volatile Integer purchaseFlowResponse = null;

        public static void setProduct(String id, long priceMicros, String currency) { products.put(id, new Product(id, priceMicros, currency)); }

        /** The product a store sells under this id: the one a test priced, else the placeholder price. */
        public static Product product(String id) {
            Product p = products.get(id);
            return p != null ? p : new Product(id, 990000, "USD");
        }

        public static void reset() { products.clear(); purchaseFlowResponse = null; }
    }

    /** What the push, analytics and attribution stand-ins were handed, as "SDK what", in order; each line is printed. */
    private static final java.util.List<String> TRACKED = new java.util.ArrayList<>();

    public static void track(String sdk, String what) {
        synchronized (TRACKED) {
            TRACKED.add(sdk + " " + what);
        }
        System.out.println("TRACK " + sdk + " " + what);
    }

    /** The lines one stand-in (AppsFlyer, Adjust, FirebaseAnalytics, TikTok) was handed so far. */
    public static java.util.List<String> tracked(String sdk) {
        java.util.List<String> out = new java.util.ArrayList<>();
        synchronized (TRACKED) {
            for (String line : TRACKED) if (line.startsWith(sdk + " ")) out.add(line.substring(sdk.length() + 1));
        }
        return out;
    }
}
