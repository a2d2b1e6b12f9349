package com.google.android.gms.tasks;

/**
 * Stand-in for the Play services task listener, used with the sign-in stand-in.
 */
public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
