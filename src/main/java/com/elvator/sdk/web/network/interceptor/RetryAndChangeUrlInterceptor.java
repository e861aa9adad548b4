/*
 * Runs each request through the chain under a 15-second cancel timer, and on a failure or a null
 * response retries by rewriting the URL from one base address to the next in the backup list. A
 * request whose tag contains the disable marker gets a single attempt only. A null final response
 * becomes an IOException.
 */
package com.elvator.sdk.web.network.interceptor;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.Request;
import com.elvator.sdk.web.network.StarBuildRequest;

/**
 * 拦截器：服务器线路切换and重试
 */
@SuppressWarnings("unused")
public class RetryAndChangeUrlInterceptor implements Interceptor {

  /**
   * Timer callbacks are posted to the main thread's looper, so the cancel fires there regardless
   * of which thread runs intercept.
   */
  private Handler handler = new Handler(Looper.getMainLooper());
  private final long delayMillis = 15 * 1000L;

  private String defaultBaseUrl;
  private String[] AllBaseUrl;
  private int retryCount;

 /**
  * When backUpUrls is null, retryCount stays 0 and AllBaseUrl stays null, so the retry loop never
  * runs and switchServer is never reached.
  */
 public RetryAndChangeUrlInterceptor(String baseUrl, String[] backUpUrls) {
   this.defaultBaseUrl = baseUrl;
   if (backUpUrls != null) {
     this.AllBaseUrl = backUpUrls;
     this.retryCount = AllBaseUrl.length;
   }
   logE("拦截器：defaultBaseUrl:" + defaultBaseUrl);
 }

  @Override
  public Response intercept(Chain chain) throws IOException {

    Request request = chain.request();
    logE("tags:" + request.tag());
    Object tags = request.tag();

    Response response = doRequest(chain, request);
    //请求标记为禁止切换线路时直接返回
    if (tags != null && tags.toString().contains(StarBuildRequest.tagDisablingRouteSwitchover)) {
      return requireResponse(response);
    }

    int retryNum = 0;
    String src_url = request.url().toString();
    logE("拦截器当前请求：" + "url:" + src_url + "\nisSuccessful:" + response);

    // With n backup URLs there are at most n-1 retries. For example, with [A, B, C], a failure
    // leads to a retry with A replaced by B, then B replaced by C, then the loop stops.
    while ((response == null || !response.isSuccessful()) && retryNum < retryCount - 1) {
      // retryNum++ is evaluated first, so srcL gets the old index and tagL the incremented one.
      // Replacement is by substring, so a URL that does not contain AllBaseUrl[srcL] comes back
      // unchanged.
      src_url = switchServer(src_url, retryNum++ % AllBaseUrl.length, retryNum % AllBaseUrl.length);
      // 切换路线，传递新的 url
      Request tempRequest = request.newBuilder().url(src_url)
              .addHeader("sign_version", "1.0.1")
              .build();
      logE(">>>拦截器-切换地址：url:" + src_url);
      // 把改了线路的 Request 放进 chain 里面，给到拦截链执行请求
      if (response != null) {
        // The failed response is closed before its reference is dropped, which releases its body
        // and connection.
        response.close();
      }
      response = doRequest(chain, tempRequest);
      logE(retryNum + ">>>拦截器-进入循环：" + "response:" + response);
    }

    return requireResponse(response);
  }

  private static Response requireResponse(Response response) throws IOException {
    if (response == null) {
      throw new IOException("网络请求失败");
    }
    return response;
  }

  // 实际链接请求
  private Response doRequest(Chain chain, Request request) {
    logE(">>>拦截器-开始请求");

    Runnable overTime = ()->{
      //请求超时拦截
      logE("取消网络请求");
      // Cancels the whole call rather than only this attempt. An in-flight proceed then fails, and
      // its exception is swallowed below.
      chain.call().cancel();
    };

    logE("开启超时拦截");
    handler.postDelayed(overTime, delayMillis);

    Response response = null;
    try {
      // 调用拦截链上请求，返回响应体
      response = chain.proceed(request);
    } catch(Exception exception) {
      logE(">>>拦截器-响应异常：" + exception.getMessage());
    }

    logE("removeCallbacksAndMessages");
    // The timer is removed on both the success and the failure path, so a finished attempt cannot
    // be cancelled later.
    handler.removeCallbacks(overTime);
    return response;
  }

  // 切换服务器
  private String switchServer(String srcUrl, int srcL, int tagL){
    if (tagL >= AllBaseUrl.length && srcL >= AllBaseUrl.length) {
      return srcUrl;
    }

    String tagLocation = AllBaseUrl[tagL];
    String srcLocation = AllBaseUrl[srcL];

    return srcUrl.replace(srcLocation, tagLocation);
  }

  private void logE(String msg) {
  }
}
