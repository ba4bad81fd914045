/*
 * Stand-in for the VIATRA Query runtime, which no registry here serves: only what this project calls.
 */
package org.eclipse.viatra.query.runtime.api;

import java.util.List;

/**
 * A (possibly partial) substitution of the parameters of a pattern; a null value is unbound.
 */
public interface IPatternMatch {
  Object get(String parameterName);

  Object get(int index);

  boolean set(String parameterName, Object newValue);

  String patternName();

  List<String> parameterNames();

  Object[] toArray();

  IPatternMatch toImmutable();

  String prettyPrint();

  IQuerySpecification<?> specification();

  boolean isMutable();
}
