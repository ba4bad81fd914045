/*
 * Declares the eCoreDocumentation pattern, which matches a triple (host, ann, doc) for each
 * annotation that eCoreDocAnnotation reports for a host and that holds a details entry whose key
 * is exactly "documentation"; doc is that entry's value. The outer class is a singleton built
 * lazily by LazyHolder, and it makes bound or unbound ECoreDocumentationMatcher objects and typed
 * matches. GeneratedPQuery holds the three parameters and builds the pattern's one body of
 * constraints. That body calls ECoreDocAnnotationQuerySpecification.instance(), so initializing
 * this query also loads that one. For example, a class with a GenModel annotation holding
 * {documentation: "The title."} yields one match whose doc is "The title.".
 */
package cymetro.incquery.util;

import com.google.common.collect.Sets;

import cymetro.incquery.ECoreDocumentationMatch;
import cymetro.incquery.ECoreDocumentationMatcher;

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
import org.eclipse.viatra.query.runtime.matchers.psystem.basicenumerables.PositivePatternCall;
import org.eclipse.viatra.query.runtime.matchers.psystem.basicenumerables.TypeConstraint;
import org.eclipse.viatra.query.runtime.matchers.psystem.queries.PParameter;
import org.eclipse.viatra.query.runtime.matchers.psystem.queries.PParameterDirection;
import org.eclipse.viatra.query.runtime.matchers.psystem.queries.QueryInitializationException;
import org.eclipse.viatra.query.runtime.matchers.tuple.FlatTuple;

/**
 * A pattern-specific query specification that can instantiate ECoreDocumentationMatcher in a type-safe way.
 * 
 * @see ECoreDocumentationMatcher
 * @see ECoreDocumentationMatch
 * 
 */
@SuppressWarnings("all")
public final class ECoreDocumentationQuerySpecification extends BaseGeneratedEMFQuerySpecification<ECoreDocumentationMatcher> {
  /**
   * Private so that only LazyHolder can build the instance; every instance shares the single
   * GeneratedPQuery.INSTANCE definition.
   */
  private ECoreDocumentationQuerySpecification() {
    super(GeneratedPQuery.INSTANCE);
  }
  
  /**
   * @return the singleton instance of the query specification of this pattern
   * @throws ViatraQueryException if the pattern definition could not be loaded
   * 
   */
  public static ECoreDocumentationQuerySpecification instance() throws ViatraQueryException {
    // Reading LazyHolder.INSTANCE starts that class's initialization on first call, which also
    // builds the pattern body. If that fails, Java wraps the failure in
    // ExceptionInInitializerError, and the error is turned into the ViatraQueryException that this
    // method declares.
    try{
    	return LazyHolder.INSTANCE;
    } catch (ExceptionInInitializerError err) {
    	throw processInitializerError(err);
    }
  }
  
  @Override
  protected ECoreDocumentationMatcher instantiate(final ViatraQueryEngine engine) throws ViatraQueryException {
    // Goes through ECoreDocumentationMatcher.on, so the matcher it returns is tied to the given
    // engine.
    return ECoreDocumentationMatcher.on(engine);
  }
  
  @Override
  public ECoreDocumentationMatcher instantiate() throws ViatraQueryException {
    // Makes a matcher that is not yet tied to an engine; an engine's getMatcher calls this and
    // then attaches the matcher to itself.
    return ECoreDocumentationMatcher.create();
  }
  
  @Override
  public ECoreDocumentationMatch newEmptyMatch() {
    return ECoreDocumentationMatch.newEmptyMatch();
  }
  
  @Override
  public ECoreDocumentationMatch newMatch(final Object... parameters) {
    // Parameters are read by position in the order host, ann, doc, which is the order of the
    // parameters list. An array with fewer than three entries throws
    // ArrayIndexOutOfBoundsException, and a value of the wrong type throws ClassCastException.
    return ECoreDocumentationMatch.newMatch((org.eclipse.emf.ecore.ENamedElement) parameters[0], (org.eclipse.emf.ecore.EAnnotation) parameters[1], (java.lang.String) parameters[2]);
  }
  
