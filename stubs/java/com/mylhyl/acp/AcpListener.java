// Stand-in for com.mylhyl:acp (Acp runtime permissions), not served by Maven Central: written for this app.
package com.mylhyl.acp;

import java.util.List;

public interface AcpListener {
    /**
     * Every asked permission is held.
     */
    void onGranted();

    /**
     * The permissions the user refused.
     */
    void onDenied(List<String> permissions);
}
