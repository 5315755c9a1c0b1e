/*
 * Pairs a seat index and a score with a user id that defaults to the current UserInfo instance's
 * mid.
 */
package com.lanveria.db;

import com.lanveria.message.UserInfo;

public class UserScore {

    private int userId = 0;
    private int seatIndex = 0;
    private int score = 0;

    /**
     * The mid is read once here, so later changes in UserInfo do not reach this object.
     */
    public UserScore(int index, int scoreVal) {

        // The initial userId comes from UserInfo's getMid(). Call setUserId to store
        // any other value.
        userId = UserInfo.getInstance().getMid();
        seatIndex = index;
        score = scoreVal;

    }

    public void setUserId(int uid) {
        userId = uid;
    }

    public void setSeatIndex(int index) {
        seatIndex = index;
    }

    public void setScore(int scoreVal) {
        score = scoreVal;
    }

    public int getScore() {
        return score;
    }

    public int getUserId() {
        return userId;
    }

    public int getSeatIndex() {
        return seatIndex;
    }
}
