package com.zalviro.sns.view;

final class SettleRunnable implements Runnable {
    SettleRunnable(GuiderViewPager viewPager) {
        pager = viewPager;
    }

    public final void run() {
        // settle() runs before populate(); keep this order.
        pager.settle();
        pager.populate();
    }

    private final GuiderViewPager pager;
}
