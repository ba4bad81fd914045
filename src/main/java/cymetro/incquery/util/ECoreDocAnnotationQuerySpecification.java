/*
 * Matches pairs of a named Ecore element and one of its annotations, where that annotation's
 * source string equals the GenModel namespace constant. The specification is a lazily created
 * singleton reached through instance(). It wraps one shared GeneratedPQuery, which declares the
 * host and ann parameters and builds the pattern body when the engine first asks for it. The
 * instantiate methods hand off to ECoreDocAnnotationMatcher, and newMatch turns a positional
 * argument array into a typed match.
 */
package cymetro.incquery.util;

import com.google.common.collect.Sets;

import cymetro.incquery.ECoreDocAnnotationMatch;
import cymetro.incquery.ECoreDocAnnotationMatcher;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.viatra.query.runtime.api.ViatraQueryEngine;
import org.eclipse.viatra.query.runtime.api.impl.BaseGeneratedEMFPQuery;
import org.eclipse.viatra.query.runtime.api.impl.BaseGeneratedEMFQuerySpecification;
import org.eclipse.viatra.query.runtime.emf.types.EClassTransitiveInstancesKey;
import org.eclipse.viatra.query.runtime.emf.types.EDataTypeInSlotsKey;
import org.eclipse.viatra.query.runtime.emf.types.EStructuralFeatureInstancesKey;
import org.eclipse.viatra.query.runtime.exception.ViatraQueryException;
import org.eclipse.viatra.query.runtime.matchers.backend.QueryEvaluationHint;
import org.eclipse.viatra.query.runtime.matchers.psystem.PBody;
import org.eclipse.viatra.query.runtime.matchers.psystem.PVariable;
import org.eclipse.viatra.query.runtime.matchers.psystem.basicdeferred.Equality;
import org.eclipse.viatra.query.runtime.matchers.psystem.basicdeferred.ExportedParameter;
import org.eclipse.viatra.query.runtime.matchers.psystem.basicenumerables.ConstantValue;
import org.eclipse.viatra.query.runtime.matchers.psystem.basicenumerables.TypeConstraint;
import org.eclipse.viatra.query.runtime.matchers.psystem.queries.PParameter;
import org.eclipse.viatra.query.runtime.matchers.psystem.queries.PParameterDirection;
import org.eclipse.viatra.query.runtime.matchers.psystem.queries.QueryInitializationException;
import org.eclipse.viatra.query.runtime.matchers.tuple.FlatTuple;

/**
 * A pattern-specific query specification that can instantiate ECoreDocAnnotationMatcher in a type-safe way.
 * 
 * @see ECoreDocAnnotationMatcher
 * @see ECoreDocAnnotationMatch
 * 
 */
@SuppressWarnings("all")
public final class ECoreDocAnnotationQuerySpecification extends BaseGeneratedEMFQuerySpecification<ECoreDocAnnotationMatcher> {
  /**
   * Every specification object wraps the same GeneratedPQuery INSTANCE, so all of them share one
   * parameter list and one set of bodies.
   */
  private ECoreDocAnnotationQuerySpecification() {
    super(GeneratedPQuery.INSTANCE);
  }
  
  /**
   * @return the singleton instance of the query specification of this pattern
   * @throws ViatraQueryException if the pattern definition could not be loaded
   * 
   */
  public static ECoreDocAnnotationQuerySpecification instance() throws ViatraQueryException {
    try{
    	// Reading LazyHolder.INSTANCE for the first time runs the holder's static initialization,
    	// and that is where the pattern is built. A failure during that step arrives here as
    	// ExceptionInInitializerError.
    	return LazyHolder.INSTANCE;
    } catch (ExceptionInInitializerError err) {
    	// The initializer error is rethrown as the checked ViatraQueryException that callers of
    	// instance() already expect.
    	throw processInitializerError(err);
    }
  }
  
