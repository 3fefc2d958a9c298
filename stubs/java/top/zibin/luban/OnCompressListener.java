// Stand-in for top.zibin:Luban (image compression), not served by Maven Central: written for this app.
package top.zibin.luban;

import java.io.File;

/**
 * onStart is called in launch(); onSuccess and onError on the main thread.
 */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
