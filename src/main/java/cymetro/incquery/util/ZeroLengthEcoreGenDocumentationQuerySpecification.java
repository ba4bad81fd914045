/*
 * Defines the query that flags named Ecore elements whose documentation text is the empty string,
 * and supplies matchers and match objects for it. The public singleton wraps one shared
 * GeneratedPQuery, whose single body types host as an ENamedElement, calls the ECoreDocumentation
 * pattern to bind a doc string to it, and keeps the host only when isEmptyDoc accepts that string.
 * LazyHolder builds and initializes the singleton on the first instance() call. Annotations
 * attached while the body is built mark each match as a warning for the Ecore editor and the query
 * explorer.
 */
package cymetro.incquery.util;

import com.google.common.collect.Sets;

import cymetro.incquery.ZeroLengthEcoreGenDocumentationMatch;
import cymetro.incquery.ZeroLengthEcoreGenDocumentationMatcher;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.ENamedElement;
import org.eclipse.viatra.query.runtime.api.ViatraQueryEngine;
import org.eclipse.viatra.query.runtime.api.impl.BaseGeneratedEMFPQuery;
import org.eclipse.viatra.query.runtime.api.impl.BaseGeneratedEMFQuerySpecification;
import org.eclipse.viatra.query.runtime.emf.types.EClassTransitiveInstancesKey;
import org.eclipse.viatra.query.runtime.exception.ViatraQueryException;
import org.eclipse.viatra.query.runtime.matchers.backend.QueryEvaluationHint;
import org.eclipse.viatra.query.runtime.matchers.psystem.IExpressionEvaluator;
import org.eclipse.viatra.query.runtime.matchers.psystem.IValueProvider;
import org.eclipse.viatra.query.runtime.matchers.psystem.PBody;
import org.eclipse.viatra.query.runtime.matchers.psystem.PVariable;
import org.eclipse.viatra.query.runtime.matchers.psystem.annotations.PAnnotation;
import org.eclipse.viatra.query.runtime.matchers.psystem.annotations.ParameterReference;
import org.eclipse.viatra.query.runtime.matchers.psystem.basicdeferred.ExportedParameter;
import org.eclipse.viatra.query.runtime.matchers.psystem.basicdeferred.ExpressionEvaluation;
import org.eclipse.viatra.query.runtime.matchers.psystem.basicenumerables.PositivePatternCall;
import org.eclipse.viatra.query.runtime.matchers.psystem.basicenumerables.TypeConstraint;
import org.eclipse.viatra.query.runtime.matchers.psystem.queries.PParameter;
import org.eclipse.viatra.query.runtime.matchers.psystem.queries.PParameterDirection;
import org.eclipse.viatra.query.runtime.matchers.psystem.queries.QueryInitializationException;
import org.eclipse.viatra.query.runtime.matchers.tuple.FlatTuple;

/**
 * A pattern-specific query specification that can instantiate ZeroLengthEcoreGenDocumentationMatcher in a type-safe way.
 * 
 * @see ZeroLengthEcoreGenDocumentationMatcher
 * @see ZeroLengthEcoreGenDocumentationMatch
 * 
 */
@SuppressWarnings("all")
public final class ZeroLengthEcoreGenDocumentationQuerySpecification extends BaseGeneratedEMFQuerySpecification<ZeroLengthEcoreGenDocumentationMatcher> {
  /**
   * Private, so the only instance is the one LazyHolder creates; it wraps the single shared
   * GeneratedPQuery holding the parameters and body.
   */
  private ZeroLengthEcoreGenDocumentationQuerySpecification() {
    super(GeneratedPQuery.INSTANCE);
  }
  
