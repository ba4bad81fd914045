/*
 * Stand-in for the VIATRA Query runtime, which no registry here serves: only what this project calls.
 */
package org.eclipse.viatra.query.runtime.matchers.psystem.queries;

/**
 * The bodies of a pattern could not be built.
 */
public class QueryInitializationException extends Exception {
  private static final long serialVersionUID = 1L;

  public QueryInitializationException(final Throwable cause) {
    super(cause);
  }
}
