/*
 * Stand-in for the VIATRA Query runtime, which no registry here serves: only what this project calls.
 */
package org.eclipse.viatra.query.runtime.matchers.psystem.queries;

import org.eclipse.viatra.query.runtime.matchers.context.IInputKey;

/**
 * A parameter of a pattern. Its type is checked by the type constraints of the bodies.
 */
public class PParameter {
  private final String name;

  public PParameter(final String name, final String typeName, final IInputKey declaredUnaryType, final PParameterDirection direction) {
    this.name = name;
  }
}
