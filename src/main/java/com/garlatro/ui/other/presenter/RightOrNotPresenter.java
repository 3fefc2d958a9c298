/*
 * Presenter contract that starts the parameterless RightOrNot request.
 */
package com.garlatro.ui.other.presenter;

public interface RightOrNotPresenter {

 void requestRightOrNotInfo();

}
