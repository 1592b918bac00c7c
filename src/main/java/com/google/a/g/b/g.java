package com.google.a.g.b;

import java.io.Serializable;
import java.util.Comparator;

/**
 * A comparator which compares scored items based on their distance from a
 * reference point.
 */
final class g implements Serializable, Comparator {

  private final float a;

  g(float a) {
    this.a = a;
  }

  @Override
  public final int compare(final Object o1, final Object o2) {
    // dist1 belongs to o2 and dist2 to o1, so items farther from a sort first. With a=0, c()
    // values of 1 and 3 put 3 first.
    final float dist1 = Math.abs(((d)o2).c() - a);
    final float dist2 = Math.abs(((d)o1).c() - a);
    return dist1 < dist2 ? -1 : (dist1 == dist2 ? 0 : 1);
  }
}
