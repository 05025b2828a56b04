/*
 * Stand-in for the lucky wheel widget (com.bluehomestudio.luckywheel), which no registry serves:
 * a slice of the wheel, with its colour (a colour resource id), picture and title.
 */
package com.bluehomestudio.luckywheel;

import android.graphics.Bitmap;

public class WheelItem {
    public int color;
    public Bitmap bitmap;
    public String text;

    public WheelItem(int color, Bitmap bitmap, String text) {
        this.color = color;
        this.bitmap = bitmap;
        this.text = text;
    }
}
