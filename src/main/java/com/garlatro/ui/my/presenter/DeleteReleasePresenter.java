/*
 * Declares a request to delete one release identified by a news id.
 */
package com.garlatro.ui.my.presenter;

public interface DeleteReleasePresenter {

    void requestDeleteRelease(int news_id);
}
