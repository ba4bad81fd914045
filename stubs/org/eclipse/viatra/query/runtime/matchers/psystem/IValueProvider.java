/*
 * Stand-in for the VIATRA Query runtime, which no registry here serves: only what this project calls.
 */
package org.eclipse.viatra.query.runtime.matchers.psystem;

/**
 * Gives an expression the values of the variables that it reads.
 */
public interface IValueProvider {
  Object getValue(String variableName);
}
