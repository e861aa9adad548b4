/*
 * Shows a real-name verification page in a WebView. onCreate reads the URL from the
 * auth_real_name_url extra, finds the progress bar and refresh image, then passes the WebView to
 * initWebViewParams. That method sets options, exposes a JavaScript bridge named webkit and loads
 * the URL. A page start hides the refresh image, a load error shows it, and tapping it reloads.
 * When the page calls gmoCloseScreen, the activity finishes and every IElvaTorListener held by
 * ElvaTorSDK receives closeAuthRealName.
 */
package com.star.union.starunion.unity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.star.union.network.ElvaTorSDK;
import com.star.union.network.listener.IElvaTorListener;
import com.star.union.network.utils.Logger;
import com.star.union.starunion.R;

import java.util.List;

/**
 * 实名认证界面
 */
public class AuthRealNameActivity extends AppCompatActivity {

    private ImageView imgRefresh;
    private ProgressBar progressBar;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void initWebViewParams(final WebView mWebView, String url) {
        // Only enabling JavaScript and setting the background are guarded here. If they throw, the
        // stack trace is printed and setup carries on.
        try {
            WebSettings s = mWebView.getSettings();
            s.setJavaScriptEnabled(true);
            mWebView.setBackgroundColor(Color.WHITE);
            mWebView.getBackground();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.getSettings().setAllowFileAccess(true);
        // No-cache mode combined with clearing the cache makes each load fetch from the network
        // instead of reusing stored copies.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.clearCache(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        //Js设置
        mWebView.addJavascriptInterface(new JavaScriptInterface(this), "webkit");
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Blocks http sub-resources on an https page instead of loading them.
        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        //WebViewClient就是帮助WebView去处理一些页面控制和请求通知的
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each new load shows the WebView and hides the refresh image, so a retry clears
                // the error state set below.
                mWebView.setVisibility(View.VISIBLE);
                imgRefresh.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // This callback also fires for failed sub-resources, not only the main page, so
                // one broken asset can show the refresh image. The WebView is left visible.
                imgRefresh.setVisibility(View.VISIBLE);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Logger.d("当前网页加载进度：" + newProgress);
                progressBar.setProgress(newProgress);

                // The bar is hidden at 100 and nothing here shows it again, so a reload after one
                // full load displays no progress.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }

            }
        });
        mWebView.loadUrl(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_real_name);
        // The URL is logged and passed to initWebViewParams without checking for null or empty.
        String url = getIntent().getStringExtra("auth_real_name_url");
        Logger.d("当前实名认证的网链地址为："+url);
        WebView webView = (WebView) findViewById(R.id.star_webView_auth_real_name);
        // Both fields must be assigned before initWebViewParams runs, because its callbacks
        // dereference them.
        progressBar = (ProgressBar) findViewById(R.id.bar);
        imgRefresh = (ImageView) findViewById(R.id.img_refresh);
        imgRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads whatever page the WebView currently holds, which is usually the one that
                // failed.
                webView.reload();
            }
        });
        initWebViewParams(webView,url);


    }


    public class JavaScriptInterface {
        Context context;

        /**
         * 实例化
         */
        JavaScriptInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void gmoCloseScreen() {
            // finish() only schedules the close, so the listener loop below still runs. Because
            // this is a JavaScript bridge call, it runs off the main thread, and so do the
            // listeners it calls.
            AuthRealNameActivity.this.finish();
            List<IElvaTorListener> elvaTorListeners = ElvaTorSDK.getInstance().getElvaTorListeners();
            for(int i=0;i < elvaTorListeners.size(); i++){
                elvaTorListeners.get(i).closeAuthRealName();
            }
        }

    }
}
