/*
 * Connects the app to an optional customer-service chat library that is reached only through
 * reflection, so nothing here needs that library at compile time. Each public call gets an API
 * object from getCustomerManage, looks up the named method by its exact signature and invokes it;
 * reflection failures are printed and swallowed. Replies come back through dynamic proxies built
 * by listenerWrapper, which turn unread-count and init results into calls on every listener
 * registered with ElvaTorSDK. updateUserInfo caches three account ids in the singleton, and the
 * unread-count JSON reads them, so it should run before queryUnreadMessageNumber for those keys to
 * appear.
 */
package com.star.union.starunion.third;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.star.union.network.ElvaTorSDK;
import com.star.union.network.listener.IElvaTorListener;
import com.star.union.network.utils.ElvaTorUtil;
import com.elvator.chat.sdk.common.listener.QueryUnreadMessageListener;
import com.elvator.chat.sdk.common.listener.SdkInitCallbackListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

import org.json.JSONObject;

public class ThirdChat {
    /**
     * Filled only by updateUserInfo and read by the unread-message proxy branch; they stay null
     * until updateUserInfo runs.
     */
    private String sdkAccountId,cpAccountId,playerId;
    private static ThirdChat instance = null;

    /**
     * Lazily creates the one shared instance; synchronized so two threads calling first cannot
     * each create one.
     */
    public static synchronized ThirdChat getInstance() {
        if (instance == null) {
            instance = new ThirdChat();
        }
        return instance;
    }

