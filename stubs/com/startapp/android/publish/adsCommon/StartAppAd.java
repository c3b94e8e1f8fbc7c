// Stand-in for the StartApp ad SDK, which is not served here: only what this app calls.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

/**
 * Loads at once and plays its "video" to the end as soon as it is shown. It pays nothing: the
 * reward is the activities' own work.
 */
public class StartAppAd extends Ad {

    public enum AdMode {
        REWARDED_VIDEO
    }

    private static final String TAG = "StartAppAd";

    private VideoListener videoListener;

    public StartAppAd(Context context) {
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    /**
     * Answers on the main thread, as an answer after loading would come.
     */
    public void loadAd(AdMode adMode, final AdEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onReceiveAd(StartAppAd.this);
            }
        });
    }

    public void showAd() {
        if (videoListener != null) {
            videoListener.onVideoCompleted();
        } else {
            Log.i(TAG, "Ad shown");
        }
    }
}
