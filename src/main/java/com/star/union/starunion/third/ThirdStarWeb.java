/*
 * Wraps an optional web SDK for H5 questionnaires and device-level checks, calling it entirely
 * through reflection so the app still runs when that SDK is absent. Each public method first
 * fetches the SDK's api object through getSdkApi and returns silently if it is null. It then looks
 * up the target method by exact name and parameter types and invokes it; reflective errors are
 * printed, not thrown. getDeviceLevel passes a dynamic proxy as the callback, and the proxy relays
 * the result to the ElvaTorSDK listeners.
 */
package com.star.union.starunion.third;

import android.content.Context;
import android.util.Log;

import com.star.union.network.ElvaTorSDK;
import com.star.union.network.listener.IElvaTorListener;
import com.star.union.network.utils.Logger;
import com.star.union.network.utils.ElvaTorUtil;
import com.elvator.sdk.web.StarSdkApi;
import com.elvator.sdk.web.listener.DeviceLevelCallbackListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

public class ThirdStarWeb {
    private static ThirdStarWeb instance;

    public synchronized static ThirdStarWeb getInstance() {
        if (instance == null) {
            instance = new ThirdStarWeb();
        }
        return instance;
    }

    /**
     * Creates a new StarSdkApi on every call and returns whatever its getSdkApi returns; the
     * result is null when the class is missing or any reflective step fails.
     */
    private Object getSdkApi() {
        Object sdkApiObj = null;
        if (!ElvaTorUtil.isPresent("com.elvator.sdk.web.StarSdkApi")) {
            Log.e("ElvaTorSDK", "严重警告：没有找到StarWebSdk相关的依赖，相关服务不可用，如果调用相关API可能会出现崩溃！！！！");
            return sdkApiObj;
        }

        try {
            // Class.newInstance needs an accessible no-argument constructor; otherwise the
            // exception is caught below and null is returned.
            Object starSdkApi = StarSdkApi.class.newInstance();
            Method method = StarSdkApi.class.getMethod("getSdkApi");
            sdkApiObj = method.invoke(starSdkApi);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException | InstantiationException e) {
            e.printStackTrace();
        }
        return sdkApiObj;
    }

    // Forwards the web SDK's device level callback to the registered listeners
    private Object listenerWrapper(Class<?> listener) {
        Object listenerObj = null;
        try {
            listenerObj = Proxy.newProxyInstance(listener.getClassLoader(), new Class[]{listener},
                    (Object proxy, Method method, Object[] args) -> {
                        String methodName = method.getName();
                        Logger.d("methodName:" + methodName + ">>>>args:" + args.length);
                        if (methodName.equals("deviceLevelCallback")) {
                            // Arguments are cast by position, an int code then a message then a
                            // level code, and all three are forwarded unchanged.
                            int code = (int) args[0];
                            String msg = (String) args[1];
                            String levelCode = (String) args[2];
                            Logger.d("deviceLevelCallback>>>>code:" + code + "\nmsg:" + msg + "\nlevelCode:" + levelCode);
                            List<IElvaTorListener> listeners = ElvaTorSDK.getInstance().getElvaTorListeners();
                            for (int i = 0; i < listeners.size(); i++) {
                                listeners.get(i).deviceLevelCallback(code, msg, levelCode);
                            }
                        }
                        return null;
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listenerObj;
    }

    public void setDeBug(boolean debug) {
        try {
            Object sdkApiObj = getSdkApi();
            if (sdkApiObj == null) return;
            // getMethod matches exact parameter types, so the SDK method must be declared with a
            // primitive boolean.
            Method method = sdkApiObj.getClass().getMethod("setDeBug", boolean.class);
            method.invoke(sdkApiObj, debug);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    //中台sdk初始化
    @Deprecated
    public void init(String environment, int gameId, String language, String streamKey, String publicKey) {
        try {
            // The stream key is masked in the log, while the public key is printed in full.
            Logger.d("初始化中台问卷\n" +
                    "environment:" + environment + "\n" +
                    "gameId:" + gameId + "\n" +
                    "deviceLanguage:" + language + "\n"
                    + "signKey:***\n"
                    + "publicKey:" + publicKey
            );
            Object sdkApiObj = getSdkApi();
            if (sdkApiObj == null) return;
            // Looked up with Integer rather than int, so the SDK method must take a boxed Integer;
            // invoke autoboxes gameId to match.
            Method method = sdkApiObj.getClass().getMethod("init", String.class, Integer.class, String.class, String.class, String.class);
            method.invoke(sdkApiObj, environment, gameId, language, streamKey, publicKey);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    //中台sdk初始化
    public void init(Context context, int gameId, String language) {
        try {
            Logger.d("初始化中台问卷\n" +
                    "gameId:" + gameId + "\n" +
                    "deviceLanguage:" + language
            );
            Object sdkApiObj = getSdkApi();
            if (sdkApiObj == null) {
                return;
            }
            // Same boxed Integer lookup as the older init, with a Context in place of the
            // environment and keys.
            Method method = sdkApiObj.getClass().getMethod("init", Context.class, Integer.class, String.class);
            method.invoke(sdkApiObj, context, gameId, language);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转H5问卷
     */
    public void jumpWeb(Context context, String jumpInfo) {
        try {
            Logger.d("跳转问卷SDK->jumpInfo:" + jumpInfo);

            Object sdkApiObj = getSdkApi();
            if (sdkApiObj == null) return;
            Method method = sdkApiObj.getClass().getMethod("jumpWeb", Context.class, String.class);
            method.invoke(sdkApiObj, context, jumpInfo);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取设备性能等级
     */
    public void getDeviceLevel(Context context) {
        try {
            Logger.d("获取设备性能等级");

            Object sdkApiObj = getSdkApi();
            if (sdkApiObj == null) return;
            Method method = sdkApiObj.getClass().getMethod("getDeviceLevel", Context.class, DeviceLevelCallbackListener.class);
            // A new proxy is built on each call; if creating it fails, null is passed as the
            // listener.
            method.invoke(sdkApiObj, context, listenerWrapper(DeviceLevelCallbackListener.class));
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

}
