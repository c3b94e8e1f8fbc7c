package unnamed;

import android.content.Context;

import com.startapp.android.publish.adsCommon.StartAppAd;

public class AdManager {

    // Interstitial ad, shown when a screen opens and after every fifth Great Video.
    public static void showAd(Context context) {
        new StartAppAd(context).showAd();
    }
}
