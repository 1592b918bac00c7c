package com.zalviro.sns.view;

final class SettleRunnable implements Runnable {
    SettleRunnable(GuiderViewPager viewPager) {
        pager = viewPager;
    }

    public final void run() {
        // The access$2500 call runs before populate(); keep this order.
        GuiderViewPager.access$2500(pager);
        pager.populate();
    }

    private final GuiderViewPager pager;
}
