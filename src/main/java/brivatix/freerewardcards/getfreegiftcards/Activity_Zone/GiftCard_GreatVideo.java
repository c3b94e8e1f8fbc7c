/*
 * Gives coins for every finished rewarded video, with no claim flag or cooldown. A tap with a
 * network connection loads a fresh video, and its completion callback opens the win dialog.
 * Confirming the dialog adds the fixed reward to the stored coin total. It also counts wins in
 * preferences, and every fifth confirmed win shows an extra ad and resets the count.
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

import unnamed.AdManager;
import unnamed.PrefKeys;
import unnamed.NetworkUtil;
import unnamed.LoadingDialog;
import unnamed.PrefsHelper;

public class GiftCard_GreatVideo extends AppCompatActivity {

    Context context;

    /**
     * Copy of the stored win count; it is reloaded from preferences on each confirmed win, so this
     * field holds no count between wins.
     */
    int watchCount = 0;

    Dialog winDialog;

    TextView winDoneView;

    @BindView(R.id.lv_back)
    LinearLayout lv_back;

    @BindView(R.id.tv_great_video)
    TextView tv_great_video;

    @BindView(R.id.tv_coin)
    TextView tv_coin;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.giftcard_greatvideo);
        ButterKnife.bind(this);

        context = this;

        tv_title.setText("Great Video");

        AdManager.showAd(context);

    }

    @OnClick({R.id.tv_great_video, R.id.lv_back})
    protected void onClick(View view) {

        switch (view.getId()) {

            case R.id.tv_great_video:

                if(NetworkUtil.isConnected(context)){

                    // The loading dialog stays up until the ad either loads or fails.
                    LoadingDialog.show(context);

                    final StartAppAd startAppAd = new StartAppAd(context);

                    // The reward depends only on this completion callback, not on the ad loading
                    // or being shown.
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

                            startAppAd.showAd();

                            LoadingDialog.dismiss();

                        }

                        @Override
                        public void onFailedToReceiveAd(Ad ad) {

                            // A failed load just closes the loading dialog; no reward and no
                            // message.
                            LoadingDialog.dismiss();

                        }
                    });


                } else {

                    NetworkUtil.showNoConnection(context);

                }

                break;

            case R.id.lv_back:

                finish();

                break;
        }

    }

    private void showWinDialog() {

        winDialog = new Dialog(context);
        winDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        winDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        winDialog.setContentView(R.layout.giftcard_greatvideo_win);
        winDialog.setCancelable(false);

        winDoneView = winDialog.findViewById(R.id.tv_greatvideo_done);
        winDoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                winDialog.dismiss();

                // The total is stored as a decimal string. It is parsed, the reward is added, and
                // the result is written back before the label refreshes.
                int totalCoins = Integer.parseInt(PrefsHelper.getString(context, PrefKeys.COINS, "0"))+PrefKeys.GREAT_VIDEO_REWARD;
                PrefsHelper.putString(context, PrefKeys.COINS, totalCoins+"");

                tv_coin.setText(PrefsHelper.getString(context, PrefKeys.COINS, "0"));

                // Show AD **************************************
                watchCount = Integer.parseInt(PrefsHelper.getString(context, PrefKeys.GREAT_VIDEO_COUNT, "0"));

                watchCount = watchCount+1;

                PrefsHelper.putString(context, PrefKeys.GREAT_VIDEO_COUNT, watchCount+"");

                // If the stored count is "4", this win makes it 5, so an ad shows and the count
                // goes back to "0". Counting from 0, that gives one ad per five confirmed wins.
                if(watchCount == 5){

                    AdManager.showAd(context);

                    PrefsHelper.putString(context, PrefKeys.GREAT_VIDEO_COUNT, "0");

                }

            }
        });

        winDialog.show();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the coin label from storage whenever the screen resumes.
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
