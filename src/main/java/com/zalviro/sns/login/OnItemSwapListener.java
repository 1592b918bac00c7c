/*
 * Callback given a position and id; ChannelController's header sends 2 and -1.
 */
package com.zalviro.sns.login;

public interface OnItemSwapListener {

    void onItemSwap(int position, int id);

}
