// Stand-in for Play services' task listener (Google's task library is not served here).
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