  /**
   * @return the singleton instance of the query specification
   * @throws ViatraQueryException if the pattern definition could not be loaded
   * 
   */
  public static ZeroLengthEcoreGenDocumentationQuerySpecification instance() throws ViatraQueryException {
    try{
    	// Touching LazyHolder.INSTANCE loads the holder class once, building the singleton; every
    	// later call returns that same object.
    	return LazyHolder.INSTANCE;
    } catch (ExceptionInInitializerError err) {
    	// A failed static initialization of the holder arrives as ExceptionInInitializerError;
    	// processInitializerError converts it into the exception thrown here instead of letting an
    	// Error escape.
    	throw processInitializerError(err);
    }
  }
  
  @Override
  protected ZeroLengthEcoreGenDocumentationMatcher instantiate(final ViatraQueryEngine engine) throws ViatraQueryException {
    // Returns the matcher attached to the given engine through the matcher's factory.
    return ZeroLengthEcoreGenDocumentationMatcher.on(engine);
  }
  
  @Override
  public ZeroLengthEcoreGenDocumentationMatcher instantiate() throws ViatraQueryException {
    return ZeroLengthEcoreGenDocumentationMatcher.create();
  }
  
  @Override
  public ZeroLengthEcoreGenDocumentationMatch newEmptyMatch() {
    return ZeroLengthEcoreGenDocumentationMatch.newEmptyMatch();
  }
  
  @Override
  public ZeroLengthEcoreGenDocumentationMatch newMatch(final Object... parameters) {
    // Position 0 is host, the only parameter; a wrong type fails the cast with ClassCastException
    // and an empty array throws ArrayIndexOutOfBoundsException.
    return ZeroLengthEcoreGenDocumentationMatch.newMatch((ENamedElement) parameters[0]);
  }
  
  /**
   * Inner class allowing the singleton instance of {@link ZeroLengthEcoreGenDocumentationQuerySpecification} to be created 
   * 	<b>not</b> at the class load time of the outer class, 
   * 	but rather at the first call to {@link ZeroLengthEcoreGenDocumentationQuerySpecification#instance()}.
   * 
   * <p> The static initializers of this class run exactly once, as the class loading mechanism 
   * 	ensures that static initializers run when the class is being loaded,
   * 	and that a class can only be loaded once per classloader.
   * 	A classloader will load this class exactly once, as it is only referenced by {@link ZeroLengthEcoreGenDocumentationQuerySpecification#instance()} 
   * 
   */
  private static class LazyHolder {
    /**
     * Must stay above STATIC_INITIALIZER: static fields initialize top to bottom, and
     * ensureInitialized reads INSTANCE.
     */
    private final static ZeroLengthEcoreGenDocumentationQuerySpecification INSTANCE = new ZeroLengthEcoreGenDocumentationQuerySpecification();
    
    /**
     * Finishes the initialization of {@link #INSTANCE} when this holder class is loaded.
     */
    private final static Object STATIC_INITIALIZER = ensureInitialized();
    
    public static Object ensureInitialized() {
      // Completes the inherited initialization during class loading; an unchecked exception here
      // surfaces in instance() as ExceptionInInitializerError.
      INSTANCE.ensureInitializedInternalSneaky();
      return null;
    }
  }
  
  private static class GeneratedPQuery extends BaseGeneratedEMFPQuery {
    private final static ZeroLengthEcoreGenDocumentationQuerySpecification.GeneratedPQuery INSTANCE = new ZeroLengthEcoreGenDocumentationQuerySpecification.GeneratedPQuery();
    
    /**
     * host is typed by a key that matches ENamedElement and all its subclasses; INOUT lets a
     * caller pass a bound element or leave it open to enumerate all matches.
     */
    private final PParameter parameterHost = new PParameter("host", "org.eclipse.emf.ecore.ENamedElement", new EClassTransitiveInstancesKey((EClass)getClassifierLiteralSafe("http://www.eclipse.org/emf/2002/Ecore", "ENamedElement")), PParameterDirection.INOUT);
    
    /**
     * The position of each parameter here is the tuple position newMatch relies on; keep it
     * consistent with getParameterNames.
     */
    private final List<PParameter> parameters = Arrays.asList(parameterHost);
    
