package com.google.a.g.b;

/**
 * A scored candidate point: c() is its estimated module size and d() how many times it was
 * confirmed. The comparators f and g order these.
 */
final class d {

  private final float a;
  private final int b;

  d(float a, int b) {
    this.a = a;
    this.b = b;
  }

  final float c() {
    return a;
  }

  final int d() {
    return b;
  }
}
