/*
 * Stand-in for the lucky wheel widget (com.bluehomestudio.luckywheel), which no registry serves:
 * called when a spin stops on the target.
 */
package com.bluehomestudio.luckywheel;

public interface OnLuckyWheelReachTheTarget {
    void onReachTarget();
}
