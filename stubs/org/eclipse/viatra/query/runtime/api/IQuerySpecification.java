/*
 * Stand-in for the VIATRA Query runtime, which no registry here serves: only what this project calls.
 */
package org.eclipse.viatra.query.runtime.api;

import org.eclipse.viatra.query.runtime.api.impl.BaseMatcher;
import org.eclipse.viatra.query.runtime.exception.ViatraQueryException;
import org.eclipse.viatra.query.runtime.matchers.psystem.queries.PQuery;

/**
 * A pattern's query: its definition, and the matcher that an engine makes of it.
 */
public interface IQuerySpecification<Matcher extends BaseMatcher<?>> {
  /**
   * @return a new matcher, not yet handed to an engine
   */
  Matcher instantiate() throws ViatraQueryException;

  PQuery getInternalQueryRepresentation();
}
