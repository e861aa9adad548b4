// Stand-in for com.google.android.play.core.tasks.RuntimeExecutionException (Play Core 1.x, not served): thrown by
// Task.getResult() of a failed task, with the failure as its cause and the API's error code.
package com.google.android.play.core.tasks;

public class RuntimeExecutionException extends RuntimeException {
    private final int errorCode;

    public RuntimeExecutionException(Throwable cause, int errorCode) {
        super(cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
