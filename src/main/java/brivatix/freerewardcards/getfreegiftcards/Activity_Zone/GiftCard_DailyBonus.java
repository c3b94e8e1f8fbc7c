/*
 * Runs a once-a-day coin bonus screen. onCreate picks a random bonus amount from seven fixed
 * values. A tap on the bonus button first needs a network connection. If the stored claimed flag
 * is empty, the win dialog opens at once; otherwise checkCooldown compares the stored claim time
 * with now. After a full day it clears both keys and reopens the win dialog; before that it shows
 * a countdown dialog. Confirming the win dialog stores the flag "1" and the claim time, then adds
 * the bonus to the stored coin total.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import unnamed.AdManager;
import unnamed.PrefKeys;
import unnamed.NetworkUtil;
import unnamed.PrefsHelper;

public class GiftCard_DailyBonus extends AppCompatActivity {

    Context context;
    Random random;
    int bonusAmount;

    /**
     * Holds seven fixed amounts. onCreate draws bonusAmount from this list once, so the amount
     * shown stays the same for the life of this activity instance.
     */
    ArrayList<Integer> rewardOptions = new ArrayList<>();

    /**
     * These dates and the diff fields below are shared scratch state. checkCooldown fills them
     * with elapsed time, then showTimeLeftDialog overwrites them with remaining time.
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

    TextView winDoneView, timeLeftDoneView, winDescView, timeLeftDesc;

    @BindView(R.id.lv_back)
    LinearLayout lv_back;

    @BindView(R.id.tv_daily_bonus)
    TextView tv_daily_bonus;

    @BindView(R.id.tv_coin)
    TextView tv_coin;

    @BindView(R.id.tv_title)
    TextView tv_title;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.giftcard_dailybonus);
        ButterKnife.bind(this);

        context = this;

        tv_title.setText("Daily Check In");

        rewardOptions.add(50);
        rewardOptions.add(100);
        rewardOptions.add(150);
        rewardOptions.add(200);
        rewardOptions.add(170);
        rewardOptions.add(80);
        rewardOptions.add(70);

        random = new Random();
        // nextInt(size) returns an index from 0 to 6, so each of the seven amounts is equally
        // likely.
        bonusAmount = rewardOptions.get(random.nextInt(rewardOptions.size()));

        // If a bonus was claimed before, the cooldown check runs as soon as the screen opens. The
        // user then sees either the countdown or, after a day, a new win dialog without tapping.
        if(PrefsHelper.getString(context, PrefKeys.DAILY_BONUS_CLAIMED, "").equalsIgnoreCase("1")){
            checkCooldown();
        }

        AdManager.showAd(context);
    }

    @OnClick({R.id.lv_back, R.id.tv_daily_bonus})
    protected void onClick(View view) {

        switch (view.getId()) {

            case R.id.tv_daily_bonus:

                if(NetworkUtil.isConnected(context)){

                    // An empty flag means no claim yet, or one cleared by checkCooldown after a
                    // day, so the reward is offered right away.
                    if(PrefsHelper.getString(context, PrefKeys.DAILY_BONUS_CLAIMED, "").equalsIgnoreCase("")){

                        showWinDialog();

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
     * Works out how long it has been since the last confirmed claim, then shows either the win
     * dialog or the countdown. Both timestamps use the same pattern that showWinDialog uses to
     * write the stored time.
     */
    private void checkCooldown() {

        now = Calendar.getInstance();
        dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        currentTime = dateFormat.format(now.getTime());

        // If the stored time is empty or in another format, parse throws ParseException. The catch
        // below handles it and no dialog appears.
        lastClaimTime = PrefsHelper.getString(context, PrefKeys.DAILY_BONUS_TIME, "");

        timeFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

        try {

            lastClaimDate = timeFormat.parse(lastClaimTime);
            currentDate = timeFormat.parse(currentTime);

            // The difference is split into whole days plus hours (mod 24), minutes and seconds. A
            // claim at 10:00:00 checked at 15:30:20 the same day gives 19820000 ms, which is 0
            // days, 5 hours, 30 minutes and 20 seconds.
            diffMillis = currentDate.getTime()-lastClaimDate.getTime();

            diffSeconds = diffMillis / 1000 % 60;
            diffMinutes = diffMillis / (60 * 1000) % 60;
            diffHours = diffMillis / (60 * 60 * 1000) % 24;
            diffDays = diffMillis / (24 * 60 * 60 * 1000);


            // Only a full 24 hours counts; 23h59m59s still gives diffDays 0. Both keys are cleared
            // before the dialog opens, and the dialog writes fresh values when the user confirms.
            if(diffDays >= 1){

                PrefsHelper.putString(context, PrefKeys.DAILY_BONUS_CLAIMED, "");
                PrefsHelper.putString(context, PrefKeys.DAILY_BONUS_TIME, "");

                showWinDialog();

            } else {

                showTimeLeftDialog(diffHours, diffMinutes, diffSeconds);

            }


        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Turns elapsed hours, minutes and seconds into time remaining until 24 hours. It formats both
     * as HH:mm:ss, parses them and subtracts. For example, 5:30:20 elapsed leaves 18 : 29 : 40.
     */
    private void showTimeLeftDialog(long hours, long minutes, long seconds) {

        timeLeftDialog = new Dialog(context);
        timeLeftDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        timeLeftDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        timeLeftDialog.setContentView(R.layout.giftcard_dailybonus_timeleft);
        timeLeftDialog.setCancelable(false);

        timeLeftDesc = timeLeftDialog.findViewById(R.id.tv_dailygift_timeleft_desc);

        // SimpleDateFormat is lenient by default, so "24:00:00" parses as midnight of the next
        // day. Both strings are parsed in the same time zone, so the zone offset cancels out.
        currentTime = "24:00:00";

        lastClaimTime = hours+":"+minutes+":"+seconds;

        timeFormat = new SimpleDateFormat("HH:mm:ss");

        try {

                lastClaimDate = timeFormat.parse(lastClaimTime);
                currentDate = timeFormat.parse(currentTime);


                diffMillis = currentDate.getTime()-lastClaimDate.getTime();

                diffSeconds = diffMillis / 1000 % 60;
                diffMinutes = diffMillis / (60 * 1000) % 60;
                diffHours = diffMillis / (60 * 60 * 1000) % 24;


                // The numbers are not zero-padded, so 3 hours 5 minutes 9 seconds shows as 3 : 5 :
                // 9.
                timeLeftDesc.setText("Try to next daily bonus after\n"+diffHours+" : "+diffMinutes+" : "+diffSeconds);


        } catch (Exception e){

            e.printStackTrace();
        }

        timeLeftDoneView = timeLeftDialog.findViewById(R.id.tv_dailygift_timeleft_done);
        // The dialog cannot be cancelled, so this button is the only way out, and it also closes
        // the activity.
        timeLeftDoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeLeftDialog.dismiss();
                finish();
            }
        });

        timeLeftDialog.show();

    }

    private void showWinDialog() {

        winDialog = new Dialog(context);
        winDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        winDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        winDialog.setContentView(R.layout.giftcard_dailybonus_win);
        winDialog.setCancelable(false);

        winDescView = winDialog.findViewById(R.id.tv_dailygift_win_desc);
        // bonusAmount is the value drawn in onCreate, so the text matches the coins that will be
        // added.
        winDescView.setText("You have earn "+bonusAmount+" Coins");

        winDoneView = winDialog.findViewById(R.id.tv_dailygift_win_done);
        winDoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                winDialog.dismiss();

                // The claim time is taken when the user confirms, not when the dialog opens. It
                // must use the format checkCooldown parses.
                now = Calendar.getInstance();
                dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                currentTime = dateFormat.format(now.getTime());

                PrefsHelper.putString(context, PrefKeys.DAILY_BONUS_CLAIMED, "1");
                PrefsHelper.putString(context, PrefKeys.DAILY_BONUS_TIME, currentTime);

                // The coin total is stored as a decimal string. A stored "300" plus a bonus of 150
                // is written back as "450".
                int totalCoins = Integer.parseInt(PrefsHelper.getString(context, PrefKeys.COINS, "0"))+bonusAmount;
                PrefsHelper.putString(context, PrefKeys.COINS, totalCoins+"");

                tv_coin.setText(PrefsHelper.getString(context, PrefKeys.COINS, "0"));
            }
        });

        winDialog.show();

    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads the total on every resume, so changes saved by other screens show here.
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
