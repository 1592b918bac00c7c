package com.google.a.g.b;

import java.io.Serializable;
import java.util.Comparator;

/**
 * A comparator that:
 *
 * - prefers higher scores
 * - breaks ties in the score based on distance from a reference point.
 */
final class f implements Serializable, Comparator {

  private final float a;

  f(float a) {
    this.a = a;
  }

  /**
   * Larger d() sorts first; ties put the c() nearer a first. With a=5, c() values of 4 and 7 give
   * distances 1 and 2, so 4 goes first.
   */
  @Override
  public final int compare(final Object o1, final Object o2) {
    final d i1 = (d)o1;
    final d i2 = (d)o2;

    // Prefer a higher score 1st, then break ties based on the distance from
    // the target.
    if (i2.d() != i1.d()) {
      return i2.d() - i1.d();
    } else {
      final float d2 = Math.abs(i2.c() - a);
      final float d1 = Math.abs(i1.c() - a);
      return d2 < d1 ? 1 : (d2 == d1 ? 0 : -1);
    }
  }
}
