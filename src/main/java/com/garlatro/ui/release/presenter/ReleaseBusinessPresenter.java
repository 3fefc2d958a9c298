package com.garlatro.ui.release.presenter;

public interface ReleaseBusinessPresenter {
    /**
     * Returns at once. The outcome for the content is delivered later, not returned.
     */
    void requestReleaseBusiness(String content);
}
