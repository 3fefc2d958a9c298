// Stand-in for com.aspsine:irecyclerview (IRecyclerView), not served by Maven Central: written for this app.
package com.aspsine.irecyclerview;

/**
 * Told when the user scrolls the list to its end (the load-more footer comes into view).
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
