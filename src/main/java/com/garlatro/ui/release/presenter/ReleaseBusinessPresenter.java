package com.garlatro.ui.release.presenter;

public interface ReleaseBusinessPresenter {
    /**
     * Returns at once. The outcome for id is delivered later, not returned.
     */
    void requestReleaseBusiness(String id);
}
