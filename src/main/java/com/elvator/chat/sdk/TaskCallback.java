/*
 * Reports a task's outcome; both callbacks receive a non-null TaskResult.
 */
package com.elvator.chat.sdk;

import androidx.annotation.NonNull;

public interface TaskCallback {

    /**
     * 数据处理成功
     */
    void onSuccess(@NonNull TaskResult taskResult);

    /**
     * 数据处理失败
     */
    void onFailure(@NonNull TaskResult error);
}
