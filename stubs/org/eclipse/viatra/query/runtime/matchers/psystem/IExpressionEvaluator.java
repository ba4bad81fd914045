/*
 * Stand-in for the VIATRA Query runtime, which no registry here serves: only what this project calls.
 */
package org.eclipse.viatra.query.runtime.matchers.psystem;

/**
 * A check written in Java, over the variables that it names.
 */
public interface IExpressionEvaluator {
  String getShortDescription();

  Iterable<String> getInputParameterNames();

  Object evaluateExpression(IValueProvider provider) throws Exception;
}