    public String getFullyQualifiedName() {
      return "cymetro.incquery.zeroLengthEcoreGenDocumentation";
    }
    
    public List<String> getParameterNames() {
      return Arrays.asList("host");
    }
    
    @Override
    public List<PParameter> getParameters() {
      return parameters;
    }
    
    public Set<PBody> doGetContainedBodies() throws QueryInitializationException {
      // Null for both arguments: this pattern requests no particular backend and adds no hint
      // overrides.
      setEvaluationHints(new QueryEvaluationHint(null, null));
      Set<PBody> bodies = Sets.newLinkedHashSet();
      try {
      {
      	PBody body = new PBody(this);
      	PVariable var_host = body.getOrCreateVariableByName("host");
      	// _ann occupies the called pattern's middle position and is not constrained anywhere else
      	// in this body.
      	PVariable var__ann = body.getOrCreateVariableByName("_ann");
      	PVariable var_doc = body.getOrCreateVariableByName("doc");
      	new TypeConstraint(body, new FlatTuple(var_host), new EClassTransitiveInstancesKey((EClass)getClassifierLiteral("http://www.eclipse.org/emf/2002/Ecore", "ENamedElement")));
      	// Exporting only host means matches are distinct hosts; several doc bindings for one host
      	// still give a single match.
      	body.setSymbolicParameters(Arrays.<ExportedParameter>asList(
      	   new ExportedParameter(body, var_host, parameterHost)
      	));
      	// The body holds only for tuples the ECoreDocumentation pattern also yields, which
      	// supplies doc; the specification lookup can throw ViatraQueryException, caught below.
      	new PositivePatternCall(body, new FlatTuple(var_host, var__ann, var_doc), ECoreDocumentationQuerySpecification.instance().getInternalQueryRepresentation());
      	// No output variable is given, so the expression's Boolean result filters bindings: only
      	// true keeps one.
      	new ExpressionEvaluation(body, new IExpressionEvaluator() {
          
          @Override
          public String getShortDescription() {
            return "Expression evaluation from pattern zeroLengthEcoreGenDocumentation";
          }
          
          @Override
          public Iterable<String> getInputParameterNames() {
            // Lists the variables the expression reads; the name must equal both the getValue key
            // and the PVariable name "doc".
            return Arrays.asList("doc");
          }
          
          @Override
          public Object evaluateExpression(IValueProvider provider) throws Exception {
            String doc = (String) provider.getValue("doc");
            // Example: "" gives true and the host is reported; a single space has length 1, gives
            // false, and falls to the too-short pattern instead.
            return isEmptyDoc(doc);
          }
        }, null);
      	bodies.add(body);
      }
      } catch (ViatraQueryException ex) {
      	// Loading failures of the called pattern go through processDependencyException and are
      	// rethrown from here.
      	throw processDependencyException(ex);
      }
      {
      	// Reports each match as a warning in the Ecore editor; $host$ in the message refers to the
      	// matched element, and key names host as the element the problem belongs to.
      	PAnnotation annotation = new PAnnotation("Constraint");
      	annotation.addAttribute("targetEditorId", "org.eclipse.emf.ecore.presentation.EcoreEditorID");
      	annotation.addAttribute("message", "$host$ has an empty EcoreGen Documentation");
      	annotation.addAttribute("severity", "warning");
      	annotation.addAttribute("key", Arrays.asList(
      		new ParameterReference("host")
      	));
      	addAnnotation(annotation);
      }
      {
      	// Gives the query explorer the same message as the constraint.
      	PAnnotation annotation = new PAnnotation("QueryExplorer");
      	annotation.addAttribute("message", "$host$ has an empty EcoreGen Documentation");
      	addAnnotation(annotation);
      }
      return bodies;
    }
  }
  
  private static boolean isEmptyDoc(final String doc) {
    // Only the exact empty string passes; whitespace-only text counts as non-empty, so "  " (2
    // chars) is reported by the too-short pattern, not here.
    return doc.length() == 0;
  }
}
