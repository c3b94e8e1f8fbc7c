/*
 * Runs a rewarded-video screen with a one-hour cooldown. A tap needs a network connection. With no
 * stored claimed flag, a rewarded video loads; otherwise checkCooldown measures the time since the
 * last confirmed reward. After an hour it clears the keys and loads a video; before that it shows
 * a countdown. Only a finished video opens the win dialog. Confirming it stores the flag, the time
 * and the added coins.
 */
package brivatix.freerewardcards.getfreegiftcards.Activity_Zone;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import brivatix.freerewardcards.getfreegiftcards.R;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.VideoListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import unnamed.AdManager;
import unnamed.PrefKeys;
import unnamed.NetworkUtil;
import unnamed.LoadingDialog;
import unnamed.PrefsHelper;

public class GiftCard_EpicVideo extends AppCompatActivity {

    Context context;

    /**
     * This is scratch state shared by checkCooldown and showTimeLeftDialog; each overwrites what
     * the other left.
     */
    Date lastClaimDate = null;
    Date currentDate = null;

    Dialog winDialog, timeLeftDialog;

    Calendar now;
    SimpleDateFormat dateFormat;
    String currentTime;

    String lastClaimTime;
    SimpleDateFormat timeFormat;

    long diffMillis, diffDays, diffHours, diffMinutes, diffSeconds;

    TextView winDoneView, timeLeftDoneView, timeLeftDesc;

    @BindView(R.id.lv_back)
    LinearLayout lv_back;

    @BindView(R.id.tv_epicvideo)
    TextView tv_epicvideo;

