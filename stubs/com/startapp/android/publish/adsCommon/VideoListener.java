// Stand-in for the StartApp ad SDK, which is not served here: only what this app calls.
package com.startapp.android.publish.adsCommon;

public interface VideoListener {

    void onVideoCompleted();
}
