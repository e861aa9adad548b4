package com.star.union.network.plugin.interfaces;

import android.app.Activity;
import android.app.Application;

/**
 * Ad plugin, initialized through the shared plugin init and queried per key before showing.
 */
public interface IElvaTorAd extends IElvaTorPlugin {

    /**
     * 初始化
     * @param application 实例
     * @param activity      实例
     */
    @Override
    void init(Application application, Activity activity);

    /**
     * 展示广告
     * @param reqExchangeParamKey 广告位ID
     * @param activity 实例
     * @param adType    广告类型
     */
    void showAd(String reqExchangeParamKey, Activity activity, int adType);

    /**
     * Tells whether the ad for this key can be shown now.
     */
    boolean isReady(String key);

}