  /**
   * Inner class allowing the singleton instance of {@link ECoreDocumentationQuerySpecification} to be created  
   * 	 not at the class initialization of the outer class, but rather upon first actual use.
   * <p> Class initialization is thread safe per Java specification.
   * 
   */
  private static class LazyHolder {
    /**
     * Built when LazyHolder is first initialized, which is the first call to instance(), not when
     * the outer class loads.
     */
    private final static ECoreDocumentationQuerySpecification INSTANCE = new ECoreDocumentationQuerySpecification();
    
    /**
     * Statically initializes field for referencing own query specification
     * Independence pattern not applicable.
     * 
     */
    private final static Object STATIC_INITIALIZER = ensureInitialized();
    /**
     * Runs from the STATIC_INITIALIZER field initializer. Static fields are set in source order,
     * so INSTANCE is already non-null here; if the declarations swapped places, this call would
     * fail with a NullPointerException.
     */
    public static Object ensureInitialized() {
      INSTANCE.ensureInitializedInternalSneaky();
      return null;
    }
  }
  
  private static class GeneratedPQuery extends BaseGeneratedEMFPQuery {
    /**
     * One shared definition object; the outer constructor hands this object to the base class.
     */
    private final static ECoreDocumentationQuerySpecification.GeneratedPQuery INSTANCE = new ECoreDocumentationQuerySpecification.GeneratedPQuery();
    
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
     * Property representing pattern parameter "doc".
     * @noimplement This field is not intended to be referenced by clients.
     * 
     */
    private final PParameter parameter_pDoc = new PParameter("doc", "java.lang.String", new EDataTypeInSlotsKey((EDataType)getClassifierLiteralSafe("http://www.eclipse.org/emf/2002/Ecore", "EString")), PParameterDirection.INOUT);
    
    /**
     * The order host, ann, doc must match getParameterNames and the indexes read in newMatch. The
     * Safe lookups return null if the Ecore package is not registered, instead of throwing.
     */
    private final List<PParameter> parameters = Arrays.asList(parameter_pHost, parameter_pAnn, parameter_pDoc);
    
    @Override
    public String getFullyQualifiedName() {
      return "cymetro.incquery.eCoreDocumentation";
    }
    
    @Override
    public List<String> getParameterNames() {
      // Must list the same names in the same order as the parameters list.
      return Arrays.asList("host","ann","doc");
    }
    
    @Override
    public List<PParameter> getParameters() {
      return parameters;
    }
    
