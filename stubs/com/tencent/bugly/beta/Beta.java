/*
 * Stand-in for Beta of Tencent Bugly (com.tencent.bugly.beta), an app-upgrade cloud service that
 * can't run here: with no upgrade server there is never an upgrade to offer, so a check ends
 * without showing anything.
 */
package com.tencent.bugly.beta;

public class Beta {
    private Beta() {
    }

    public static void checkUpgrade(boolean isManual, boolean isSilence) {
    }
}