  @Override
  protected ECoreDocAnnotationMatcher instantiate(final ViatraQueryEngine engine) throws ViatraQueryException {
    // The engine-bound variant goes through ECoreDocAnnotationMatcher.on, which returns the
    // matcher the engine already holds for this query, or else asks the engine to create one.
    return ECoreDocAnnotationMatcher.on(engine);
  }
  
  @Override
  public ECoreDocAnnotationMatcher instantiate() throws ViatraQueryException {
    // Without an engine, a fresh matcher is built directly through create().
    return ECoreDocAnnotationMatcher.create();
  }
  
  @Override
  public ECoreDocAnnotationMatch newEmptyMatch() {
    return ECoreDocAnnotationMatch.newEmptyMatch();
  }
  
  @Override
  public ECoreDocAnnotationMatch newMatch(final Object... parameters) {
    // Arguments are read by position, host first and ann second, matching the parameter list
    // order. A wrongly typed element throws ClassCastException, and an array with fewer than two
    // elements throws ArrayIndexOutOfBoundsException.
    return ECoreDocAnnotationMatch.newMatch((org.eclipse.emf.ecore.ENamedElement) parameters[0], (org.eclipse.emf.ecore.EAnnotation) parameters[1]);
  }
  
  /**
   * Inner class allowing the singleton instance of {@link ECoreDocAnnotationQuerySpecification} to be created  
   * 	 not at the class initialization of the outer class, but rather upon first actual use.
   * <p> Class initialization is thread safe per Java specification.
   * 
   */
  private static class LazyHolder {
    /**
     * INSTANCE is declared before STATIC_INITIALIZER so it is already assigned when
     * ensureInitialized dereferences it. Static fields initialize in textual order.
     */
    private final static ECoreDocAnnotationQuerySpecification INSTANCE = new ECoreDocAnnotationQuerySpecification();
    
    /**
     * Statically initializes field for referencing own query specification
     * Independence pattern not applicable.
     * 
     */
    private final static Object STATIC_INITIALIZER = ensureInitialized();
    /**
     * The returned null is only stored in STATIC_INITIALIZER. The call exists so that the
     * pattern's initialization runs inside the holder's thread-safe class initialization.
     */
    public static Object ensureInitialized() {
      INSTANCE.ensureInitializedInternalSneaky();
      return null;
    }
  }
  
  private static class GeneratedPQuery extends BaseGeneratedEMFPQuery {
    /**
     * There is one PQuery per JVM, created when GeneratedPQuery is first loaded through the
     * specification constructor.
     */
    private final static ECoreDocAnnotationQuerySpecification.GeneratedPQuery INSTANCE = new ECoreDocAnnotationQuerySpecification.GeneratedPQuery();
    
    /**
     * Property representing pattern parameter "host".
     * @noimplement This field is not intended to be referenced by clients.
     * 
     */
    private final PParameter parameter_pHost = new PParameter("host", "org.eclipse.emf.ecore.ENamedElement", new EClassTransitiveInstancesKey((EClass)getClassifierLiteralSafe("http://www.eclipse.org/emf/2002/Ecore", "ENamedElement")), PParameterDirection.INOUT);
    
    /**
     * Property representing pattern parameter "ann".
     * @noimplement This field is not intended to be referenced by clients.
     * 
     */
    private final PParameter parameter_pAnn = new PParameter("ann", "org.eclipse.emf.ecore.EAnnotation", new EClassTransitiveInstancesKey((EClass)getClassifierLiteralSafe("http://www.eclipse.org/emf/2002/Ecore", "EAnnotation")), PParameterDirection.INOUT);
    
    /**
     * The order of this list fixes tuple positions: host is 0 and ann is 1. Matchers and newMatch
     * rely on these same positions.
     */
    private final List<PParameter> parameters = Arrays.asList(parameter_pHost, parameter_pAnn);
    
    @Override
    public String getFullyQualifiedName() {
      return "cymetro.incquery.eCoreDocAnnotation";
    }
    
    @Override
    public List<String> getParameterNames() {
      // These names must stay in the same order as the parameters list.
      return Arrays.asList("host","ann");
    }
    
    @Override
    public List<PParameter> getParameters() {
      return parameters;
    }
    
