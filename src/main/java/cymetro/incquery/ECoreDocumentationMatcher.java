package cymetro.incquery;

import cymetro.incquery.util.ECoreDocumentationQuerySpecification;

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
 * Generated pattern matcher API of the cymetro.incquery.eCoreDocumentation pattern,
 * providing pattern-specific query methods.
 * 
 * <p>Use the pattern matcher on a given model via {@link #on(ViatraQueryEngine)},
 * e.g. in conjunction with {@link ViatraQueryEngine#on(Notifier)}.
 * 
 * <p>Matches of the pattern will be represented as {@link ECoreDocumentationMatch}.
 * 
 * @see ECoreDocumentationMatch
 * @see ECoreDocumentationProcessor
 * @see ECoreDocumentationQuerySpecification
 * 
 */
public class ECoreDocumentationMatcher extends BaseMatcher<ECoreDocumentationMatch> {
  /**
   * Initializes the pattern matcher within an existing VIATRA Query engine.
   * If the pattern matcher is already constructed in the engine, only a light-weight reference is returned.
   * The match set will be incrementally refreshed upon updates from this engine.
   * @param engine the existing VIATRA Query engine in which this matcher will be created.
   * @throws ViatraQueryException if an error occurs during pattern matcher creation
   * 
   */
  public static ECoreDocumentationMatcher on(final ViatraQueryEngine engine) throws ViatraQueryException {
    // check if matcher already exists
    ECoreDocumentationMatcher matcher = engine.getExistingMatcher(querySpecification());
    if (matcher == null) {
      matcher = engine.getMatcher(querySpecification());
    }
    return matcher;
  }
  
  /**
   * @throws ViatraQueryException 
   * 
   */
  public static ECoreDocumentationMatcher create() throws ViatraQueryException {
    return new ECoreDocumentationMatcher();
  }
  
  private final static int POSITION_HOST = 0;
  
  private final static int POSITION_ANN = 1;
  
  private final static int POSITION_DOC = 2;
  
  private final static Logger LOGGER = ViatraQueryLoggingUtil.getLogger(ECoreDocumentationMatcher.class);
  
  /**
   * Creates a matcher for the query specification of this pattern.
   * @throws ViatraQueryException if an error occurs during pattern matcher creation
   * 
   */
  private ECoreDocumentationMatcher() throws ViatraQueryException {
    super(querySpecification());
  }
  
  /**
   * Returns the set of all matches of the pattern.
   * @return matches represented as a ECoreDocumentationMatch object.
   * 
   */
  public Collection<ECoreDocumentationMatch> getAllMatches(final ENamedElement pHost, final EAnnotation pAnn, final String pDoc) {
    return rawGetAllMatches(new Object[]{pHost, pAnn, pDoc});
  }
  
  /**
   * Returns an arbitrarily chosen match of the pattern, if any.
   * Neither determinism nor randomness of selection is guaranteed.
   * @return a match represented as a ECoreDocumentationMatch object, or null if no match is found.
   * 
   */
  public ECoreDocumentationMatch getOneArbitraryMatch(final ENamedElement pHost, final EAnnotation pAnn, final String pDoc) {
    return rawGetOneArbitraryMatch(new Object[]{pHost, pAnn, pDoc});
  }
  
  /**
   * Indicates whether the given combination of specified pattern parameters constitute a valid pattern match,
   * under any possible substitution of the unspecified parameters (if any).
   * @return true if the input is a valid (partial) match of the pattern.
   * 
   */
  public boolean hasMatch(final ENamedElement pHost, final EAnnotation pAnn, final String pDoc) {
    return rawHasMatch(new Object[]{pHost, pAnn, pDoc});
  }
  
  /**
   * Returns the number of all matches of the pattern.
   * @return the number of pattern matches found.
   * 
   */
  public int countMatches(final ENamedElement pHost, final EAnnotation pAnn, final String pDoc) {
    return rawCountMatches(new Object[]{pHost, pAnn, pDoc});
  }
  
  /**
   * Executes the given processor on each match of the pattern.
   * @param processor the action that will process each pattern match.
   * 
   */
  public void forEachMatch(final ENamedElement pHost, final EAnnotation pAnn, final String pDoc, final IMatchProcessor<? super ECoreDocumentationMatch> processor) {
    rawForEachMatch(new Object[]{pHost, pAnn, pDoc}, processor);
  }
  
  /**
   * Executes the given processor on an arbitrarily chosen match of the pattern, if any.
   * Neither determinism nor randomness of selection is guaranteed.
   * @return true if the pattern has at least one match with the given parameter values, false if the processor was not invoked
   * 
   */
  public boolean forOneArbitraryMatch(final ENamedElement pHost, final EAnnotation pAnn, final String pDoc, final IMatchProcessor<? super ECoreDocumentationMatch> processor) {
    return rawForOneArbitraryMatch(new Object[]{pHost, pAnn, pDoc}, processor);
  }
  
  /**
   * Creates a new (partial) match object.
   * @return the (partial) match object.
   * 
   */
  public ECoreDocumentationMatch newMatch(final ENamedElement pHost, final EAnnotation pAnn, final String pDoc) {
    return ECoreDocumentationMatch.newMatch(pHost, pAnn, pDoc);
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
  
  /**
   * Retrieve the set of values that occur in matches for doc.
   * @return the Set of all values of variable doc.
   * 
   */
  protected Set<String> rawAccumulateAllValuesOfdoc(final Object[] parameters) {
    Set<String> results = new HashSet<String>();
    rawAccumulateAllValues(POSITION_DOC, parameters, results);
    return results;
  }
  
  /**
   * Retrieve the set of values that occur in matches for doc.
   * @return the Set of all values of variable doc.
   * 
   */
  public Set<String> getAllValuesOfdoc() {
    return rawAccumulateAllValuesOfdoc(emptyArray());
  }
  
  @Override
  protected ECoreDocumentationMatch tupleToMatch(final Tuple t) {
    try {
    	return ECoreDocumentationMatch.newMatch((ENamedElement) t.get(POSITION_HOST), (EAnnotation) t.get(POSITION_ANN), (String) t.get(POSITION_DOC));
    } catch(ClassCastException e) {
      LOGGER.error("Element(s) in tuple not properly typed!",e);
      return null;
    }
  }
  
  @Override
  protected ECoreDocumentationMatch arrayToMatch(final Object[] match) {
    try {
    	return ECoreDocumentationMatch.newMatch((ENamedElement) match[POSITION_HOST], (EAnnotation) match[POSITION_ANN], (String) match[POSITION_DOC]);
    } catch(ClassCastException e) {
      LOGGER.error("Element(s) in array not properly typed!",e);
      return null;
    }
  }
  
  @Override
  protected ECoreDocumentationMatch arrayToMatchMutable(final Object[] match) {
    try {
    	return ECoreDocumentationMatch.newMutableMatch((ENamedElement) match[POSITION_HOST], (EAnnotation) match[POSITION_ANN], (String) match[POSITION_DOC]);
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
  public static IQuerySpecification<ECoreDocumentationMatcher> querySpecification() throws ViatraQueryException {
    return ECoreDocumentationQuerySpecification.instance();
  }
}
