/*
 * Stand-in for com.andrognito:pinlockview, which no registry here serves: what PinLockView tells
 * of the pin being entered.
 */
package com.andrognito.pinlockview;

public interface PinLockListener {
    void onComplete(String pin);

    void onEmpty();

    void onPinChange(int pinLength, String intermediatePin);
}
