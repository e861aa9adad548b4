/*
 * OkHttp interceptor that sends a request and, while the response is missing or unsuccessful,
 * resends it with the current base address swapped for the next entry of the address list. Each
 * attempt arms a 25-second main-looper timer that cancels the whole call and is removed once
 * proceed returns. A tag containing the disabling marker stops after one attempt. The final
 * response is returned, or the last attempt's exception is thrown when it produced none.
 */
package com.star.union.network.interceptor;

import android.os.Handler;
import android.os.Looper;

import com.star.union.network.BuildRequest;
import java.io.IOException;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求失败后重新请求的拦截器
 * <p>
 * 切换的线路个数等于重试的次数，每次重试都是采用新地址重试
 */
public class RetryAndChangeUrlInterceptor implements Interceptor {
    /**
     * Equals the address list length, and the loop allows retryCount - 1 extra attempts, so three
     * addresses mean at most three attempts in total.
     */
    private int retryCount;
    private String[] AllBaseUrl;
    private String defaultBaseUrl;
    private final long delayMillis = 25000;

    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 配置重试的地址列表
     *
     * @param defaultBaseUrl 默认的地址
     */
    public RetryAndChangeUrlInterceptor(String defaultBaseUrl, String[] AllBaseUrl) {
        this.defaultBaseUrl = defaultBaseUrl;
        // With a null list retryCount stays 0, so the retry loop never runs and AllBaseUrl is
        // never read.
        if (AllBaseUrl != null) {
            this.AllBaseUrl = AllBaseUrl;
            retryCount = AllBaseUrl.length;
        }
        logE("拦截器：defaultBaseUrl:" + this.defaultBaseUrl);
    }

    /**
     * Returns null instead of throwing when proceed fails or is cancelled, and keeps the failure in
     * failure[0]; callers must treat null as failure.
     */
    private Response doRequest(Chain chain, Request request, IOException[] failure) {
        logE(">>>拦截器-开始请求");
        Response response = null;
        Runnable r = () -> {
            logE("取消网络请求");
            chain.call().cancel();
        };

        // 开启超时拦截
        logE("开启超时拦截");
        // The timer runs on the main thread, and cancelling chain.call() aborts the whole call
        // rather than just this attempt.
        handler.postDelayed(r, delayMillis);
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            logE(">>>拦截器-响应异常：" + e.getMessage());
            // Non-IO exceptions are wrapped so that intercept can rethrow them under its
            // IOException signature.
            failure[0] = e instanceof IOException ? (IOException) e : new IOException(e);
        }

        logE("removeCallbacksAndMessages");
        // Removed on both paths so that a finished attempt's timer cannot cancel a later attempt.
        handler.removeCallbacks(r);

        return response;
    }

    private void logE(String s) {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        logE("tags:" + request.tag());
        Object object = request.tag();
        IOException[] failure = new IOException[1];
        Response response = doRequest(chain, request, failure);
        // A tag containing the disabling marker skips route switching and returns the first
        // result, or throws its failure.
        if (object != null && object.toString().contains(BuildRequest.tagDisablingRouteSwitchover))
            return requireResponse(response, failure);
        String old_url = request.url().toString();
        logE("拦截器当前请求：url:" + old_url + "\nisSuccessful:" + response);

        int tryCount = 0;
        while ((response == null || !response.isSuccessful()) && tryCount < retryCount - 1) {
            int lastPlateLine = tryCount % AllBaseUrl.length;
            tryCount++;
            // 在上一次使用的地址上替换为下一条线路
            old_url = switchServer(old_url, lastPlateLine, tryCount % AllBaseUrl.length);
            logE(">>>拦截器-切换地址：url:" + old_url);
            // Closes the unsuccessful response before proceeding again on the same chain.
            if (response != null)
                response.close();
            response = doRequest(chain, request.newBuilder().url(old_url).build(), failure);
            logE(tryCount + ">>>拦截器-进入循环：response:" + response);
        }

        return requireResponse(response, failure);
    }

    /** The response, or the last attempt's failure when every attempt failed. */
    private static Response requireResponse(Response response, IOException[] failure) throws IOException {
        // failure[0] holds the latest attempt's exception, since a null response only comes from a
        // caught exception.
        if (response == null) {
            throw failure[0];
        }
        return response;
    }

    /**
     * 切换到新地址
     */
    private String switchServer(String url, int lastPlateLine, int newPlateLine) {
        if (newPlateLine < AllBaseUrl.length || lastPlateLine < AllBaseUrl.length)
            return url.replace(AllBaseUrl[lastPlateLine], AllBaseUrl[newPlateLine]);
        return url;
    }
}