    @Override
    public Set<PBody> doGetContainedBodies() throws QueryInitializationException {
      // Evaluation hints are set with both arguments null before any body is built.
      setEvaluationHints(new QueryEvaluationHint(null, null));
      // A LinkedHashSet keeps bodies in insertion order. This pattern adds exactly one body.
      Set<PBody> bodies = Sets.newLinkedHashSet();
      try {
      	{
      		PBody body = new PBody(this);
      		PVariable var_host = body.getOrCreateVariableByName("host");
      		PVariable var_ann = body.getOrCreateVariableByName("ann");
      		// These type constraints bind the exported variables, so every result has an
      		// ENamedElement host and an EAnnotation ann.
      		new TypeConstraint(body, new FlatTuple(var_host), new EClassTransitiveInstancesKey((EClass)getClassifierLiteral("http://www.eclipse.org/emf/2002/Ecore", "ENamedElement")));
      		new TypeConstraint(body, new FlatTuple(var_ann), new EClassTransitiveInstancesKey((EClass)getClassifierLiteral("http://www.eclipse.org/emf/2002/Ecore", "EAnnotation")));
      		body.setSymbolicParameters(Arrays.<ExportedParameter>asList(
      		   new ExportedParameter(body, var_host, parameter_pHost),
      		   new ExportedParameter(body, var_ann, parameter_pAnn)
      		));
      		//    host.eAnnotations = ann
      		new TypeConstraint(body, new FlatTuple(var_host), new EClassTransitiveInstancesKey((EClass)getClassifierLiteral("http://www.eclipse.org/emf/2002/Ecore", "ENamedElement")));
      		// The virtual variable stands for one value of the eAnnotations list. Because it is
      		// equated with ann, each list entry is tried as its own candidate. For example, a host
      		// with three annotations, one of which has the GenModel source, yields one match.
      		PVariable var_annotations = body.getOrCreateVariableByName(".virtual{0}");
      		new TypeConstraint(body, new FlatTuple(var_host, var_annotations), new EStructuralFeatureInstancesKey(getFeatureLiteral("http://www.eclipse.org/emf/2002/Ecore", "EModelElement", "eAnnotations")));
      		new TypeConstraint(body, new FlatTuple(var_annotations), new EClassTransitiveInstancesKey((EClass)getClassifierLiteral("http://www.eclipse.org/emf/2002/Ecore", "EAnnotation")));
      		new Equality(body, var_annotations, var_ann);
      		//    EAnnotation.source(ann, "http://www.eclipse.org/emf/2002/GenModel")
      		PVariable var_genModelUri = body.getOrCreateVariableByName(".virtual{1}");
      		// The GenModel namespace string is bound to its own variable so that an Equality can
      		// compare the source attribute against it.
      		new ConstantValue(body, var_genModelUri, "http://www.eclipse.org/emf/2002/GenModel");
      		new TypeConstraint(body, new FlatTuple(var_ann), new EClassTransitiveInstancesKey((EClass)getClassifierLiteral("http://www.eclipse.org/emf/2002/Ecore", "EAnnotation")));
      		PVariable var_source = body.getOrCreateVariableByName(".virtual{2}");
      		new TypeConstraint(body, new FlatTuple(var_ann, var_source), new EStructuralFeatureInstancesKey(getFeatureLiteral("http://www.eclipse.org/emf/2002/Ecore", "EAnnotation", "source")));
      		new TypeConstraint(body, new FlatTuple(var_source), new EDataTypeInSlotsKey((EDataType)getClassifierLiteral("http://www.eclipse.org/emf/2002/Ecore", "EString")));
      		// This equality keeps only annotations whose source value equals the constant.
      		// Annotations with any other source produce no match.
      		new Equality(body, var_source, var_genModelUri);
      		bodies.add(body);
      	}
      } catch (ViatraQueryException ex) {
      	// Any lookup failure while building the body is converted into the exception type the
      	// query framework expects from doGetContainedBodies.
      	throw processDependencyException(ex);
      }
      return bodies;
    }
  }
}
