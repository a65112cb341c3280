package com.cyrorex.commonlib.forjava.base.mvvm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * A view model with its model and the subscriptions it has made.
 */
public abstract class BaseViewModel<M> extends AndroidViewModel {

    protected final String TAG = getClass().getSimpleName();

    public M mModel;

    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public BaseViewModel(@NonNull Application application) {
        super(application);
        mModel = createModel();
    }

    protected abstract M createModel();

    public void addSubscribe(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    /** Cancels the subscriptions made so far; later ones are kept again. */
    public void clearSubscribe() {
        mCompositeDisposable.clear();
    }

    public void dispose() {
        mCompositeDisposable.dispose();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        dispose();
    }
}
