// Part of the Play asset delivery stand-in: a Task whose result (or failure) the AssetPackManager stand-in knows when
// it hands it out; listeners run on the main looper.
package com.google.android.play.core.assetpacks;

import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.RuntimeExecutionException;
import com.google.android.play.core.tasks.Task;

final class PackTask<T> extends Task<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private T result;
    private RuntimeExecutionException failure;

    PackTask<T> succeed(T result) {
        this.result = result;
        return this;
    }

    PackTask<T> fail(Exception cause, int errorCode) {
        failure = new RuntimeExecutionException(cause, errorCode);
        return this;
    }

    @Override
    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        MAIN.post(() -> listener.onComplete(this));
        return this;
    }

    @Override
    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        if (failure == null) {
            MAIN.post(() -> listener.onSuccess(result));
        }
        return this;
    }

    @Override
    public T getResult() {
        if (failure != null) {
            throw failure;
        }
        return result;
    }
}
