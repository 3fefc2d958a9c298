/*
 * Declares a request to delete one business info entry by its id.
 */
package com.garlatro.ui.my.presenter;

public interface DeleteBusinessInfoPresenter {
    void requestDeleteBusinessInfo(int business_id);

}
