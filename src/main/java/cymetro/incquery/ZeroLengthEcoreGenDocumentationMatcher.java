package cymetro.incquery;

import cymetro.incquery.util.ZeroLengthEcoreGenDocumentationQuerySpecification;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.emf.ecore.ENamedElement;
import org.eclipse.viatra.query.runtime.api.IMatchProcessor;
import org.eclipse.viatra.query.runtime.api.IQuerySpecification;
import org.eclipse.viatra.query.runtime.api.ViatraQueryEngine;
import org.eclipse.viatra.query.runtime.api.impl.BaseMatcher;
import org.eclipse.viatra.query.runtime.exception.ViatraQueryException;
import org.eclipse.viatra.query.runtime.matchers.tuple.Tuple;
import org.eclipse.viatra.query.runtime.util.ViatraQueryLoggingUtil;

/**
 * Generated pattern matcher API of the cymetro.incquery.zeroLengthEcoreGenDocumentation pattern,
 * providing pattern-specific query methods.
 * 
 * <p>Use the pattern matcher on a given model via {@link #on(ViatraQueryEngine)},
 * e.g. in conjunction with {@link ViatraQueryEngine#on(Notifier)}.
 * 
 * <p>Matches of the pattern will be represented as {@link ZeroLengthEcoreGenDocumentationMatch}.
 * 
 * @see ZeroLengthEcoreGenDocumentationMatch
 * @see ZeroLengthEcoreGenDocumentationProcessor
 * @see ZeroLengthEcoreGenDocumentationQuerySpecification
 * 
 */
public class ZeroLengthEcoreGenDocumentationMatcher extends BaseMatcher<ZeroLengthEcoreGenDocumentationMatch> {
  /**
   * Initializes the pattern matcher within an existing VIATRA Query engine.
   * If the pattern matcher is already constructed in the engine, only a light-weight reference is returned.
   * The match set will be incrementally refreshed upon updates from this engine.
   * @param engine the existing VIATRA Query engine in which this matcher will be created.
   * @throws ViatraQueryException if an error occurs during pattern matcher creation
   * 
   */
  public static ZeroLengthEcoreGenDocumentationMatcher on(final ViatraQueryEngine engine) throws ViatraQueryException {
    // check if matcher already exists
    ZeroLengthEcoreGenDocumentationMatcher matcher = engine.getExistingMatcher(querySpecification());
    // getExistingMatcher returns null when this engine has no matcher for the pattern yet.
    // getMatcher then creates and registers one, so later calls with the same engine get the same
    // instance.
    if (matcher == null) {
      matcher = engine.getMatcher(querySpecification());
    }
    return matcher;
  }
  
  /**
   * @throws ViatraQueryException 
   * 
   */
  public static ZeroLengthEcoreGenDocumentationMatcher create() throws ViatraQueryException {
    // Unlike on(), this skips the engine's registry, so every call builds a separate matcher.
    return new ZeroLengthEcoreGenDocumentationMatcher();
  }
  
  /**
   * Index of host in match tuples and parameter arrays. The pattern has a single parameter, so 0
   * is the only valid position.
   */
  private final static int POSITION_HOST = 0;
  
  private final static Logger LOGGER = ViatraQueryLoggingUtil.getLogger(ZeroLengthEcoreGenDocumentationMatcher.class);
  
  /**
   * Creates a matcher for the query specification of this pattern.
   * @throws ViatraQueryException if an error occurs during pattern matcher creation
   * 
   */
  private ZeroLengthEcoreGenDocumentationMatcher() throws ViatraQueryException {
    super(querySpecification());
  }
  
  /**
   * Returns the set of all matches of the pattern.
   * @return matches represented as a ZeroLengthEcoreGenDocumentationMatch object.
   * 
   */
  public Collection<ZeroLengthEcoreGenDocumentationMatch> getAllMatches(final ENamedElement pHost) {
    // Array entries bind parameters by position. A null pHost leaves host unbound, so every match
    // is returned.
    return rawGetAllMatches(new Object[]{pHost});
  }
  
  /**
   * Returns an arbitrarily chosen match of the pattern, if any.
   * Neither determinism nor randomness of selection is guaranteed.
   * @return a match represented as a ZeroLengthEcoreGenDocumentationMatch object, or null if no match is found.
   * 
   */
  public ZeroLengthEcoreGenDocumentationMatch getOneArbitraryMatch(final ENamedElement pHost) {
    return rawGetOneArbitraryMatch(new Object[]{pHost});
  }
  
