/* Stand-in for Xiaomi's game-center SDK: the exit answer (10001 exit). */
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
