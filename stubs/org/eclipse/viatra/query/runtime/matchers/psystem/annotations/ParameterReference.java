/*
 * Stand-in for the VIATRA Query runtime, which no registry here serves: only what this project calls.
 */
package org.eclipse.viatra.query.runtime.matchers.psystem.annotations;

/**
 * An annotation value that names a parameter of the pattern.
 */
public class ParameterReference {
  private final String name;

  public ParameterReference(final String name) {
    this.name = name;
  }
}
