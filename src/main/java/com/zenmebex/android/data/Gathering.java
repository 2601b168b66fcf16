package com.zenmebex.android.data;

public class Gathering {
    /** The key under which the app's default SharedPreferences keep the active gathering's id. */
    public static final String ACTIVE_GATHERING_ID = "active_gathering_id";

    private final long id;

    public Gathering(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
