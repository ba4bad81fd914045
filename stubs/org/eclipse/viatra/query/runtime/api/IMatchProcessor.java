/*
 * Stand-in for the VIATRA Query runtime, which no registry here serves: only what this project calls.
 */
package org.eclipse.viatra.query.runtime.api;

/**
 * An action that a matcher runs on each match that it hands on.
 */
public interface IMatchProcessor<Match> {
  void process(Match match);
}
