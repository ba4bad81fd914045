/*
 * Declares the private missingEcoreDocumentation pattern: it matches each ENamedElement host for
 * which eCoreDocumentation has no match with any annotation and any doc. It has no matcher of its
 * own; other patterns reach it through instance().getInternalQueryRepresentation(). Like the
 * public queries, it is a lazily built singleton whose one body is created when LazyHolder
 * initializes. For example, an unannotated class, or one whose only detail is keyed "doc", has no
 * documentation match and so matches here.
 */
package cymetro.incquery.util;

import com.google.common.collect.Sets;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.viatra.query.runtime.api.impl.BaseGeneratedEMFPQuery;
import org.eclipse.viatra.query.runtime.api.impl.BaseQuerySpecification;
import org.eclipse.viatra.query.runtime.emf.types.EClassTransitiveInstancesKey;
import org.eclipse.viatra.query.runtime.exception.ViatraQueryException;
import org.eclipse.viatra.query.runtime.matchers.backend.QueryEvaluationHint;
import org.eclipse.viatra.query.runtime.matchers.psystem.PBody;
import org.eclipse.viatra.query.runtime.matchers.psystem.PVariable;
import org.eclipse.viatra.query.runtime.matchers.psystem.basicdeferred.ExportedParameter;
import org.eclipse.viatra.query.runtime.matchers.psystem.basicdeferred.NegativePatternCall;
import org.eclipse.viatra.query.runtime.matchers.psystem.basicenumerables.TypeConstraint;
import org.eclipse.viatra.query.runtime.matchers.psystem.queries.PParameter;
import org.eclipse.viatra.query.runtime.matchers.psystem.queries.PParameterDirection;
import org.eclipse.viatra.query.runtime.matchers.psystem.queries.QueryInitializationException;
import org.eclipse.viatra.query.runtime.matchers.tuple.FlatTuple;

/**
 * A query specification of the private cymetro.incquery.missingEcoreDocumentation pattern.
 * Private patterns have no matcher of their own: other patterns call this one.
 * 
 */
@SuppressWarnings("all")
public final class MissingEcoreDocumentationQuerySpecification extends BaseQuerySpecification {
  /**
   * Private so that only LazyHolder creates the instance.
   */
  private MissingEcoreDocumentationQuerySpecification() {
    super(GeneratedPQuery.INSTANCE);
  }
  
  /**
   * @return the singleton instance of the query specification
   * @throws ViatraQueryException if the pattern definition could not be loaded
   * 
   */
  public static MissingEcoreDocumentationQuerySpecification instance() throws ViatraQueryException {
    // The first read initializes LazyHolder and builds the body; an initialization failure comes
    // back as ExceptionInInitializerError and is rethrown as a ViatraQueryException.
    try{
    	return LazyHolder.INSTANCE;
    } catch (ExceptionInInitializerError err) {
    	throw processInitializerError(err);
    }
  }
  
  /**
   * Inner class allowing the singleton instance of {@link MissingEcoreDocumentationQuerySpecification} to be created 
   * 	<b>not</b> at the class load time of the outer class, 
   * 	but rather at the first call to {@link MissingEcoreDocumentationQuerySpecification#instance()}.
   * 
   */
  private static class LazyHolder {
    private final static MissingEcoreDocumentationQuerySpecification INSTANCE = new MissingEcoreDocumentationQuerySpecification();
    
    /**
     * Declared after INSTANCE, so INSTANCE is already set when ensureInitialized runs during
     * static initialization.
     */
    private final static Object STATIC_INITIALIZER = ensureInitialized();
    
    public static Object ensureInitialized() {
      INSTANCE.ensureInitializedInternalSneaky();
      return null;
    }
  }
  
  private static class GeneratedPQuery extends BaseGeneratedEMFPQuery {
    private final static MissingEcoreDocumentationQuerySpecification.GeneratedPQuery INSTANCE = new MissingEcoreDocumentationQuerySpecification.GeneratedPQuery();
    
    /**
     * The only parameter; the Safe lookup returns null instead of throwing if the Ecore package is
     * not registered.
     */
    private final PParameter parameterHost = new PParameter("host", "org.eclipse.emf.ecore.ENamedElement", new EClassTransitiveInstancesKey((EClass)getClassifierLiteralSafe("http://www.eclipse.org/emf/2002/Ecore", "ENamedElement")), PParameterDirection.INOUT);
    
    private final List<PParameter> parameters = Arrays.asList(parameterHost);
    
    public String getFullyQualifiedName() {
      return "cymetro.incquery.missingEcoreDocumentation";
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
      	// Two separate fresh variables fill the two wildcard positions of the call. Because
      	// nothing else constrains them, the negation rejects a host that has a documentation match
      	// with any annotation and any doc. A single shared variable would instead require ann to
      	// equal doc.
      	PVariable var___0_ = body.getOrCreateVariableByName("_<0>");
      	PVariable var___1_ = body.getOrCreateVariableByName("_<1>");
      	// NegativePatternCall is a deferred constraint that enumerates nothing, so this type
      	// constraint is what supplies the candidate hosts; the negation then only filters them.
      	new TypeConstraint(body, new FlatTuple(var_host), new EClassTransitiveInstancesKey((EClass)getClassifierLiteral("http://www.eclipse.org/emf/2002/Ecore", "ENamedElement")));
      	body.setSymbolicParameters(Arrays.<ExportedParameter>asList(
      	   new ExportedParameter(body, var_host, parameterHost)
      	));
      	//    neg find eCoreDocumentation(host, _, _)
      	new NegativePatternCall(body, new FlatTuple(var_host, var___0_, var___1_), ECoreDocumentationQuerySpecification.instance().getInternalQueryRepresentation());
      	bodies.add(body);
      }
      } catch (ViatraQueryException ex) {
      	// A failure loading ECoreDocumentationQuerySpecification or an Ecore type surfaces as a
      	// QueryInitializationException.
      	throw processDependencyException(ex);
      }
      return bodies;
    }
  }
}