    @Override
    public Set<PBody> doGetContainedBodies() throws QueryInitializationException {
      setEvaluationHints(new QueryEvaluationHint(null, null));
      // A LinkedHashSet keeps bodies in the order they are added; this pattern adds exactly one.
      Set<PBody> bodies = Sets.newLinkedHashSet();
      try {
      	{
      		PBody body = new PBody(this);
      		// getOrCreateVariableByName returns the same variable for the same name within this
      		// body, so "host" here is the same variable that is exported and passed to the pattern
      		// call below.
      		PVariable var_host = body.getOrCreateVariableByName("host");
      		PVariable var_ann = body.getOrCreateVariableByName("ann");
      		PVariable var_doc = body.getOrCreateVariableByName("doc");
      		// entry is a local variable: it is never exported, so a host whose annotation meets
      		// the constraints yields one match per distinct value of the exported variables.
      		PVariable var_entry = body.getOrCreateVariableByName("entry");
      		// Unlike the parameter lookups, getClassifierLiteral throws ViatraQueryException when
      		// a type is missing; the catch below rethrows it as QueryInitializationException.
      		new TypeConstraint(body, new FlatTuple(var_host), new EClassTransitiveInstancesKey((EClass)getClassifierLiteral("http://www.eclipse.org/emf/2002/Ecore", "ENamedElement")));
      		new TypeConstraint(body, new FlatTuple(var_ann), new EClassTransitiveInstancesKey((EClass)getClassifierLiteral("http://www.eclipse.org/emf/2002/Ecore", "EAnnotation")));
      		new TypeConstraint(body, new FlatTuple(var_doc), new EDataTypeInSlotsKey((EDataType)getClassifierLiteral("http://www.eclipse.org/emf/2002/Ecore", "EString")));
      		// The exported order host, ann, doc is the order of the match tuple.
      		body.setSymbolicParameters(Arrays.<ExportedParameter>asList(
      		   new ExportedParameter(body, var_host, parameter_pHost),
      		   new ExportedParameter(body, var_ann, parameter_pAnn),
      		   new ExportedParameter(body, var_doc, parameter_pDoc)
      		));
      		//    find eCoreDocAnnotation(host, ann)
      		new PositivePatternCall(body, new FlatTuple(var_host, var_ann), ECoreDocAnnotationQuerySpecification.instance().getInternalQueryRepresentation());
      		//    EAnnotation.details(ann, entry)
      		new TypeConstraint(body, new FlatTuple(var_ann), new EClassTransitiveInstancesKey((EClass)getClassifierLiteral("http://www.eclipse.org/emf/2002/Ecore", "EAnnotation")));
      		// The ".virtual" variable stands for each element of ann.details; the Equality below
      		// makes it the same as entry.
      		PVariable var_details = body.getOrCreateVariableByName(".virtual{0}");
      		new TypeConstraint(body, new FlatTuple(var_ann, var_details), new EStructuralFeatureInstancesKey(getFeatureLiteral("http://www.eclipse.org/emf/2002/Ecore", "EAnnotation", "details")));
      		new TypeConstraint(body, new FlatTuple(var_details), new EClassTransitiveInstancesKey((EClass)getClassifierLiteral("http://www.eclipse.org/emf/2002/Ecore", "EStringToStringMapEntry")));
      		new Equality(body, var_details, var_entry);
      		//    EStringToStringMapEntry.key(entry, "documentation")
      		PVariable var_documentationKey = body.getOrCreateVariableByName(".virtual{1}");
      		// Together with the Equality on the key, only entries whose key is exactly
      		// "documentation" match. An entry keyed "doc" gives no match even when the annotation
      		// source is right.
      		new ConstantValue(body, var_documentationKey, "documentation");
      		new TypeConstraint(body, new FlatTuple(var_entry), new EClassTransitiveInstancesKey((EClass)getClassifierLiteral("http://www.eclipse.org/emf/2002/Ecore", "EStringToStringMapEntry")));
      		PVariable var_key = body.getOrCreateVariableByName(".virtual{2}");
      		new TypeConstraint(body, new FlatTuple(var_entry, var_key), new EStructuralFeatureInstancesKey(getFeatureLiteral("http://www.eclipse.org/emf/2002/Ecore", "EStringToStringMapEntry", "key")));
      		new TypeConstraint(body, new FlatTuple(var_key), new EDataTypeInSlotsKey((EDataType)getClassifierLiteral("http://www.eclipse.org/emf/2002/Ecore", "EString")));
      		new Equality(body, var_key, var_documentationKey);
      		//    EStringToStringMapEntry.value(entry, doc)
      		new TypeConstraint(body, new FlatTuple(var_entry), new EClassTransitiveInstancesKey((EClass)getClassifierLiteral("http://www.eclipse.org/emf/2002/Ecore", "EStringToStringMapEntry")));
      		PVariable var_value = body.getOrCreateVariableByName(".virtual{3}");
      		new TypeConstraint(body, new FlatTuple(var_entry, var_value), new EStructuralFeatureInstancesKey(getFeatureLiteral("http://www.eclipse.org/emf/2002/Ecore", "EStringToStringMapEntry", "value")));
      		new TypeConstraint(body, new FlatTuple(var_value), new EDataTypeInSlotsKey((EDataType)getClassifierLiteral("http://www.eclipse.org/emf/2002/Ecore", "EString")));
      		// doc takes the entry's value as it is, so an empty string "" or a single space " "
      		// still counts as documentation here.
      		new Equality(body, var_value, var_doc);
      		bodies.add(body);
      	}
      } catch (ViatraQueryException ex) {
      	// Wraps a failure from ECoreDocAnnotationQuerySpecification.instance() or from a type
      	// lookup as a QueryInitializationException.
      	throw processDependencyException(ex);
      }
      return bodies;
    }
  }
}
