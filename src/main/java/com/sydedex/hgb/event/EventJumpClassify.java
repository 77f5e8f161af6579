/*
 * Holds one int jump status, set through the constructor or the setter; the no-argument
 * constructor leaves it at 0.
 */
package com.sydedex.hgb.event;

public class EventJumpClassify {
    private int jumpStatus;

    public EventJumpClassify() {
    }

    public EventJumpClassify(int jumpStatus) {
        this.jumpStatus = jumpStatus;
    }

    public int getJumpStatus() {
        return jumpStatus;
    }

    public void setJumpStatus(int jumpStatus) {
        this.jumpStatus = jumpStatus;
    }
}
