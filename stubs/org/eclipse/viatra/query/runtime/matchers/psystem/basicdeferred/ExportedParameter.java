/*
 * Stand-in for the VIATRA Query runtime, which no registry here serves: only what this project calls.
 */
package org.eclipse.viatra.query.runtime.matchers.psystem.basicdeferred;

import org.eclipse.viatra.query.runtime.matchers.psystem.PBody;
import org.eclipse.viatra.query.runtime.matchers.psystem.PVariable;
import org.eclipse.viatra.query.runtime.matchers.psystem.queries.PParameter;

/**
 * Makes a variable of a body stand for a parameter of the pattern.
 */
public class ExportedParameter {
  private final PVariable parameterVariable;

  private final PParameter patternParameter;

  public ExportedParameter(final PBody body, final PVariable parameterVariable, final PParameter patternParameter) {
    this.parameterVariable = parameterVariable;
    this.patternParameter = patternParameter;
  }

  public PVariable getParameterVariable() {
    return parameterVariable;
  }

  public PParameter getPatternParameter() {
    return patternParameter;
  }
}
