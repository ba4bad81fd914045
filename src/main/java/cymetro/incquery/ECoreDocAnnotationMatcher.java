package cymetro.incquery;

import cymetro.incquery.util.ECoreDocAnnotationQuerySpecification;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.ENamedElement;
import org.eclipse.viatra.query.runtime.api.IMatchProcessor;
import org.eclipse.viatra.query.runtime.api.IQuerySpecification;
import org.eclipse.viatra.query.runtime.api.ViatraQueryEngine;
import org.eclipse.viatra.query.runtime.api.impl.BaseMatcher;
import org.eclipse.viatra.query.runtime.exception.ViatraQueryException;
import org.eclipse.viatra.query.runtime.matchers.tuple.Tuple;
import org.eclipse.viatra.query.runtime.util.ViatraQueryLoggingUtil;

/**
 * Generated pattern matcher API of the cymetro.incquery.eCoreDocAnnotation pattern,
 * providing pattern-specific query methods.
 * 
 * <p>Use the pattern matcher on a given model via {@link #on(ViatraQueryEngine)},
 * e.g. in conjunction with {@link ViatraQueryEngine#on(Notifier)}.
 * 
 * <p>Matches of the pattern will be represented as {@link ECoreDocAnnotationMatch}.
 * 
 * @see ECoreDocAnnotationMatch
 * @see ECoreDocAnnotationProcessor
 * @see ECoreDocAnnotationQuerySpecification
 * 
 */
public class ECoreDocAnnotationMatcher extends BaseMatcher<ECoreDocAnnotationMatch> {
  /**
   * Initializes the pattern matcher within an existing VIATRA Query engine.
   * If the pattern matcher is already constructed in the engine, only a light-weight reference is returned.
   * The match set will be incrementally refreshed upon updates from this engine.
   * @param engine the existing VIATRA Query engine in which this matcher will be created.
   * @throws ViatraQueryException if an error occurs during pattern matcher creation
   * 
   */
  public static ECoreDocAnnotationMatcher on(final ViatraQueryEngine engine) throws ViatraQueryException {
    // check if matcher already exists
    ECoreDocAnnotationMatcher matcher = engine.getExistingMatcher(querySpecification());
    if (matcher == null) {
      matcher = engine.getMatcher(querySpecification());
    }
    return matcher;
  }
  
  /**
   * @throws ViatraQueryException 
   * 
   */
  public static ECoreDocAnnotationMatcher create() throws ViatraQueryException {
    return new ECoreDocAnnotationMatcher();
  }
  
  private final static int POSITION_HOST = 0;
  
  private final static int POSITION_ANN = 1;
  
  private final static Logger LOGGER = ViatraQueryLoggingUtil.getLogger(ECoreDocAnnotationMatcher.class);
  
  /**
   * Creates a matcher for the query specification of this pattern.
   * @throws ViatraQueryException if an error occurs during pattern matcher creation
   * 
   */
  private ECoreDocAnnotationMatcher() throws ViatraQueryException {
    super(querySpecification());
  }
  
  /**
   * Returns the set of all matches of the pattern.
   * @return matches represented as a ECoreDocAnnotationMatch object.
   * 
   */
  public Collection<ECoreDocAnnotationMatch> getAllMatches(final ENamedElement pHost, final EAnnotation pAnn) {
    return rawGetAllMatches(new Object[]{pHost, pAnn});
  }
  
  /**
   * Returns an arbitrarily chosen match of the pattern, if any.
   * Neither determinism nor randomness of selection is guaranteed.
   * @return a match represented as a ECoreDocAnnotationMatch object, or null if no match is found.
   * 
   */
  public ECoreDocAnnotationMatch getOneArbitraryMatch(final ENamedElement pHost, final EAnnotation pAnn) {
    return rawGetOneArbitraryMatch(new Object[]{pHost, pAnn});
  }
  
