package com.garlatro.baserx;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * The one registry of running requests. clear() disposes them and stays usable for new ones.
 */
public class RxDisposeManager {
    private static final RxDisposeManager sInstance = new RxDisposeManager();

    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public static RxDisposeManager get() {
        return sInstance;
    }

    public void add(Disposable disposable) {
        mDisposables.add(disposable);
    }

    public void clear() {
        mDisposables.clear();
    }
}
