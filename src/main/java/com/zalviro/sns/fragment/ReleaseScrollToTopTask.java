/*
 * Scrolls the fragment's list back to its first row; onSuccess posts it 200 ms after a fresh page
 * replaces the list.
 */
package com.zalviro.sns.fragment;

final class ReleaseScrollToTopTask implements Runnable {
    final ReleasePostFragment outerClass;

    ReleaseScrollToTopTask(ReleasePostFragment release) {
        outerClass = release;
    }

    @Override
    public final void run() {
        outerClass.listView.setSelection(0);
    }
}
