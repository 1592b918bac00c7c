/*
 * Selects the first row of the fragment's list; NewPostListFragment posts it with a 200 ms delay
 * after a first page replaces the items.
 */
package com.zalviro.sns.fragment;

final class ScrollToTopTask
    implements Runnable
{
    final NewPostListFragment owner;

    ScrollToTopTask(NewPostListFragment newpostlistfragment)
    {
        super();
        owner = newpostlistfragment;
    }

    @Override
    public final void run()
    {
        owner.listView.setSelection(0);
    }
}
