/*
 * Declares one parameterless request for own info with care and fans counts.
 */
package com.garlatro.ui.my.presenter;

public interface MyInfoPresenter {
    void requestMyInfoAndCareAndFansNum();
}
