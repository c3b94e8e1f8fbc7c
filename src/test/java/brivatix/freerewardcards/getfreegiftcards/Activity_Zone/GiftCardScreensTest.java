package brivatix.freerewardcards.getfreegiftcards.Activity_Zone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import brivatix.freerewardcards.getfreegiftcards.R;
import unnamed.PrefKeys;
import unnamed.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class GiftCardScreensTest {

    /**
     * Durations in milliseconds, matching System.currentTimeMillis.
     */
    private static final long SECOND = 1000, MINUTE = 60 * SECOND, HOUR = 60 * MINUTE;

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * claimedAgo writes claim times in this pattern for the screens to read, and
     * assertClaimedJustNow parses what the screens stored with it.
     */
    private final SimpleDateFormat claimFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

    /**
     * setup runs create, start and resume, so the opening ad and any dialog shown on open have
     * already happened.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    // Also runs what the tap posted: the ad's answer and the debounce reset.
    private static void tap(Activity screen, int id) {
        // Without the idle, the debounce would still be active and a later tap in the same test
        // would be dropped, as in the five-tap Great Video loop.
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private String pref(String key) {
        // The empty default makes an unset or cleared key read as "", which the tests compare
        // against.
        return PrefsHelper.getString(context, key, "");
    }

    private void claimedAgo(String flagKey, String timeKey, long millis) {
        PrefsHelper.putString(context, flagKey, "1");
        // The pattern has no milliseconds, so the stored time is cut to the whole second.
        PrefsHelper.putString(context, timeKey, claimFormat.format(new Date(System.currentTimeMillis() - millis)));
    }

    private static int adsShown() {
        // Each entry under this tag is one interstitial; rewarded videos have a video listener and
        // log nothing.
        return ShadowLog.getLogsForTag("StartAppAd").size();
    }

    private void assertClaimedJustNow(String flagKey, String timeKey) throws Exception {
        assertEquals("1", pref(flagKey));
        // Parsing drops milliseconds, so age runs from 0 up to just under a second plus the time
        // since the claim, kept under 5 seconds.
        long age = System.currentTimeMillis() - claimFormat.parse(pref(timeKey)).getTime();
        assertTrue("claim time " + pref(timeKey), age >= 0 && age < 5 * SECOND);
    }

    // The clock may tick once between storing the claim and reading it.
    private static void assertTimeLeft(String prefix, String left, String oneSecondLess, Dialog dialog, int id) {
        // Expects the prefix to end in a newline before the "h : m : s" text.
        String shown = text(dialog, id);
        assertTrue(shown, shown.equals(prefix + left) || shown.equals(prefix + oneSecondLess));
    }

    @Test
    public void eachScreenOpensWithItsTitleTheBalanceAndAnAd() {
        PrefsHelper.putString(context, PrefKeys.COINS, "30");

        Activity daily = open(GiftCard_DailyBonus.class);
        Activity epic = open(GiftCard_EpicVideo.class);
        Activity great = open(GiftCard_GreatVideo.class);

        assertEquals("Daily Check In", text(daily, R.id.tv_title));
        assertEquals("Epic Video", text(epic, R.id.tv_title));
        assertEquals("Great Video", text(great, R.id.tv_title));
        for (Activity screen : new Activity[] {daily, epic, great}) {
            assertEquals("30", text(screen, R.id.tv_coin));
        }
        // One ad per opened screen, with no tap yet.
        assertEquals(3, adsShown());
        // With no earlier claim, opening shows no dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void dailyClaimPaysOneOfTheBonusesOnDoneThenBlocksTheNextTap() throws Exception {
        PrefsHelper.putString(context, PrefKeys.COINS, "30");
        Activity screen = open(GiftCard_DailyBonus.class);

        tap(screen, R.id.tv_daily_bonus);
        Dialog win = ShadowDialog.getLatestDialog();
        Matcher earned = Pattern.compile("You have earn (\\d+) Coins").matcher(text(win, R.id.tv_dailygift_win_desc));
        assertTrue(earned.matches());
        int bonus = Integer.parseInt(earned.group(1));
        assertTrue(Arrays.asList(50, 100, 150, 200, 170, 80, 70).contains(bonus));
        // Nothing is paid or claimed until Done is pressed.
        assertEquals("", pref(PrefKeys.DAILY_BONUS_CLAIMED));

        win.findViewById(R.id.tv_dailygift_win_done).performClick();
        assertFalse(win.isShowing());
        // For example, a bonus of 150 gives 30 + 150 = 180, in both the pref and the label.
        assertEquals(String.valueOf(30 + bonus), pref(PrefKeys.COINS));
        assertEquals(String.valueOf(30 + bonus), text(screen, R.id.tv_coin));
        assertClaimedJustNow(PrefKeys.DAILY_BONUS_CLAIMED, PrefKeys.DAILY_BONUS_TIME);

        // The claim just made now blocks the bonus, and the coins stay put.
        tap(screen, R.id.tv_daily_bonus);
        assertTrue(text(ShadowDialog.getLatestDialog(), R.id.tv_dailygift_timeleft_desc)
                .startsWith("Try to next daily bonus after\n"));
        assertEquals(String.valueOf(30 + bonus), pref(PrefKeys.COINS));
    }

    @Test
    public void dailyClaimUnderADayOldShowsTheTimeLeftAndDoneClosesTheScreen() {
        // 24h minus 5h30m10s leaves 18h29m50s, the expected text below.
        claimedAgo(PrefKeys.DAILY_BONUS_CLAIMED, PrefKeys.DAILY_BONUS_TIME, 5 * HOUR + 30 * MINUTE + 10 * SECOND);
        Activity screen = open(GiftCard_DailyBonus.class);

        // The daily screen shows the time-left dialog as soon as it opens, with no tap.
        Dialog timeLeft = ShadowDialog.getLatestDialog();
        assertTimeLeft("Try to next daily bonus after\n", "18 : 29 : 50", "18 : 29 : 49", timeLeft, R.id.tv_dailygift_timeleft_desc);

        timeLeft.findViewById(R.id.tv_dailygift_timeleft_done).performClick();
        assertFalse(timeLeft.isShowing());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void dailyClaimADayOldIsClearedAndTheBonusOfferedAgain() {
        // One minute past a day, so the claim has run out.
        claimedAgo(PrefKeys.DAILY_BONUS_CLAIMED, PrefKeys.DAILY_BONUS_TIME, 24 * HOUR + MINUTE);
        open(GiftCard_DailyBonus.class);

        // The win dialog shows on open, and both claim keys are cleared back to empty.
        assertTrue(text(ShadowDialog.getLatestDialog(), R.id.tv_dailygift_win_desc).startsWith("You have earn "));
        assertEquals("", pref(PrefKeys.DAILY_BONUS_CLAIMED));
        assertEquals("", pref(PrefKeys.DAILY_BONUS_TIME));
    }

    @Test
    public void epicVideoLoadsPlaysAndPaysItsRewardOnDone() throws Exception {
        Activity screen = open(GiftCard_EpicVideo.class);

        // No idle yet, so the load answer is still queued and the loading dialog is up.
        screen.findViewById(R.id.tv_epicvideo).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog && loading.isShowing());
        // Delivers onReceiveAd, which closes the loading dialog and leads to the win dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loading.isShowing());

        Dialog win = ShadowDialog.getLatestDialog();
        win.findViewById(R.id.tv_epicvideo_win_done).performClick();
        assertFalse(win.isShowing());
        // Coins start unset, so the balance equals the reward alone.
        assertEquals(String.valueOf(PrefKeys.EPIC_VIDEO_REWARD), pref(PrefKeys.COINS));
        assertEquals(String.valueOf(PrefKeys.EPIC_VIDEO_REWARD), text(screen, R.id.tv_coin));
        assertClaimedJustNow(PrefKeys.EPIC_VIDEO_CLAIMED, PrefKeys.EPIC_VIDEO_TIME);
    }

    @Test
    public void epicClaimUnderAnHourOldShowsTheTimeLeftAndDoneClosesTheScreen() {
        // 60m minus 20m15s leaves 39m45s; the hour shows as an unpadded 0.
        claimedAgo(PrefKeys.EPIC_VIDEO_CLAIMED, PrefKeys.EPIC_VIDEO_TIME, 20 * MINUTE + 15 * SECOND);
        Activity screen = open(GiftCard_EpicVideo.class);

        // Unlike the daily screen, this one shows the time-left dialog only on a tap.
        tap(screen, R.id.tv_epicvideo);
        Dialog timeLeft = ShadowDialog.getLatestDialog();
        assertTimeLeft("Try to watch next video after\n", "0 : 39 : 45", "0 : 39 : 44", timeLeft, R.id.tv_epicvideo_timeleft_desc);

        timeLeft.findViewById(R.id.tv_epicvideo_timeleft_done).performClick();
        assertFalse(timeLeft.isShowing());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void epicClaimAnHourOldIsClearedAndTheVideoLoadsAgain() {
        // Past the hour, so the claim is cleared on the tap and a video is offered again.
        claimedAgo(PrefKeys.EPIC_VIDEO_CLAIMED, PrefKeys.EPIC_VIDEO_TIME, HOUR + MINUTE);
        Activity screen = open(GiftCard_EpicVideo.class);

        tap(screen, R.id.tv_epicvideo);
        // The win dialog's Done view shows that the video loaded and played.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_epicvideo_win_done) != null);
        assertEquals("", pref(PrefKeys.EPIC_VIDEO_CLAIMED));
        assertEquals("", pref(PrefKeys.EPIC_VIDEO_TIME));
    }

    @Test
    public void greatVideoPaysEveryTimeAndEveryFifthShowsAnExtraAd() {
        Activity screen = open(GiftCard_GreatVideo.class);
        int adsOnOpen = adsShown();

        // For example, video 3 gives 60 coins, a count of "3" and no extra ad; video 5 gives 100
        // coins, resets the count to "0" and adds one ad.
        for (int video = 1; video <= 5; video++) {
            tap(screen, R.id.tv_great_video);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_greatvideo_done).performClick();

            assertEquals(String.valueOf(video * PrefKeys.GREAT_VIDEO_REWARD), text(screen, R.id.tv_coin));
            assertEquals(video < 5 ? String.valueOf(video) : "0", pref(PrefKeys.GREAT_VIDEO_COUNT));
            assertEquals(video < 5 ? adsOnOpen : adsOnOpen + 1, adsShown());
        }
    }

    @Test
    public void offlineTapShowsTheNoConnectionNoticeAndNothingElse() {
        // A null active network makes every connectivity check report offline.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        tap(open(GiftCard_DailyBonus.class), R.id.tv_daily_bonus);
        tap(open(GiftCard_EpicVideo.class), R.id.tv_epicvideo);
        tap(open(GiftCard_GreatVideo.class), R.id.tv_great_video);

        // One toast per tap: with no dialog, not even the loading one, and no coins written.
        assertEquals(3, ShadowToast.shownToastCount());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("", pref(PrefKeys.COINS));
    }

    @Test
    public void backClosesEachScreen() {
        // The Back view is tapped on each screen in turn.
        for (Class<? extends Activity> type : Arrays.asList(GiftCard_DailyBonus.class, GiftCard_EpicVideo.class, GiftCard_GreatVideo.class)) {
            Activity screen = open(type);
            tap(screen, R.id.lv_back);
            assertTrue(type.getSimpleName(), screen.isFinishing());
        }
    }

    @Test
    public void coinsOneScreenAddsShowOnAnotherWhenItComesToTheFront() {
        // The daily screen is kept alive but stopped, so the reward below is earned while it is in
        // the background.
        ActivityController<GiftCard_DailyBonus> daily = Robolectric.buildActivity(GiftCard_DailyBonus.class).setup();
        daily.pause().stop();

        Activity great = open(GiftCard_GreatVideo.class);
        tap(great, R.id.tv_great_video);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_greatvideo_done).performClick();

        // Coming back to the front must read the coins again from prefs, not keep the value shown
        // when it was opened.
        daily.restart().resume();
        assertEquals(String.valueOf(PrefKeys.GREAT_VIDEO_REWARD), text(daily.get(), R.id.tv_coin));
    }
}
