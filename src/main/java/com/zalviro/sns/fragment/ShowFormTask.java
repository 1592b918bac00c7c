/*
 * Reloads the form fragment's channels; collapseChannelPanel posts it 400 ms later, matching the
 * slide-out length, when a token is present.
 */
package com.zalviro.sns.fragment;

final class ShowFormTask implements Runnable {

    private final ReleaseTabFragment outerClass;

    ShowFormTask(ReleaseTabFragment releaseTabFragment) {
        outerClass = releaseTabFragment;
    }

    @Override
    public final void run() {
        outerClass.formFragment.loadChannels();
    }
}
