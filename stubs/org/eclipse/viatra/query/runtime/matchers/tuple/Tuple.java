/*
 * Stand-in for the VIATRA Query runtime, which no registry here serves: only what this project calls.
 */
package org.eclipse.viatra.query.runtime.matchers.tuple;

/**
 * A fixed sequence of values, such as the parameter values of a match.
 */
public abstract class Tuple {
  public abstract Object get(int index);

  public abstract int getSize();
}
