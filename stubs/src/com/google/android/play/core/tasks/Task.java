// Stand-in for com.google.android.play.core.tasks.Task (Play Core 1.x, not served): a result that arrives later;
// listeners run on the main looper. The Play asset delivery stand-in (…play.core.assetpacks) completes it.
package com.google.android.play.core.tasks;

/**
 * Lacks the library's isSuccessful, getException and addOnFailureListener.
 */
public abstract class Task<ResultT> {
    public abstract Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener);

    public abstract Task<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener);

    /** The result; throws RuntimeExecutionException when the task failed. */
    public abstract ResultT getResult();
}
