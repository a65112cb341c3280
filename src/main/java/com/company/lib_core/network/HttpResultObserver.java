/*
 * A base observer for server answers. A success code goes to onResponseSuccess, and any other code
 * goes, with the answer, to onResponseError, which IObserver does not do. A request that fails
 * outright only logs a warning in onError, so neither abstract method is called.
 */
package com.company.lib_core.network;

import android.util.Log;

import com.company.lib_core.bean.BaseResponseResult;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Splits the server's answers into success and error by their code; a failed request reaches onError.
 */
public abstract class HttpResultObserver<T extends BaseResponseResult> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T value) {
        if (value.isSuccess()) {
            onResponseSuccess(value);
        } else {
            onResponseError(value);
        }
    }

    public abstract void onResponseSuccess(T value);

    public abstract void onResponseError(T value);

    @Override
    public void onError(Throwable e) {
        Log.w("HttpResultObserver", "request failed: " + e);
    }

    @Override
    public void onComplete() {
    }
}
