/*
 * Stand-in for the VIATRA Query runtime, which no registry here serves: only what this project calls.
 */
package org.eclipse.viatra.query.runtime.matchers.tuple;

import java.util.Arrays;

/**
 * A tuple that holds its values in an array; two are equal when their values are.
 */
public class FlatTuple extends Tuple {
  private final Object[] elements;

  public FlatTuple(final Object... elements) {
    this.elements = elements;
  }

  @Override
  public Object get(final int index) {
    return elements[index];
  }

  @Override
  public int getSize() {
    return elements.length;
  }

  @Override
  public boolean equals(final Object obj) {
    return obj instanceof FlatTuple && Arrays.equals(elements, ((FlatTuple) obj).elements);
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(elements);
  }
}
