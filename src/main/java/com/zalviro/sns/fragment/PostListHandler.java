/*
 * Turns messages 1 to 4 into listRequest.share calls that pass the same number, together with the
 * fragment's offset and userToken; any other message is ignored. The no-argument super() binds it
 * to the Looper of the thread that constructs the fragment.
 */
package com.zalviro.sns.fragment;

import android.os.Handler;
import android.os.Message;

final class PostListHandler extends Handler
{
    final CommandPostListFragment owner;

    PostListHandler(CommandPostListFragment fragment)
    {
        super();
        owner = fragment;
    }

    @Override
    public final void handleMessage(Message message)
    {
        if(message.what == 1)
            owner.listRequest.share(1, owner.offset, 0, "0", owner.userToken);
        else
        if(2 == message.what)
            owner.listRequest.share(2, owner.offset, 0, "0", owner.userToken);
        else
        if(3 == message.what)
            owner.listRequest.share(3, owner.offset, 0, "0", owner.userToken);
        else
        if(4 == message.what)
            owner.listRequest.share(4, owner.offset, 0, "0", owner.userToken);
    }
}
