/*
 * Stand-in for the VIATRA Query runtime, which no registry here serves: only what this project calls.
 */
package org.eclipse.viatra.query.runtime.api;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.viatra.query.runtime.api.impl.BaseMatcher;
import org.eclipse.viatra.query.runtime.emf.EMFScope;
import org.eclipse.viatra.query.runtime.exception.ViatraQueryException;

/**
 * Answers queries on the objects of a scope. It keeps one matcher per query specification; a matcher
 * searches the scope anew on each call, so it keeps no index to refresh.
 */
public class ViatraQueryEngine {
  private final EMFScope scope;

  private final Map<IQuerySpecification<?>, BaseMatcher<?>> matchers = new HashMap<>();

  private ViatraQueryEngine(final EMFScope scope) {
    this.scope = scope;
  }

  public static ViatraQueryEngine on(final EMFScope scope) {
    return new ViatraQueryEngine(scope);
  }

  public EMFScope getScope() {
    return scope;
  }

  /**
   * @return the matcher that this engine has for the query, or null if it has none yet
   */
  @SuppressWarnings("unchecked")
  public <Matcher extends BaseMatcher<?>> Matcher getExistingMatcher(final IQuerySpecification<Matcher> querySpecification) {
    return (Matcher) matchers.get(querySpecification);
  }

  /**
   * @return the matcher that this engine has for the query, made and kept on the first call
   */
  public <Matcher extends BaseMatcher<?>> Matcher getMatcher(final IQuerySpecification<Matcher> querySpecification) throws ViatraQueryException {
    Matcher matcher = getExistingMatcher(querySpecification);
    if (matcher == null) {
      matcher = querySpecification.instantiate();
      matcher.setEngine(this);
      matchers.put(querySpecification, matcher);
    }
    return matcher;
  }
}
