/*
 * Hosts a questionnaire page in a WebView. onCreate reads link, question_json, question_id and
 * title from the intent, shows the title, and loads the link only when it is non-empty.
 * initWebViewParams sets options, exposes AndroidToJs to page script as android, shows the shared
 * NLoadingDialog when a page starts, and dismisses it when the page finishes or fails. Page script
 * can read userInfo through getinfo and rename the title through setTitle. It can also call close,
 * which passes question_id to ElvaTorSDK's question listener, if one is set, and then finishes.
 */
package com.star.union.starunion.unity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.star.union.network.ElvaTorSDK;
import com.star.union.starunion.R;
import com.star.union.starunion.ResUtils;
import com.star.union.starunion.Utils.StatusBarCompat;
import com.star.union.starunion.account.NLoadingDialog;

/**
 * 问卷调查界面
 */
public class QuestionActivity extends AppCompatActivity {
  /**
   * Created on the first showProgress call and reused afterwards, so at most one loading dialog
   * exists per activity.
   */
  private NLoadingDialog loadingDialog;
  private String userInfo;
  private String question_id;

  private TextView txt_Title;

  /**
   * @dw 设置沉浸式状态栏的
   * */
  @SuppressLint({"AppCompatCustomView"})
  private void addStatusViewWithColor(Activity activity, int color) {
    ViewGroup content = (ViewGroup)activity.findViewById(android.R.id.content);
    View statusView = new View(activity);
    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, this.getStatusBarHeight());
    statusView.setBackgroundColor(color);
    content.addView(statusView, params);
  }

  public void closeProgress() {
    // Does nothing if no dialog was ever created. If dismiss throws, the exception is printed and
    // not rethrown.
    if (this.loadingDialog != null) {
      try {
        this.loadingDialog.dismiss();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

  }

  @SuppressLint({"InternalInsetResource", "DiscouragedApi"})
  public int getStatusBarHeight() {
    // Looks up the platform's status_bar_height dimension by name. An id of 0 means it was not
    // found, and the method then returns 0 pixels.
    int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
    return resourceId > 0 ? this.getResources().getDimensionPixelSize(resourceId) : 0;
  }

  @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
  public void initWebViewParams(final WebView webView, String url) {

    try {
      webView.getSettings().setJavaScriptEnabled(true);
      webView.setBackgroundColor(Color.WHITE);
      webView.getBackground();
    } catch (Exception e) {
      e.printStackTrace();
    }

    webView.setVerticalScrollBarEnabled(false);
    webView.setHorizontalScrollBarEnabled(false);
    webView.getSettings().setAllowFileAccess(true);
    webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    webView.clearCache(true);
    webView.getSettings().setDomStorageEnabled(true);
    //Js设置
    webView.addJavascriptInterface(new AndroidToJs(), "android");
    webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
    webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView view, String pageUrl) {
        super.onPageFinished(view, pageUrl);

        // onPageFinished and onReceivedError can both fire for one load, so closeProgress may run
        // twice.
        closeProgress();
      }

      @Override
      public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {

        super.onPageStarted(view, pageUrl, favicon);

        // Passing true for cancelable lets the back key dismiss the dialog while the page is
        // loading.
        showProgress("", true);
      }

      @Override
      public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        closeProgress();
      }
    });

    webView.loadUrl(url);

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Feature id 1 is Window.FEATURE_NO_TITLE, and it must be requested before the content view is
    // set.
    this.supportRequestWindowFeature(1);
    super.onCreate(savedInstanceState);
    setContentView(ResUtils.id(this, R.layout.activity_question));
    StatusBarCompat.compat(this, Color.BLUE);
    WebView webView = (WebView)this.findViewById(ResUtils.id(this, R.id.star_web_question));
    txt_Title = (TextView) this.findViewById(ResUtils.id(this, R.id.txt_title));
    Intent intent = this.getIntent();
    if (intent != null) {
      String link = intent.getStringExtra("link");

      userInfo =intent.getStringExtra("question_json");
      question_id = intent.getStringExtra("question_id");
      txt_Title.setText(intent.getStringExtra("title"));

      // An empty or missing link leaves the WebView unconfigured and blank, with no loading
      // dialog.
      if (!TextUtils.isEmpty(link)) {
        this.initWebViewParams(webView, link);
      }
    }

    findViewById(ResUtils.id(this, R.id.img_close)).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        QuestionActivity.this.finish();
      }
    });



  }

  /**
   * The first call only creates the dialog, so the title is applied only on later calls. Clearing
   * the listeners each time stops a cancel listener set by the three-argument form from
   * persisting. show() is skipped when the dialog is already visible.
   */
  public Dialog showProgress(CharSequence title, boolean cancelable) {
    try {
      if (this.loadingDialog == null) {
        this.loadingDialog = new NLoadingDialog(this);
      } else {
        this.loadingDialog.setTitle(title);
      }

      this.loadingDialog.setOnCancelListener(null);
      this.loadingDialog.setOnDismissListener(null);
      this.loadingDialog.setOnKeyListener(null);
      this.loadingDialog.setCancelable(cancelable);
      this.loadingDialog.setCanceledOnTouchOutside(false); //触摸其他区域不会取消
      if (!this.loadingDialog.isShowing()) {
        this.loadingDialog.show();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return this.loadingDialog;
  }

  /**
   * Unlike the two-argument form, this calls show() even when the dialog is already visible.
   */
  public Dialog showProgress(CharSequence title, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
    try {
      if (this.loadingDialog == null) {
        this.loadingDialog = new NLoadingDialog(this);
      } else {
        this.loadingDialog.setTitle(title);
      }

      this.loadingDialog.setOnCancelListener(cancelListener);
      this.loadingDialog.setOnDismissListener(null);
      this.loadingDialog.setOnKeyListener(null);
      this.loadingDialog.setCancelable(cancelable);
      this.loadingDialog.setCanceledOnTouchOutside(false);
      this.loadingDialog.show();
    } catch (Exception e) {
      e.printStackTrace();
    }

    return this.loadingDialog;
  }

  public class AndroidToJs {
    /**
     * @dw 关闭当前的问卷回调参数
     * */
    @JavascriptInterface
    public void close(){

      // If no question listener is set, the page only closes. question_id is null when the extra
      // was absent.
      if(ElvaTorSDK.getInstance().getQuestionListener() != null){
        Log.d("QuestionActivity","当前问卷id为："+question_id);
        ElvaTorSDK.getInstance().getQuestionListener().onQue(question_id);
      }
      QuestionActivity.this.finish();
    }

    /**
     *
     * @dw 返回用户各类参数
     * */
    @JavascriptInterface
    public String getinfo(){
      // Returns the question_json extra exactly as received, or null if the extra or the intent
      // was missing.
      return userInfo;
    }

    /**
     * @param title
     * 设置Title的名称
     * */
    @JavascriptInterface
    public void setTitle(String title){
      // JS 回调不在主线程，需切回主线程更新视图
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          txt_Title.setText(title);
        }
      });

    }
  }
}
