package com.google.zxing.qrcode.detector;

import java.io.Serializable;
import java.util.Comparator;

/**
 * A comparator which compares scored items based on their distance from a
 * reference point.
 */
final class FurthestFromAverageComparator implements Serializable, Comparator {

  private final float average;

  FurthestFromAverageComparator(float average) {
    this.average = average;
  }

  @Override
  public final int compare(final Object o1, final Object o2) {
    // dist1 belongs to o2 and dist2 to o1, so items farther from average sort first. With
    // average=0, getEstimatedModuleSize() values of 1 and 3 put 3 first.
    final float dist1 = Math.abs(((FinderPattern)o2).getEstimatedModuleSize() - average);
    final float dist2 = Math.abs(((FinderPattern)o1).getEstimatedModuleSize() - average);
    return dist1 < dist2 ? -1 : (dist1 == dist2 ? 0 : 1);
  }
}
