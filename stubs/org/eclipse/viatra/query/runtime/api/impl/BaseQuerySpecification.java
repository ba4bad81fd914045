/*
 * Stand-in for the VIATRA Query runtime, which no registry here serves: only what this project calls.
 */
package org.eclipse.viatra.query.runtime.api.impl;

import org.eclipse.viatra.query.runtime.exception.ViatraQueryException;
import org.eclipse.viatra.query.runtime.matchers.psystem.queries.PQuery;
import org.eclipse.viatra.query.runtime.matchers.psystem.queries.QueryInitializationException;

/**
 * Base of every query specification: it wraps the pattern's definition. A private pattern's
 * specification has only this; a public one's is a {@link BaseGeneratedEMFQuerySpecification}.
 */
public abstract class BaseQuerySpecification {
  private final PQuery wrappedPQuery;

  protected BaseQuerySpecification(final PQuery wrappedPQuery) {
    this.wrappedPQuery = wrappedPQuery;
  }

  public PQuery getInternalQueryRepresentation() {
    return wrappedPQuery;
  }

  /**
   * Builds the pattern's bodies, turning a failure into an unchecked {@link ViatraQueryException}.
   */
  protected void ensureInitializedInternalSneaky() {
    try {
      wrappedPQuery.ensureInitialized();
    } catch (QueryInitializationException ex) {
      throw new ViatraQueryException("The query could not be initialized", ex);
    }
  }

  protected static ViatraQueryException processInitializerError(final ExceptionInInitializerError err) {
    return new ViatraQueryException("The query specification could not be loaded", err.getCause());
  }
}
