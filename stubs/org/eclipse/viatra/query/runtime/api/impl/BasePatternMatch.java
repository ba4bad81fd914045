/*
 * Stand-in for the VIATRA Query runtime, which no registry here serves: only what this project calls.
 */
package org.eclipse.viatra.query.runtime.api.impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.viatra.query.runtime.api.IPatternMatch;

/**
 * Base of the generated match classes.
 */
public abstract class BasePatternMatch implements IPatternMatch {
  protected static List<String> makeImmutableList(final String... strings) {
    return Collections.unmodifiableList(Arrays.asList(strings));
  }

  protected static String prettyPrintValue(final Object o) {
    return String.valueOf(o);
  }
}
