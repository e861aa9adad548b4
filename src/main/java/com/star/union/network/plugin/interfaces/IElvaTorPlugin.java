package com.star.union.network.plugin.interfaces;

import android.app.Activity;
import android.app.Application;

/**
 * Base contract for every plugin: init receives both the Application and the current Activity.
 */
public interface IElvaTorPlugin {
    /**
     * 初始化
     * @param application 实例
     * @param activity      实例
     */
    void init(Application application, Activity activity);
}
