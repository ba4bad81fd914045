package cymetro.incquery.util;

import com.google.common.collect.Sets;

import cymetro.incquery.MissingEcoreGenDocumentation_EPackageMatch;
import cymetro.incquery.MissingEcoreGenDocumentation_EPackageMatcher;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.viatra.query.runtime.api.ViatraQueryEngine;
import org.eclipse.viatra.query.runtime.api.impl.BaseGeneratedEMFPQuery;
import org.eclipse.viatra.query.runtime.api.impl.BaseGeneratedEMFQuerySpecification;
import org.eclipse.viatra.query.runtime.emf.types.EClassTransitiveInstancesKey;
import org.eclipse.viatra.query.runtime.exception.ViatraQueryException;
import org.eclipse.viatra.query.runtime.matchers.backend.QueryEvaluationHint;
import org.eclipse.viatra.query.runtime.matchers.psystem.PBody;
import org.eclipse.viatra.query.runtime.matchers.psystem.PVariable;
import org.eclipse.viatra.query.runtime.matchers.psystem.basicdeferred.ExportedParameter;
import org.eclipse.viatra.query.runtime.matchers.psystem.basicenumerables.PositivePatternCall;
import org.eclipse.viatra.query.runtime.matchers.psystem.basicenumerables.TypeConstraint;
import org.eclipse.viatra.query.runtime.matchers.psystem.queries.PParameter;
import org.eclipse.viatra.query.runtime.matchers.psystem.queries.PParameterDirection;
import org.eclipse.viatra.query.runtime.matchers.psystem.queries.QueryInitializationException;
import org.eclipse.viatra.query.runtime.matchers.tuple.FlatTuple;

/**
 * A pattern-specific query specification that can instantiate MissingEcoreGenDocumentation_EPackageMatcher in a type-safe way.
 * 
 * @see MissingEcoreGenDocumentation_EPackageMatcher
 * @see MissingEcoreGenDocumentation_EPackageMatch
 * 
 */
@SuppressWarnings("all")
public final class MissingEcoreGenDocumentation_EPackageQuerySpecification extends BaseGeneratedEMFQuerySpecification<MissingEcoreGenDocumentation_EPackageMatcher> {
  /**
   * Private, so the only instance is the one LazyHolder builds. Every instance shares the single
   * GeneratedPQuery definition.
   */
  private MissingEcoreGenDocumentation_EPackageQuerySpecification() {
    super(GeneratedPQuery.INSTANCE);
  }
  
  /**
   * @return the singleton instance of the query specification
   * @throws ViatraQueryException if the pattern definition could not be loaded
   * 
   */
  public static MissingEcoreGenDocumentation_EPackageQuerySpecification instance() throws ViatraQueryException {
    try{
    	// Reading this field loads LazyHolder on the first call. If its static initializer throws,
    	// the JVM raises ExceptionInInitializerError here, and that error is turned into the
    	// declared exception.
    	return LazyHolder.INSTANCE;
    } catch (ExceptionInInitializerError err) {
    	throw processInitializerError(err);
    }
  }
  
  @Override
  protected MissingEcoreGenDocumentation_EPackageMatcher instantiate(final ViatraQueryEngine engine) throws ViatraQueryException {
    return MissingEcoreGenDocumentation_EPackageMatcher.on(engine);
  }
  
  @Override
  public MissingEcoreGenDocumentation_EPackageMatcher instantiate() throws ViatraQueryException {
    return MissingEcoreGenDocumentation_EPackageMatcher.create();
  }
  
  @Override
  public MissingEcoreGenDocumentation_EPackageMatch newEmptyMatch() {
    return MissingEcoreGenDocumentation_EPackageMatch.newEmptyMatch();
  }
  
  @Override
  public MissingEcoreGenDocumentation_EPackageMatch newMatch(final Object... parameters) {
    // Only parameters[0] is read. It must be an EPackage or the cast throws ClassCastException,
    // and an empty array throws ArrayIndexOutOfBoundsException.
    return MissingEcoreGenDocumentation_EPackageMatch.newMatch((EPackage) parameters[0]);
  }
  
