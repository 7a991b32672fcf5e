/*
 * Stand-in for Fabric, which no registry here serves: it keeps the kits it is given and sends
 * nothing anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static Kit[] kits;

    public static void with(Context context, Kit... kits) {
        // Each call replaces the kits kept before, and no kit is started, unlike the SDK, which
        // initialises every kit it is given.
        Fabric.kits = kits;
    }
}
