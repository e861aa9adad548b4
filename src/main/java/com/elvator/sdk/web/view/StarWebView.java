/*
 * A WebView that applies one fixed configuration in both constructors. It enables JavaScript, DOM
 * storage, databases and geolocation; it disables zoom, multiple windows, scroll bars and
 * cross-origin access from file URLs; it clears the cache; and it points the geolocation database
 * at an app-private directory.
 */
package com.elvator.sdk.web.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * webView设置
 */
@SuppressLint({"NewApi", "SetJavaScriptEnabled", "JavascriptInterface"})
public class StarWebView extends WebView {

  // Kept so that initWebView can resolve the application's private database directory.
  Context context;

  public StarWebView(Context context) {
    super(context);
    this.context = context;
    // Both constructors run the same initWebView, so a view created in code and one inflated from
    // XML are configured identically.
    initWebView(this);
  }

  // 设置webView的参数
  @SuppressLint({"NewApi", "SetJavaScriptEnabled", "JavascriptInterface"})
  @SuppressWarnings("deprecation")
  private void initWebView(WebView webView) {

    WebSettings setting = webView.getSettings();

    //====================支持app使用js======================
    setting.setJavaScriptEnabled(true);
    //====================js支持打开新窗口======================
    setting.setJavaScriptCanOpenWindowsAutomatically(true);

    //====================文件访问======================
    setting.setAllowFileAccess(true);

    //====================布局======================
    setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
    // 用于设置webView放大、缩小   ，设置是否支持缩放
    setting.setSupportZoom(false);
    setting.setMinimumFontSize(12);//设置最小的字号
    setting.setDefaultFontSize(14);// 设置Web视图的字体大小：  默认值为16
    setting.setBuiltInZoomControls(false);  // 设置启用或禁用缩放,
    setting.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
    setting.setUseWideViewPort(false);  //不使用宽视口
    setting.setSupportMultipleWindows(false);//设置弹窗禁止
    // Reapplies the mode that is currently set, so the mixed-content policy stays at its default.
    setting.setMixedContentMode(setting.getMixedContentMode());
    setting.setDomStorageEnabled(true);
    setting.setGeolocationEnabled(true);
    setting.setLoadWithOverviewMode(true);
    // Plugin content is loaded on demand rather than automatically.
    setting.setPluginState(WebSettings.PluginState.ON_DEMAND);

    setting.setAllowUniversalAccessFromFileURLs(false);//不允许file URL中的JS访问任意来源
    setting.setAllowFileAccessFromFileURLs(false);//不允许file URL中的JS访问其他file URL

    //====================滑动======================
    webView.setHorizontalScrollBarEnabled(false);//禁止WebView的水平滚动条
    webView.setVerticalScrollBarEnabled(false);//禁止WebView的垂直滚动条
    webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY); //视图滚动条

    //====================按需加载资源======================
    setting.setLoadsImagesAutomatically(true);//默认图片自动加载

    //====================分配内存======================
    webView.clearCache(true);//清空所有缓存

    //====================数据库======================
    setting.setDatabaseEnabled(true);

    // getDir creates the private "database" directory if it is missing and returns its path, which
    // is then used for geolocation data.
    String dir = context.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
    setting.setGeolocationDatabasePath(dir);

  }

  // 最终重写的构造函数(实现布局文件使用)
  public StarWebView(Context context, AttributeSet attrs) {

    super(context, attrs);
    this.context = context;
    initWebView(this);//配置websetting
  }

}
