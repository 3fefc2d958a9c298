// Stand-in for com.aspsine:irecyclerview (IRecyclerView), not served by Maven Central: written for this app.
package com.aspsine.irecyclerview;

/**
 * Implemented by a refresh header view to follow the pull: onStart when a pull (or a refresh set
 * from code) begins, onMove with the pulled distance, onRelease and onRefresh when the refresh
 * starts, onComplete when it ends and onReset once the header is hidden again.
 */
public interface RefreshTrigger {
    void onStart(boolean automatic, int headerHeight, int finalHeight);

    void onMove(boolean finished, boolean automatic, int moved);

    void onRefresh();

    void onRelease();

    void onComplete();

    void onReset();
}
