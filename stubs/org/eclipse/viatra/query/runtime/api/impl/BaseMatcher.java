/*
 * Stand-in for the VIATRA Query runtime, which no registry here serves: only what this project calls.
 */
package org.eclipse.viatra.query.runtime.api.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.viatra.query.runtime.api.IMatchProcessor;
import org.eclipse.viatra.query.runtime.api.IPatternMatch;
import org.eclipse.viatra.query.runtime.api.IQuerySpecification;
import org.eclipse.viatra.query.runtime.api.ViatraQueryEngine;
import org.eclipse.viatra.query.runtime.matchers.tuple.Tuple;

/**
 * Base of the generated matchers. Each call evaluates the query on the objects that the engine's
 * scope holds at that moment. In a parameter array, a non-null value binds that parameter and null
 * leaves it free.
 */
public abstract class BaseMatcher<Match extends IPatternMatch> {
  private final IQuerySpecification<?> querySpecification;

  private ViatraQueryEngine engine;

  public BaseMatcher(final IQuerySpecification<?> querySpecification) {
    this.querySpecification = querySpecification;
  }

  /**
   * Called by the engine that makes this matcher: its scope is the one the matcher searches.
   */
  public void setEngine(final ViatraQueryEngine engine) {
    this.engine = engine;
  }

  private Set<Tuple> matchTuples(final Object[] parameters) {
    return querySpecification.getInternalQueryRepresentation().evaluate(parameters, engine.getScope().getObjects());
  }

  protected Collection<Match> rawGetAllMatches(final Object[] parameters) {
    List<Match> matches = new ArrayList<Match>();
    for (Tuple t : matchTuples(parameters)) {
      matches.add(tupleToMatch(t));
    }
    return matches;
  }

  /**
   * @return a match, or null if there is none
   */
  protected Match rawGetOneArbitraryMatch(final Object[] parameters) {
    Iterator<Tuple> tuples = matchTuples(parameters).iterator();
    return tuples.hasNext() ? tupleToMatch(tuples.next()) : null;
  }

  protected boolean rawHasMatch(final Object[] parameters) {
    return !matchTuples(parameters).isEmpty();
  }

  protected int rawCountMatches(final Object[] parameters) {
    return matchTuples(parameters).size();
  }

  protected void rawForEachMatch(final Object[] parameters, final IMatchProcessor<? super Match> processor) {
    for (Match match : rawGetAllMatches(parameters)) {
      processor.process(match);
    }
  }

  protected boolean rawForOneArbitraryMatch(final Object[] parameters, final IMatchProcessor<? super Match> processor) {
    Match match = rawGetOneArbitraryMatch(parameters);
    if (match == null) {
      return false;
    }
    processor.process(match);
    return true;
  }

  @SuppressWarnings("unchecked")
  protected <T> void rawAccumulateAllValues(final int position, final Object[] parameters, final Set<T> accumulator) {
    for (Tuple t : matchTuples(parameters)) {
      accumulator.add((T) t.get(position));
    }
  }

  /**
   * @return a parameter array that binds no parameter
   */
  protected Object[] emptyArray() {
    return new Object[querySpecification.getInternalQueryRepresentation().getParameters().size()];
  }

  protected abstract Match tupleToMatch(Tuple t);

  protected abstract Match arrayToMatch(Object[] match);

  protected abstract Match arrayToMatchMutable(Object[] match);
}
