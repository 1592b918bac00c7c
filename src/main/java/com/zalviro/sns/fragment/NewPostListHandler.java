/*
 * Turns message 1 or 2 into a listRequest.share call with that number, the fragment's selectedTid
 * and its userToken; other messages are ignored. The no-argument super() binds it to the Looper of
 * the thread that constructs the fragment.
 */
package com.zalviro.sns.fragment;

import android.os.Handler;
import android.os.Message;

final class NewPostListHandler extends Handler
{
    final NewPostListFragment owner;

    NewPostListHandler(NewPostListFragment newpostlistfragment)
    {
        super();
        owner = newpostlistfragment;
    }

    @Override
    public final void handleMessage(Message message)
    {
        if(message.what == 1)
            owner.listRequest.share(1, owner.selectedTid, 0, "0", owner.userToken);
        else
        if(2 == message.what)
            owner.listRequest.share(2, owner.selectedTid, 0, "0", owner.userToken);
    }
}