    @BindView(R.id.tv_coin)
    TextView tv_coin;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.giftcard_epicvideo);
        ButterKnife.bind(this);

        context = this;

        tv_title.setText("Epic Video");

        AdManager.showAd(context);

    }

    @OnClick({R.id.tv_epicvideo, R.id.lv_back})
    protected void onClick(View view) {

        switch (view.getId()) {

            case R.id.tv_epicvideo:

                if(NetworkUtil.isConnected(context)){

                    // An empty flag means no reward yet, or one cleared once the hour has passed,
                    // so a video loads straight away.
                    if(PrefsHelper.getString(context, PrefKeys.EPIC_VIDEO_CLAIMED, "").equalsIgnoreCase("")){

                        loadRewardedVideo();

                    } else {

                        checkCooldown();

                    }

                } else {

                    NetworkUtil.showNoConnection(context);

                }

                break;

            case R.id.lv_back:

                finish();

                break;
        }

    }

    /**
     * Shows a loading dialog, then asks for a rewarded video. A new ad object is made on each
     * call.
     */
    private void loadRewardedVideo() {

        LoadingDialog.show(context);

        final StartAppAd startAppAd = new StartAppAd(context);

        // The completion listener is set before loading, so finishing the video is reported.
        // Showing or closing the ad early gives no reward.
        startAppAd.setVideoListener(new VideoListener() {
            @Override
            public void onVideoCompleted() {
                // Receiver this call back when video completed

                showWinDialog();
            }
        });


        startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {

                // The video starts as soon as it has loaded, and the loading dialog is closed in
                // both the success and the failure callback.
                startAppAd.showAd();

                LoadingDialog.dismiss();

            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {

                // On failure only the loading dialog closes; no message appears and nothing is
                // rewarded.
                LoadingDialog.dismiss();

            }
        });


    }

    private void showWinDialog() {

        winDialog = new Dialog(context);
        winDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        winDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        winDialog.setContentView(R.layout.giftcard_epicvideo_win);
        winDialog.setCancelable(false);

        winDoneView = winDialog.findViewById(R.id.tv_epicvideo_win_done);
        winDoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                winDialog.dismiss();

                now = Calendar.getInstance();
                dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                currentTime = dateFormat.format(now.getTime());

                // The flag and time are saved only when the user confirms, in the same format
                // checkCooldown parses.
                PrefsHelper.putString(context, PrefKeys.EPIC_VIDEO_CLAIMED, "1");
                PrefsHelper.putString(context, PrefKeys.EPIC_VIDEO_TIME, currentTime);

                // Adds the fixed reward from PrefKeys to the stored total, which is parsed from
                // and written back as a decimal string.
                int totalCoins = Integer.parseInt(PrefsHelper.getString(context, PrefKeys.COINS, "0"))+PrefKeys.EPIC_VIDEO_REWARD;
                PrefsHelper.putString(context, PrefKeys.COINS, totalCoins+"");

                tv_coin.setText(PrefsHelper.getString(context, PrefKeys.COINS, "0"));

            }
        });

        winDialog.show();

    }

    /**
     * Checks elapsed time against a one-hour cooldown. It uses two try blocks, so the decision
     * below still runs when parsing fails.
     */
    private void checkCooldown() {

        now = Calendar.getInstance();
        dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        currentTime = dateFormat.format(now.getTime());

        // Empty or badly formatted text makes the parse below throw. The diff fields then keep
        // their earlier values, which are zero the first time.
        lastClaimTime = PrefsHelper.getString(context, PrefKeys.EPIC_VIDEO_TIME, "");

        timeFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

        try {

            lastClaimDate = timeFormat.parse(lastClaimTime);
            currentDate = timeFormat.parse(currentTime);

            diffMillis = currentDate.getTime()-lastClaimDate.getTime();

            diffSeconds = diffMillis / 1000 % 60;
            diffMinutes = diffMillis / (60 * 1000) % 60;
            diffHours = diffMillis / (60 * 60 * 1000) % 24;
            // Whole days are kept because diffHours wraps at 24: exactly 24 hours gives diffHours
            // 0 but diffDays 1.
            diffDays = diffMillis / (24 * 60 * 60 * 1000);


        } catch (Exception e){
            e.printStackTrace();
        }

        try {

            // For example, 25 minutes elapsed gives 0 hours and 0 days, so the countdown shows. 1
            // hour 2 minutes elapsed clears the keys and loads a new video.
            if(diffHours >= 1 || diffDays >= 1){ // AFTER 1 HOUR

                PrefsHelper.putString(context, PrefKeys.EPIC_VIDEO_CLAIMED, "");
                PrefsHelper.putString(context, PrefKeys.EPIC_VIDEO_TIME, "");

                loadRewardedVideo();

            } else {

                showTimeLeftDialog(diffHours, diffMinutes, diffSeconds);

            }

        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Computes time left until one hour by parsing "01:00:00" and the elapsed h:m:s, then
     * subtracting. For example, 0:25:10 elapsed gives 0 : 34 : 50.
     */
    private void showTimeLeftDialog(long hours, long minutes, long seconds) {

        timeLeftDialog = new Dialog(context);
        timeLeftDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        timeLeftDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        timeLeftDialog.setContentView(R.layout.giftcard_epicvideo_timeleft);
        timeLeftDialog.setCancelable(false);

        timeLeftDesc = timeLeftDialog.findViewById(R.id.tv_epicvideo_timeleft_desc);

        currentTime = "01:00:00";

        lastClaimTime = hours+":"+minutes+":"+seconds;

        timeFormat = new SimpleDateFormat("HH:mm:ss");

        try {

            lastClaimDate = timeFormat.parse(lastClaimTime);
            currentDate = timeFormat.parse(currentTime);


            diffMillis = currentDate.getTime()-lastClaimDate.getTime();

            diffSeconds = diffMillis / 1000 % 60;
            diffMinutes = diffMillis / (60 * 1000) % 60;
            diffHours = diffMillis / (60 * 60 * 1000) % 24;
            diffDays = diffMillis / (24 * 60 * 60 * 1000);


        } catch (Exception e){
            e.printStackTrace();
        }

        // The values are not zero-padded and are read from the shared diff fields just set above.
        timeLeftDesc.setText("Try to watch next video after\n"+diffHours+" : "+diffMinutes+" : "+diffSeconds);

        timeLeftDoneView = timeLeftDialog.findViewById(R.id.tv_epicvideo_timeleft_done);
        // The dialog cannot be cancelled, so this button both closes the activity and dismisses
        // the dialog.
        timeLeftDoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                timeLeftDialog.dismiss();
            }
        });

        timeLeftDialog.show();

    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads the stored total each time the screen returns to the foreground.
        tv_coin.setText(PrefsHelper.getString(context, PrefKeys.COINS, "0"));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
