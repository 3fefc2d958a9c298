package com.garlatro.ui.convenience.presenter;

/**
 * Contract for loading a single convenience entry by its news_id.
 */
public interface GetConvenienceDetailPresenter {
    void requestConvenienceDetail(int news_id);

    /** Drops the request in flight, so its answer never reaches a closed screen. */
    void dispose();
}
