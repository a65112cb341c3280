package com.company.lib_core.network;

import com.company.lib_core.bean.BaseResponseResult;

import io.reactivex.Observer;

/**
 * Success by the answer's code; an error code and a failed request both reach onResponseError.
 */
public abstract class IObserver<T extends BaseResponseResult> implements Observer<T> {

    @Override
    public void onNext(T value) {
        if (value.isSuccess()) {
            onResponseSuccess(value);
        } else {
            onResponseError();
        }
    }

    public abstract void onResponseSuccess(T value);

    public abstract void onResponseError();

    @Override
    public void onError(Throwable e) {
        onResponseError();
    }

    @Override
    public void onComplete() {
    }
}
