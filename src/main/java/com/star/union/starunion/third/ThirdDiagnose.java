/*
 * Runs an optional network trace through reflection: networkDiagnosis loads the trace task and its
 * listener interface by name, builds the task with a proxy listener and calls doTask. The proxy
 * appends each progress update to network_check_result and, on finish, passes the gathered text to
 * networkDiagnostics on every ElvaTorSDK listener. The buffer lives in the singleton and is
 * cleared at each start, so diagnoses that overlap share and reset one buffer.
 */
package com.star.union.starunion.third;

import android.content.Context;

import com.star.union.network.ElvaTorSDK;
import com.star.union.network.listener.IElvaTorListener;
import com.star.union.network.utils.Logger;
import com.star.union.network.utils.ElvaTorUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

public class ThirdDiagnose {

    /**
     * Text gathered from progress updates; null until the first networkDiagnosis call clears it to
     * "".
     */
    private String network_check_result;

    private static ThirdDiagnose instance = null;

    public static synchronized ThirdDiagnose getInstance() {
        if (instance == null) {
            instance = new ThirdDiagnose();
        }
        return instance;
    }

    private Object listenerWrapper(Class<?> clazz) {
        try {
            Object listener = Proxy.newProxyInstance(clazz.getClassLoader(), new Class[]{clazz}, (proxy, method, args) -> {
                // 当接口方法被调用时，这里的代码会执行
                // 你可以在这里处理回调逻辑
                String methodName = method.getName();
                // 根据methodName做处理
                if (methodName.equals("OnNetDiagnoFinished")) {
                    Logger.d("网络诊断结果："+network_check_result);
                    List<IElvaTorListener> elvaTorListeners = ElvaTorSDK.getInstance().getElvaTorListeners();
                    for (int i = 0; i < elvaTorListeners.size(); i++) {
                        elvaTorListeners.get(i).networkDiagnostics(network_check_result);
                    }
                } else if (methodName.equals("OnNetDiagnoUpdated")) {
                    Object param1 = args[0];
                    // Each update is added after a newline, so updates "a" then "b" give "\na\nb",
                    // with a leading newline.
                    network_check_result += "\n"+param1;
                }
                return null;
            });
            return listener;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void networkDiagnosis(Context context, String host) {
        try {
            String className = "com.star.networkdiagnosis.Task.TraceTask";
            // Returns silently when the trace library is absent, whereas reflective failures below
            // are rethrown as RuntimeException.
            if (!ElvaTorUtil.isPresent(className)) return;
            Logger.d("开始网络诊断！");
            network_check_result = "";
            Class<?> traceTaskClass = Class.forName(className);
            String listenerName = "com.star.networkdiagnosis.LDNetDiagnoService.LDNetDiagnoListener";
            Class<?> clazz = Class.forName(listenerName);
            // Requires a constructor taking exactly (Context, String, listener interface).
            Constructor<?> constructor = traceTaskClass.getDeclaredConstructor(Context.class, String.class, clazz);
            Object traceTask = constructor.newInstance(context, host, listenerWrapper(clazz));
            Method doTaskMethod = traceTaskClass.getMethod("doTask");
            doTaskMethod.invoke(traceTask);

        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException |
                 InstantiationException e) {
            throw new RuntimeException(e);
        }
    }
}
