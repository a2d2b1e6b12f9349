package com.google.android.gms.tasks;

import android.app.Activity;

/**
 * Stand-in for the Play services Task, used with the sign-in stand-in: a task that has already
 * completed, successfully unless it carries an exception.
 */
public class Task<T> {
    private final Exception exception;

    public Task(Exception exception) {
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public Exception getException() {
        return exception;
    }

    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }
}