  /**
   * Inner class allowing the singleton instance of {@link MissingEcoreGenDocumentation_EPackageQuerySpecification} to be created 
   * 	<b>not</b> at the class load time of the outer class, 
   * 	but rather at the first call to {@link MissingEcoreGenDocumentation_EPackageQuerySpecification#instance()}.
   * 
   * <p> The static initializers of this class run exactly once, as the class loading mechanism 
   * 	ensures that static initializers run when the class is being loaded,
   * 	and that a class can only be loaded once per classloader.
   * 	A classloader will load this class exactly once, as it is only referenced by {@link MissingEcoreGenDocumentation_EPackageQuerySpecification#instance()} 
   * 
   */
  private static class LazyHolder {
    /**
     * Must stay above STATIC_INITIALIZER. Static fields are initialized in textual order, so
     * ensureInitialized would otherwise work on a null INSTANCE.
     */
    private final static MissingEcoreGenDocumentation_EPackageQuerySpecification INSTANCE = new MissingEcoreGenDocumentation_EPackageQuerySpecification();
    
    /**
     * Finishes the initialization of {@link #INSTANCE} when this holder class is loaded.
     */
    private final static Object STATIC_INITIALIZER = ensureInitialized();
    
    public static Object ensureInitialized() {
      INSTANCE.ensureInitializedInternalSneaky();
      // The null result exists only so the call can serve as a field initializer.
      return null;
    }
  }
  
  private static class GeneratedPQuery extends BaseGeneratedEMFPQuery {
    private final static MissingEcoreGenDocumentation_EPackageQuerySpecification.GeneratedPQuery INSTANCE = new MissingEcoreGenDocumentation_EPackageQuerySpecification.GeneratedPQuery();
    
    /**
     * INOUT lets callers either bind host or leave it free. The type key accepts EPackage and any
     * subtype of it.
     */
    private final PParameter parameterHost = new PParameter("host", "org.eclipse.emf.ecore.EPackage", new EClassTransitiveInstancesKey((EClass)getClassifierLiteralSafe("http://www.eclipse.org/emf/2002/Ecore", "EPackage")), PParameterDirection.INOUT);
    
    /**
     * Parameter order fixes the positions in match tuples; newMatch reads host from index 0.
     * getParameterNames must list the same names in the same order.
     */
    private final List<PParameter> parameters = Arrays.asList(parameterHost);
    
    public String getFullyQualifiedName() {
      return "cymetro.incquery.missingEcoreGenDocumentation_EPackage";
    }
    
    public List<String> getParameterNames() {
      return Arrays.asList("host");
    }
    
    @Override
    public List<PParameter> getParameters() {
      return parameters;
    }
    
    public Set<PBody> doGetContainedBodies() throws QueryInitializationException {
      setEvaluationHints(new QueryEvaluationHint(null, null));
      Set<PBody> bodies = Sets.newLinkedHashSet();
      try {
      {
      	PBody body = new PBody(this);
      	PVariable var_host = body.getOrCreateVariableByName("host");
      	// Keeps host typed as EPackage, whatever host type the called pattern accepts.
      	new TypeConstraint(body, new FlatTuple(var_host), new EClassTransitiveInstancesKey((EClass)getClassifierLiteral("http://www.eclipse.org/emf/2002/Ecore", "EPackage")));
      	body.setSymbolicParameters(Arrays.<ExportedParameter>asList(
      	   new ExportedParameter(body, var_host, parameterHost)
      	));
      	// host must also be a match of the called pattern. That specification's instance() may
      	// throw ViatraQueryException if its pattern cannot load, and the catch below turns this
      	// into a failure of this query as well.
      	new PositivePatternCall(body, new FlatTuple(var_host), MissingEcoreDocumentationQuerySpecification.instance().getInternalQueryRepresentation());
      	bodies.add(body);
      }
      } catch (ViatraQueryException ex) {
      	throw processDependencyException(ex);
      }
      return bodies;
    }
  }
}
