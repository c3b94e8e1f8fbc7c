package unnamed;

/**
 * Names of the prefs that the reward screens share, and the fixed video rewards.
 */
public class PrefKeys {

    public static final String COINS = "coins";

    public static final String DAILY_BONUS_CLAIMED = "daily_bonus_claimed";
    public static final String DAILY_BONUS_TIME = "daily_bonus_time";

    public static final String EPIC_VIDEO_CLAIMED = "epic_video_claimed";
    public static final String EPIC_VIDEO_TIME = "epic_video_time";

    public static final String GREAT_VIDEO_COUNT = "great_video_count";

    // Paid once an hour.
    public static final int EPIC_VIDEO_REWARD = 100;

    // Paid for every video, with no cooldown.
    public static final int GREAT_VIDEO_REWARD = 20;
}