  /**
   * Indicates whether the given combination of specified pattern parameters constitute a valid pattern match,
   * under any possible substitution of the unspecified parameters (if any).
   * @return true if the input is a valid (partial) match of the pattern.
   * 
   */
  public boolean hasMatch(final ENamedElement pHost) {
    return rawHasMatch(new Object[]{pHost});
  }
  
  /**
   * Returns the number of all matches of the pattern.
   * @return the number of pattern matches found.
   * 
   */
  public int countMatches(final ENamedElement pHost) {
    return rawCountMatches(new Object[]{pHost});
  }
  
  /**
   * Executes the given processor on each match of the pattern.
   * @param processor the action that will process each pattern match.
   * 
   */
  public void forEachMatch(final ENamedElement pHost, final IMatchProcessor<? super ZeroLengthEcoreGenDocumentationMatch> processor) {
    rawForEachMatch(new Object[]{pHost}, processor);
  }
  
  /**
   * Executes the given processor on an arbitrarily chosen match of the pattern, if any.
   * Neither determinism nor randomness of selection is guaranteed.
   * @return true if the pattern has at least one match with the given parameter values, false if the processor was not invoked
   * 
   */
  public boolean forOneArbitraryMatch(final ENamedElement pHost, final IMatchProcessor<? super ZeroLengthEcoreGenDocumentationMatch> processor) {
    return rawForOneArbitraryMatch(new Object[]{pHost}, processor);
  }
  
  /**
   * Creates a new (partial) match object.
   * @return the (partial) match object.
   * 
   */
  public ZeroLengthEcoreGenDocumentationMatch newMatch(final ENamedElement pHost) {
    return ZeroLengthEcoreGenDocumentationMatch.newMatch(pHost);
  }
  
  /**
   * Retrieve the set of values that occur in matches for host.
   * @return the Set of all values of variable host.
   * 
   */
  protected Set<ENamedElement> rawAccumulateAllValuesOfhost(final Object[] parameters) {
    // A fresh set for each call, so a host found in several matches appears only once. The caller
    // owns the result.
    Set<ENamedElement> results = new HashSet<ENamedElement>();
    rawAccumulateAllValues(POSITION_HOST, parameters, results);
    return results;
  }
  
  /**
   * Retrieve the set of values that occur in matches for host.
   * @return the Set of all values of variable host.
   * 
   */
  public Set<ENamedElement> getAllValuesOfhost() {
    // emptyArray() binds no parameter, so hosts from every current match are collected.
    return rawAccumulateAllValuesOfhost(emptyArray());
  }
  
  @Override
  protected ZeroLengthEcoreGenDocumentationMatch tupleToMatch(final Tuple t) {
    try {
    	// A wrongly typed tuple element is logged and turned into a null match instead of an
    	// exception. Callers of this conversion must allow for null.
    	return ZeroLengthEcoreGenDocumentationMatch.newMatch((ENamedElement) t.get(POSITION_HOST));
    } catch(ClassCastException e) {
      LOGGER.error("Element(s) in tuple not properly typed!",e);
      return null;
    }
  }
  
  @Override
  protected ZeroLengthEcoreGenDocumentationMatch arrayToMatch(final Object[] match) {
    try {
    	// Same null-on-ClassCastException rule as tupleToMatch, here for matches given as plain
    	// arrays.
    	return ZeroLengthEcoreGenDocumentationMatch.newMatch((ENamedElement) match[POSITION_HOST]);
    } catch(ClassCastException e) {
      LOGGER.error("Element(s) in array not properly typed!",e);
      return null;
    }
  }
  
  @Override
  protected ZeroLengthEcoreGenDocumentationMatch arrayToMatchMutable(final Object[] match) {
    try {
    	// Same as arrayToMatch, except that the result is a mutable match whose values can be
    	// changed later.
    	return ZeroLengthEcoreGenDocumentationMatch.newMutableMatch((ENamedElement) match[POSITION_HOST]);
    } catch(ClassCastException e) {
      LOGGER.error("Element(s) in array not properly typed!",e);
      return null;
    }
  }
  
  /**
   * @return the singleton instance of the query specification
   * @throws ViatraQueryException if the pattern definition could not be loaded
   * 
   */
  public static IQuerySpecification<ZeroLengthEcoreGenDocumentationMatcher> querySpecification() throws ViatraQueryException {
    return ZeroLengthEcoreGenDocumentationQuerySpecification.instance();
  }
}
