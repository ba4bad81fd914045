package cymetro.incquery;

import cymetro.incquery.util.MissingEcoreGenDocumentation_EPackageQuerySpecification;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.viatra.query.runtime.api.IMatchProcessor;
import org.eclipse.viatra.query.runtime.api.IQuerySpecification;
import org.eclipse.viatra.query.runtime.api.ViatraQueryEngine;
import org.eclipse.viatra.query.runtime.api.impl.BaseMatcher;
import org.eclipse.viatra.query.runtime.exception.ViatraQueryException;
import org.eclipse.viatra.query.runtime.matchers.tuple.Tuple;
import org.eclipse.viatra.query.runtime.util.ViatraQueryLoggingUtil;

/**
 * Generated pattern matcher API of the cymetro.incquery.missingEcoreGenDocumentation_EPackage pattern,
 * providing pattern-specific query methods.
 * 
 * <p>Use the pattern matcher on a given model via {@link #on(ViatraQueryEngine)},
 * e.g. in conjunction with {@link ViatraQueryEngine#on(Notifier)}.
 * 
 * <p>Matches of the pattern will be represented as {@link MissingEcoreGenDocumentation_EPackageMatch}.
 * 
 * @see MissingEcoreGenDocumentation_EPackageMatch
 * @see MissingEcoreGenDocumentation_EPackageQuerySpecification
 * 
 */
public class MissingEcoreGenDocumentation_EPackageMatcher extends BaseMatcher<MissingEcoreGenDocumentation_EPackageMatch> {
  /**
   * Initializes the pattern matcher within an existing VIATRA Query engine.
   * If the pattern matcher is already constructed in the engine, only a light-weight reference is returned.
   * The match set will be incrementally refreshed upon updates from this engine.
   * @param engine the existing VIATRA Query engine in which this matcher will be created.
   * @throws ViatraQueryException if an error occurs during pattern matcher creation
   * 
   */
  public static MissingEcoreGenDocumentation_EPackageMatcher on(final ViatraQueryEngine engine) throws ViatraQueryException {
    // check if matcher already exists
    MissingEcoreGenDocumentation_EPackageMatcher matcher = engine.getExistingMatcher(querySpecification());
    if (matcher == null) {
      matcher = engine.getMatcher(querySpecification());
    }
    return matcher;
  }
  
  /**
   * @throws ViatraQueryException 
   * 
   */
  public static MissingEcoreGenDocumentation_EPackageMatcher create() throws ViatraQueryException {
    return new MissingEcoreGenDocumentation_EPackageMatcher();
  }
  
  private final static int POSITION_HOST = 0;
  
  private final static Logger LOGGER = ViatraQueryLoggingUtil.getLogger(MissingEcoreGenDocumentation_EPackageMatcher.class);
  
  /**
   * Creates a matcher for the query specification of this pattern.
   * @throws ViatraQueryException if an error occurs during pattern matcher creation
   * 
   */
  private MissingEcoreGenDocumentation_EPackageMatcher() throws ViatraQueryException {
    super(querySpecification());
  }
  
  /**
   * Returns the set of all matches of the pattern.
   * @return matches represented as a MissingEcoreGenDocumentation_EPackageMatch object.
   * 
   */
  public Collection<MissingEcoreGenDocumentation_EPackageMatch> getAllMatches(final EPackage pHost) {
    return rawGetAllMatches(new Object[]{pHost});
  }
  
  /**
   * Returns an arbitrarily chosen match of the pattern, if any.
   * Neither determinism nor randomness of selection is guaranteed.
   * @return a match represented as a MissingEcoreGenDocumentation_EPackageMatch object, or null if no match is found.
   * 
   */
  public MissingEcoreGenDocumentation_EPackageMatch getOneArbitraryMatch(final EPackage pHost) {
    return rawGetOneArbitraryMatch(new Object[]{pHost});
  }
  
  /**
   * Indicates whether the given combination of specified pattern parameters constitute a valid pattern match,
   * under any possible substitution of the unspecified parameters (if any).
   * @return true if the input is a valid (partial) match of the pattern.
   * 
   */
  public boolean hasMatch(final EPackage pHost) {
    return rawHasMatch(new Object[]{pHost});
  }
  
  /**
   * Returns the number of all matches of the pattern.
   * @return the number of pattern matches found.
   * 
   */
  public int countMatches(final EPackage pHost) {
    return rawCountMatches(new Object[]{pHost});
  }
  
  /**
   * Executes the given processor on each match of the pattern.
   * @param processor the action that will process each pattern match.
   * 
   */
  public void forEachMatch(final EPackage pHost, final IMatchProcessor<? super MissingEcoreGenDocumentation_EPackageMatch> processor) {
    rawForEachMatch(new Object[]{pHost}, processor);
  }
  
  /**
   * Executes the given processor on an arbitrarily chosen match of the pattern, if any.
   * Neither determinism nor randomness of selection is guaranteed.
   * @return true if the pattern has at least one match with the given parameter values, false if the processor was not invoked
   * 
   */
  public boolean forOneArbitraryMatch(final EPackage pHost, final IMatchProcessor<? super MissingEcoreGenDocumentation_EPackageMatch> processor) {
    return rawForOneArbitraryMatch(new Object[]{pHost}, processor);
  }
  
  /**
   * Creates a new (partial) match object.
   * @return the (partial) match object.
   * 
   */
  public MissingEcoreGenDocumentation_EPackageMatch newMatch(final EPackage pHost) {
    return MissingEcoreGenDocumentation_EPackageMatch.newMatch(pHost);
  }
  
  /**
   * Retrieve the set of values that occur in matches for host.
   * @return the Set of all values of variable host.
   * 
   */
  protected Set<EPackage> rawAccumulateAllValuesOfhost(final Object[] parameters) {
    Set<EPackage> results = new HashSet<EPackage>();
    rawAccumulateAllValues(POSITION_HOST, parameters, results);
    return results;
  }
  
  /**
   * Retrieve the set of values that occur in matches for host.
   * @return the Set of all values of variable host.
   * 
   */
  public Set<EPackage> getAllValuesOfhost() {
    return rawAccumulateAllValuesOfhost(emptyArray());
  }
  
  @Override
  protected MissingEcoreGenDocumentation_EPackageMatch tupleToMatch(final Tuple t) {
    try {
    	return MissingEcoreGenDocumentation_EPackageMatch.newMatch((EPackage) t.get(POSITION_HOST));
    } catch(ClassCastException e) {
      LOGGER.error("Element(s) in tuple not properly typed!",e);
      return null;
    }
  }
  
  @Override
  protected MissingEcoreGenDocumentation_EPackageMatch arrayToMatch(final Object[] match) {
    try {
    	return MissingEcoreGenDocumentation_EPackageMatch.newMatch((EPackage) match[POSITION_HOST]);
    } catch(ClassCastException e) {
      LOGGER.error("Element(s) in array not properly typed!",e);
      return null;
    }
  }
  
  @Override
  protected MissingEcoreGenDocumentation_EPackageMatch arrayToMatchMutable(final Object[] match) {
    try {
    	return MissingEcoreGenDocumentation_EPackageMatch.newMutableMatch((EPackage) match[POSITION_HOST]);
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
  public static IQuerySpecification<MissingEcoreGenDocumentation_EPackageMatcher> querySpecification() throws ViatraQueryException {
    return MissingEcoreGenDocumentation_EPackageQuerySpecification.instance();
  }
}
