/*
 * Stand-in for the VIATRA Query runtime, which no registry here serves: only what this project calls.
 */
package org.eclipse.viatra.query.runtime.matchers.backend;

import java.util.Map;

/**
 * How a query asks to be evaluated. The stand-in has a single way to evaluate, so it reads no hint.
 */
public class QueryEvaluationHint {
  public QueryEvaluationHint(final Map<String, Object> backendHintSettings, final Object queryBackendFactory) {
  }
}
