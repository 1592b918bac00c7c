package com.google.zxing.qrcode.detector;

import java.io.Serializable;
import java.util.Comparator;

/**
 * A comparator that:
 *
 * - prefers higher scores
 * - breaks ties in the score based on distance from a reference point.
 */
final class CenterComparator implements Serializable, Comparator {

  private final float average;

  CenterComparator(float average) {
    this.average = average;
  }

  /**
   * Larger getCount() sorts first; ties put the getEstimatedModuleSize() nearer average first. With
   * average=5, getEstimatedModuleSize() values of 4 and 7 give distances 1 and 2, so 4 goes first.
   */
  @Override
  public final int compare(final Object o1, final Object o2) {
    final FinderPattern i1 = (FinderPattern)o1;
    final FinderPattern i2 = (FinderPattern)o2;

    // Prefer a higher score 1st, then break ties based on the distance from
    // the target.
    if (i2.getCount() != i1.getCount()) {
      return i2.getCount() - i1.getCount();
    } else {
      final float d2 = Math.abs(i2.getEstimatedModuleSize() - average);
      final float d1 = Math.abs(i1.getEstimatedModuleSize() - average);
      return d2 < d1 ? 1 : (d2 == d1 ? 0 : -1);
    }
  }
}