  /**
   * Indicates whether the given combination of specified pattern parameters constitute a valid pattern match,
   * under any possible substitution of the unspecified parameters (if any).
   * @return true if the input is a valid (partial) match of the pattern.
   * 
   */
  public boolean hasMatch(final ENamedElement pHost, final EAnnotation pAnn) {
    return rawHasMatch(new Object[]{pHost, pAnn});
  }
  
  /**
   * Returns the number of all matches of the pattern.
   * @return the number of pattern matches found.
   * 
   */
  public int countMatches(final ENamedElement pHost, final EAnnotation pAnn) {
    return rawCountMatches(new Object[]{pHost, pAnn});
  }
  
  /**
   * Executes the given processor on each match of the pattern.
   * @param processor the action that will process each pattern match.
   * 
   */
  public void forEachMatch(final ENamedElement pHost, final EAnnotation pAnn, final IMatchProcessor<? super ECoreDocAnnotationMatch> processor) {
    rawForEachMatch(new Object[]{pHost, pAnn}, processor);
  }
  
  /**
   * Executes the given processor on an arbitrarily chosen match of the pattern, if any.
   * Neither determinism nor randomness of selection is guaranteed.
   * @return true if the pattern has at least one match with the given parameter values, false if the processor was not invoked
   * 
   */
  public boolean forOneArbitraryMatch(final ENamedElement pHost, final EAnnotation pAnn, final IMatchProcessor<? super ECoreDocAnnotationMatch> processor) {
    return rawForOneArbitraryMatch(new Object[]{pHost, pAnn}, processor);
  }
  
  /**
   * Creates a new (partial) match object.
   * @return the (partial) match object.
   * 
   */
  public ECoreDocAnnotationMatch newMatch(final ENamedElement pHost, final EAnnotation pAnn) {
    return ECoreDocAnnotationMatch.newMatch(pHost, pAnn);
  }
  
  /**
   * Retrieve the set of values that occur in matches for host.
   * @return the Set of all values of variable host.
   * 
   */
  protected Set<ENamedElement> rawAccumulateAllValuesOfhost(final Object[] parameters) {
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
    return rawAccumulateAllValuesOfhost(emptyArray());
  }
  
  /**
   * Retrieve the set of values that occur in matches for ann.
   * @return the Set of all values of variable ann.
   * 
   */
  protected Set<EAnnotation> rawAccumulateAllValuesOfann(final Object[] parameters) {
    Set<EAnnotation> results = new HashSet<EAnnotation>();
    rawAccumulateAllValues(POSITION_ANN, parameters, results);
    return results;
  }
  
  /**
   * Retrieve the set of values that occur in matches for ann.
   * @return the Set of all values of variable ann.
   * 
   */
  public Set<EAnnotation> getAllValuesOfann() {
    return rawAccumulateAllValuesOfann(emptyArray());
  }
  
  @Override
  protected ECoreDocAnnotationMatch tupleToMatch(final Tuple t) {
    try {
    	return ECoreDocAnnotationMatch.newMatch((ENamedElement) t.get(POSITION_HOST), (EAnnotation) t.get(POSITION_ANN));
    } catch(ClassCastException e) {
      LOGGER.error("Element(s) in tuple not properly typed!",e);
      return null;
    }
  }
  
  @Override
  protected ECoreDocAnnotationMatch arrayToMatch(final Object[] match) {
    try {
    	return ECoreDocAnnotationMatch.newMatch((ENamedElement) match[POSITION_HOST], (EAnnotation) match[POSITION_ANN]);
    } catch(ClassCastException e) {
      LOGGER.error("Element(s) in array not properly typed!",e);
      return null;
    }
  }
  
  @Override
  protected ECoreDocAnnotationMatch arrayToMatchMutable(final Object[] match) {
    try {
    	return ECoreDocAnnotationMatch.newMutableMatch((ENamedElement) match[POSITION_HOST], (EAnnotation) match[POSITION_ANN]);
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
  public static IQuerySpecification<ECoreDocAnnotationMatcher> querySpecification() throws ViatraQueryException {
    return ECoreDocAnnotationQuerySpecification.instance();
  }
}
