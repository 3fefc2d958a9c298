// Stand-in for com.aspsine:irecyclerview (IRecyclerView), not served by Maven Central: written for this app.
package com.aspsine.irecyclerview;

/**
 * Told when the user pulls the list down past the refresh header and lets go.
 */
public interface OnRefreshListener {
    void onRefresh();
}
