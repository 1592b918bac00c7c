/*
 * Holds three array identifiers, numbered upward by one in name order.
 */
package com.zalviro.sns;

public final class R$array {
    public static final int gender=0x7f0b0000;
    public static final int gplus_colors=0x7f0b0001;
    public static final int report_reason=0x7f0b0002;
}
