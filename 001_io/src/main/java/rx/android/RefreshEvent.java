/*
 * Holds a single int event type, normally one of the constants below, which is read back through
 * getType.
 */
package rx.android;

public class RefreshEvent {
    public static final int HOME_CHANGE = 0;
    public static final int HOME_DEV_CHANGE = 2;
    public static final int HOME_LOADING_FINISH = 1;
    public static final int HOME_RFRESH_AVATAR = 3;
    public static final int HOME_SHOW_RED = 5;
    public static final int TOKEN_INVALID = 4;
    /**
     * Set only by the constructor.
     */
    int type;

    public RefreshEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