    /**
     * Returns the library's API object, or null when the class is absent or any reflective step
     * fails, and every caller treats null as a reason to skip its call. A new library object is
     * constructed on each call, so any state kept between calls depends on what getSdkApi hands
     * back.
     */
    private Object getCustomerManage() {
        String className = "com.elvator.chat.sdk.StarChatSdk";
        if (!ElvaTorUtil.isPresent(className)) {
            Log.e("ElvaTorSDK", "严重警告：没有找到客诉相关的依赖，相关服务不可用，如果调用相关API可能会出现崩溃！！！！");
            return null;
        }
        try {
            if (true) {
                Class<?> starChatSdkClass = Class.forName(className);
                // newInstance needs an accessible no-argument constructor on the library class, or
                // it throws and the method returns null.
                Object starChatSdkObject = starChatSdkClass.newInstance();
                Method method = starChatSdkClass.getMethod("getSdkApi");
                Object chatEntityManage = method.invoke(starChatSdkObject);
                return chatEntityManage;
            }
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException | ClassNotFoundException |
                 InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Wraps the given listener interface in a dynamic proxy that dispatches on the method name and
     * fans results out to every registered ElvaTor listener.
     */
    private Object listenerWrapper(Class<?> clazz) {
        try {
            // The handler receives every interface method by name; methods other than the two
            // matched below fall through and return null, so the wrapped interfaces are expected
            // to have void callbacks.
            Object listener = Proxy.newProxyInstance(clazz.getClassLoader(), new Class[]{clazz}, (proxy, method, args) -> {
                // 当接口方法被调用时，这里的代码会执行
                // 你可以在这里处理回调逻辑
                String methodName = method.getName();
                Log.d("STAR_LOG_D", "methodName:"+methodName+">>>>args:"+args[0]);
                // 根据methodName做处理
                if (methodName.equals("queryUnreadMessageBack")) {
                    // The unread count arrives boxed and is unboxed by the cast.
                    int badge = (int) args[0];
                    Log.d("STAR_LOG_D", "未读消息数量："+badge);
                    //{"badge":1,"cp_account_id":cp账号ID,"cp_active_player_id":当前角色ID,"sdk_account_id":"自有账号ID"}
                    JSONObject jsonObject = new JSONObject();
                    // With badge 3 and all ids set the JSON reads
                    // {"badge":3,"sdk_account_id":…,"cp_account_id":…,"cp_active_player_id":…};
                    // org.json's put removes a key whose value is null, so ids never set are left
                    // out of the string.
                    jsonObject.put("badge", badge);
                    jsonObject.put("sdk_account_id", sdkAccountId);
                    jsonObject.put("cp_account_id", cpAccountId);
                    jsonObject.put("cp_active_player_id", playerId);
                    // Each registered listener gets the same JSON string, in list order.
                    List<IElvaTorListener> elvaTorListeners = ElvaTorSDK.getInstance().getElvaTorListeners();

                    for (int i = 0; i < elvaTorListeners.size(); i++) {
                        elvaTorListeners.get(i).unReadMessage(jsonObject.toString());
                    }
                }else {
                    if (methodName.equals("sdkInitCallback")) {
                        // The init callback's arguments are read as an int code followed by a
                        // String message.
                        int code = (int) args[0];
                        String msg = (String) args[1];
                        Log.d("STAR_LOG_D", "listenerWrapper--客服初始化结果code:"+code+">>>>msg:"+msg);
                        List<IElvaTorListener> elvaTorListeners = ElvaTorSDK.getInstance().getElvaTorListeners();

                        for (int i = 0; i < elvaTorListeners.size(); i++) {
                            elvaTorListeners.get(i).customerSdkInit(code, msg);
                        }
                    }
                }
                return null;
            });
            return listener;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Meant for application start-up, before the other calls. Unlike the other methods, an
     * InstantiationException here is rethrown as a RuntimeException, so a library class that
     * cannot be constructed crashes the caller instead of being logged.
     */
    public void initApplication(Application application) {
        String className = "com.elvator.chat.sdk.StarChatSdk";
        if (!ElvaTorUtil.isPresent(className)) {
            Log.e("ElvaTorSDK", "严重警告：没有找到客诉相关的依赖，相关服务不可用，如果调用相关API可能会出现崩溃！！！！");
            return;
        }
        try {
            if (true) {
                Class<?> starChatSdkClass = Class.forName(className);
                Object starChatSdkObject = starChatSdkClass.newInstance();
                Method method = starChatSdkClass.getMethod("initApplication", Application.class);
                method.invoke(starChatSdkObject, application);
            }
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException |
                 ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * The init result comes back asynchronously through the proxy and reaches each listener's
     * customerSdkInit.
     */
    public void initConfig(Activity activity) {
        try {
            if (true) {

                Object customerManage = getCustomerManage();
                if (customerManage != null) {
                    Class<?> customerManageClass = customerManage.getClass();
                    // The listener type is loaded by name so the parameter list matches the
                    // library method exactly; getMethod fails on any mismatch.
                    Method method = customerManageClass.getMethod("initConfig", Activity.class, Class.forName("com.elvator.chat.sdk.common.listener.SdkInitCallbackListener"));
                    // If listenerWrapper fails it returns null, and the library then receives a
                    // null listener.
                    method.invoke(customerManage, activity, listenerWrapper(SdkInitCallbackListener.class));
                }
            }
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException |
                 ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The three ids are cached before the reflective call, so they are kept even when the library
     * is missing; all seven strings are forwarded in the same order.
     */
    public void updateUserInfo(String uid, String sdkAccountId, String cpAccountId, String playerId, String openId, String accessToken, String from) {
        this.sdkAccountId = sdkAccountId;
        this.cpAccountId = cpAccountId;
        this.playerId = playerId;
        try {
            if (true) {
                Object customerManage = getCustomerManage();

                if (customerManage != null) {
                    Class<?> customerManageClass = customerManage.getClass();
                    // Requires a method taking exactly seven String parameters; otherwise
                    // NoSuchMethodException is printed and nothing is sent.
                    Method method = customerManageClass.getMethod("updateUserInfo", String.class, String.class, String.class, String.class, String.class, String.class, String.class);
                    method.invoke(customerManage, uid, sdkAccountId, cpAccountId, playerId, openId, accessToken, from);
                }
            }
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            e.printStackTrace();
        }
    }


    /**
     * Looked up with primitive boolean, so the library method must take boolean, not Boolean;
     * invoke unboxes the autoboxed argument.
     */
    public void setDeBug(boolean isDeBug) {
        try {
            if (true) {
                Object customerManage = getCustomerManage();
                if (customerManage != null) {
                    Class<?> customerManageClass = customerManage.getClass();
                    Method method = customerManageClass.getMethod("setDebug", boolean.class);
                    method.invoke(customerManage, isDeBug);
                }
            }
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the user id to the library's loginCustomer.
     */
    public void loginCustomer(String uid) {
        try {
            if (true) {
                Object customerManage = getCustomerManage();
                if (customerManage != null) {
                    Class<?> customerManageClass = customerManage.getClass();
                    Method method = customerManageClass.getMethod("loginCustomer", String.class);
                    method.invoke(customerManage, uid);
                }
            }
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    /**
     * The count is delivered later to the proxy's queryUnreadMessageBack branch, which builds the
     * JSON and notifies each listener.
     */
    public void queryUnreadMessageNumber() {
        try {
            if (true) {
                Object customerManage = getCustomerManage();
                if (customerManage != null) {
                    Class<?> customerManageClass = customerManage.getClass();
                    Method method = customerManageClass.getMethod("queryUnreadMessageNumber", Class.forName("com.elvator.chat.sdk.common.listener.QueryUnreadMessageListener"));
                    method.invoke(customerManage, listenerWrapper(QueryUnreadMessageListener.class));
                }
            }
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException |
                 ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes no arguments and returns nothing to the caller.
     */
    public void openFAQ() {
        try {
            if (true) {
                Object customerManage = getCustomerManage();
                if (customerManage != null) {
                    Class<?> customerManageClass = customerManage.getClass();
                    Method method = customerManageClass.getMethod("openFAQ");
                    method.invoke(customerManage);
                }
            }
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the entry string through unchanged.
     */
    public void jumpToEntry(String entry) {
        try {
            if (true) {
                Object customerManage = getCustomerManage();
                if (customerManage != null) {
                    Class<?> customerManageClass = customerManage.getClass();
                    Method method = customerManageClass.getMethod("jumpToEntry", String.class);
                    method.invoke(customerManage, entry);
                }
            }
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    /**
     * Like every other call, this fetches a fresh API object through getCustomerManage rather than
     * reusing one.
     */
    public void onDestroy() {
        try {
            if (true) {
                Object customerManage = getCustomerManage();
                if (customerManage != null) {
                    Class<?> customerManageClass = customerManage.getClass();
                    Method method = customerManageClass.getMethod("onDestroy");
                    method.invoke(customerManage);
                }
            }
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the token string unchanged.
     */
    public void setFireBaseToken(String token) {
        try {
            if (true) {
                Object customerManage = getCustomerManage();
                if (customerManage != null) {
                    Class<?> customerManageClass = customerManage.getClass();
                    Method method = customerManageClass.getMethod("setFireBaseToken", String.class);
                    method.invoke(customerManage, token);
                }
            }
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            e.printStackTrace();
        }
    }


}
