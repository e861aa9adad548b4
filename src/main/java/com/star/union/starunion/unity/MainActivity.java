/*
 * A full-screen Unity host activity. On launch and on every new intent, it reads a referrer query
 * parameter from a VIEW deep link and passes it to ElvaTorSDK.setReferrer.
 */
package com.star.union.starunion.unity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

import com.star.union.network.ElvaTorSDK;
import com.star.union.network.utils.Logger;

/**
 * 你自己的主界面Activity（继承 StarUnityActivity 而不要直接继承自Activity或者AppCompatActivity）
 * 调用StarUnionSDK相关API的界面
 */

public class MainActivity extends StarUnityActivity {


    /**
     * 拿到归因的数据
     * @param intent
     */
    private void loadShareInfo(Intent intent){
        // Only ACTION_VIEW intents with data are read. A link without a referrer parameter passes
        // null to setReferrer. The log below runs only for a null intent, not for intents of other
        // kinds.
        if (intent != null){
            //获取分享过来的归因数据
            String action = intent.getAction();
            if (Intent.ACTION_VIEW.equals(action)) {
                Uri uri = intent.getData();
                if (uri != null) {
                    //获取归因的数据 referrer
                    String referrer = uri.getQueryParameter("referrer");
                    //将获取到的归因数据 referrer值，传入到SDK中
                    ElvaTorSDK.getInstance().setReferrer(referrer);
                }
            }
        }else{
            Logger.d("没有获取到归因数据");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置当前的Activity为全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //获取归因请求的数据
        loadShareInfo(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadShareInfo(intent);
    }
}
