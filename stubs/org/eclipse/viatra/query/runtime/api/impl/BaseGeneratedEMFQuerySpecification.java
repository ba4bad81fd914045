/*
 * Stand-in for the VIATRA Query runtime, which no registry here serves: only what this project calls.
 */
package org.eclipse.viatra.query.runtime.api.impl;

import org.eclipse.viatra.query.runtime.api.IPatternMatch;
import org.eclipse.viatra.query.runtime.api.IQuerySpecification;
import org.eclipse.viatra.query.runtime.api.ViatraQueryEngine;
import org.eclipse.viatra.query.runtime.exception.ViatraQueryException;
import org.eclipse.viatra.query.runtime.matchers.psystem.queries.PQuery;

/**
 * Base of the generated specifications of public patterns, which have a matcher and a match class.
 */
public abstract class BaseGeneratedEMFQuerySpecification<Matcher extends BaseMatcher<?>> extends BaseQuerySpecification implements IQuerySpecification<Matcher> {
  protected BaseGeneratedEMFQuerySpecification(final PQuery wrappedPQuery) {
    super(wrappedPQuery);
  }

  protected abstract Matcher instantiate(ViatraQueryEngine engine) throws ViatraQueryException;

  public abstract IPatternMatch newEmptyMatch();

  public abstract IPatternMatch newMatch(Object... parameters);
}
