/*
 * Receives whether a share preparation succeeded and the path of the file it produced.
 */
package com.eldaro.audiotofile.share;

public interface ShareCallback {
    void toDoFinish(boolean result, String srtPath);
}
