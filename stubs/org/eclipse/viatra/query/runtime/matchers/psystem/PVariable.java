/*
 * Stand-in for the VIATRA Query runtime, which no registry here serves: only what this project calls.
 */
package org.eclipse.viatra.query.runtime.matchers.psystem;

/**
 * A variable of a pattern body.
 */
public class PVariable {
  private final String name;

  PVariable(final String name) {
    this.name = name;
  }
}
