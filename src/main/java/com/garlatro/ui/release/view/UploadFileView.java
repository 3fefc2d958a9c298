/*
 * Callback that receives the RightOrNotEntity from UploadFilePresenterImpl's upload.
 */
package com.garlatro.ui.release.view;

import com.garlatro.bean.RightOrNotEntity;

public interface UploadFileView {
    void returnUploadFileResult(RightOrNotEntity data);
}
