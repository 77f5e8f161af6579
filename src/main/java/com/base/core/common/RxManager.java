package com.base.core.common;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Collects the subscriptions of one screen so that they can be cancelled together.
 */
public class RxManager {

    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public void add(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    /**
     * Disposes every subscription added so far. The manager stays usable, so later adds are
     * tracked again.
     */
    public void clear() {
        mCompositeDisposable.clear();
    }
}
