package cymetro.incquery;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.log4j.Logger;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.ENamedElement;
import org.eclipse.viatra.query.runtime.api.IPatternMatch;
import org.eclipse.viatra.query.runtime.api.IQuerySpecification;
import org.eclipse.viatra.query.runtime.api.ViatraQueryEngine;
import org.eclipse.viatra.query.runtime.api.impl.BaseGeneratedEMFPQuery;
import org.eclipse.viatra.query.runtime.api.impl.BaseGeneratedEMFQuerySpecification;
import org.eclipse.viatra.query.runtime.api.impl.BaseMatcher;
import org.eclipse.viatra.query.runtime.api.impl.BasePatternMatch;
import org.eclipse.viatra.query.runtime.emf.types.EClassTransitiveInstancesKey;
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
import org.eclipse.viatra.query.runtime.matchers.psystem.queries.PVisibility;
import org.eclipse.viatra.query.runtime.matchers.tuple.Tuple;
import org.eclipse.viatra.query.runtime.matchers.tuple.Tuples;
import org.eclipse.viatra.query.runtime.util.ViatraQueryLoggingUtil;

@SuppressWarnings("all")
public final class ZeroLengthEcoreGenDocumentation extends BaseGeneratedEMFQuerySpecification<ZeroLengthEcoreGenDocumentation.Matcher> {
  /**
   * Generated pattern matcher API of the cymetro.incquery.zeroLengthEcoreGenDocumentation pattern,
   * providing pattern-specific query methods.
   * 
   * <p>Use the pattern matcher on a given model via {@link #on(ViatraQueryEngine)},
   * e.g. in conjunction with {@link ViatraQueryEngine#on(QueryScope)}.
   * 
   * <p>Matches of the pattern will be represented as {@link Match}.
   * 
   * @see Match
   * @see ZeroLengthEcoreGenDocumentation
   * 
   */
  public static class Matcher extends BaseMatcher<ZeroLengthEcoreGenDocumentation.Match> {
    /**
     * This index must equal host's position in GeneratedPQuery's parameter list.
     */
    private static final int POSITION_HOST = 0;
    
    /**
     * Initializes the pattern matcher within an existing VIATRA Query engine.
     * If the pattern matcher is already constructed in the engine, only a light-weight reference is returned.
     * The match set will be incrementally refreshed upon updates.
     * @param engine the existing VIATRA Query engine in which this matcher will be created.
     * @throws ViatraQueryException if an error occurs during pattern matcher creation
     * 
     */
    public static ZeroLengthEcoreGenDocumentation.Matcher on(final ViatraQueryEngine engine) {
      // check if matcher already exists
      Matcher matcher = engine.getExistingMatcher(querySpecification());
      // An existing matcher is reused first. Only when none exists is the engine asked to build
      // one.
      if (matcher == null) {
          matcher = (Matcher)engine.getMatcher(querySpecification());
      }
      return matcher;
    }
    
    /**
     * @return an initialized matcher
     * @noreference This method is for internal matcher initialization by the framework, do not call it manually.
     * 
     */
    public static ZeroLengthEcoreGenDocumentation.Matcher create() {
      return new Matcher();
    }
    
    private static final Logger LOGGER = ViatraQueryLoggingUtil.getLogger(Matcher.class);
    
    private Matcher() {
      super(querySpecification());
    }
    
    /**
     * Returns all matches of the pattern that conform to the given fixed values of some parameters.
     * @param pHost the fixed value of pattern parameter host, or null if not bound.
     * @return matches represented as a Match object.
     * 
     */
    public Collection<ZeroLengthEcoreGenDocumentation.Match> getAllMatches(final ENamedElement pHost) {
      // Collecting into a Set removes duplicate matches; equality is decided by host.
      return rawStreamAllMatches(new Object[]{pHost}).collect(Collectors.toSet());
    }
    
    /**
     * Returns a stream of all matches of the pattern that conform to the given fixed values of some parameters.
     * @param pHost the fixed value of pattern parameter host, or null if not bound.
     * @return a stream of matches represented as a Match object.
     * 
     */
    public Stream<ZeroLengthEcoreGenDocumentation.Match> streamAllMatches(final ENamedElement pHost) {
      return rawStreamAllMatches(new Object[]{pHost});
    }
    
    /**
     * Returns an arbitrarily chosen match of the pattern that conforms to the given fixed values of some parameters.
     * Neither determinism nor randomness of selection is guaranteed.
     * @param pHost the fixed value of pattern parameter host, or null if not bound.
     * @return a match represented as a Match object, or an empty Optional if no match is found.
     * 
     */
    public Optional<ZeroLengthEcoreGenDocumentation.Match> getOneArbitraryMatch(final ENamedElement pHost) {
      return rawGetOneArbitraryMatch(new Object[]{pHost});
    }
    
    /**
     * Indicates whether the given combination of specified pattern parameters constitute a valid pattern match,
     * under any possible substitution of the unspecified parameters (if any).
     * @param pHost the fixed value of pattern parameter host, or null if not bound.
     * @return true if the input is a valid (partial) match of the pattern.
     * 
     */
    public boolean hasMatch(final ENamedElement pHost) {
      return rawHasMatch(new Object[]{pHost});
    }
    
    /**
     * Returns the number of all matches of the pattern that conform to the given fixed values of some parameters.
     * @param pHost the fixed value of pattern parameter host, or null if not bound.
     * @return the number of pattern matches found.
     * 
     */
    public int countMatches(final ENamedElement pHost) {
      return rawCountMatches(new Object[]{pHost});
    }
    
    /**
     * Executes the given processor on an arbitrarily chosen match of the pattern that conforms to the given fixed values of some parameters.
     * Neither determinism nor randomness of selection is guaranteed.
     * @param pHost the fixed value of pattern parameter host, or null if not bound.
     * @param processor the action that will process the selected match.
     * @return true if the pattern has at least one match with the given parameter values, false if the processor was not invoked
     * 
     */
    public boolean forOneArbitraryMatch(final ENamedElement pHost, final Consumer<? super ZeroLengthEcoreGenDocumentation.Match> processor) {
      return rawForOneArbitraryMatch(new Object[]{pHost}, processor);
    }
    
    /**
     * Returns a new (partial) match.
     * This can be used e.g. to call the matcher with a partial match.
     * <p>The returned match will be immutable. Use {@link #newEmptyMatch()} to obtain a mutable match object.
     * @param pHost the fixed value of pattern parameter host, or null if not bound.
     * @return the (partial) match object.
     * 
     */
    public ZeroLengthEcoreGenDocumentation.Match newMatch(final ENamedElement pHost) {
      return ZeroLengthEcoreGenDocumentation.Match.newMatch(pHost);
    }
    
    /**
     * Retrieve the values that occur in matches for host.
     * @return a stream of all values
     * 
     */
    protected Stream<ENamedElement> rawStreamAllValuesOfhost(final Object[] parameters) {
      // The cast assumes every value at POSITION_HOST is an ENamedElement.
      return rawStreamAllValues(POSITION_HOST, parameters).map(ENamedElement.class::cast);
    }
    
    /**
     * Retrieve the set of values that occur in matches for host.
     * @return the Set of all values or empty set if there are no matches
     * 
     */
    public Set<ENamedElement> getAllValuesOfhost() {
      // An empty parameter array leaves host unbound, so every match contributes its host value.
      return rawStreamAllValuesOfhost(emptyArray()).collect(Collectors.toSet());
    }
    
    /**
     * Retrieve the values that occur in matches for host.
     * @return a stream of all values
     * 
     */
    public Stream<ENamedElement> streamAllValuesOfhost() {
      return rawStreamAllValuesOfhost(emptyArray());
    }
    
    @Override
    protected ZeroLengthEcoreGenDocumentation.Match tupleToMatch(final Tuple t) {
      // A wrongly typed tuple element is logged, and null is returned instead of a match, so
      // callers may receive null.
      try {
          return ZeroLengthEcoreGenDocumentation.Match.newMatch((org.eclipse.emf.ecore.ENamedElement) t.get(POSITION_HOST));
      } catch(ClassCastException e) {
          LOGGER.error("Element(s) in tuple not properly typed!",e);
          return null;
      }
    }
    
    @Override
    protected ZeroLengthEcoreGenDocumentation.Match arrayToMatch(final Object[] match) {
      try {
          // Only match[POSITION_HOST] is read. The array must hold at least one element.
          return ZeroLengthEcoreGenDocumentation.Match.newMatch((org.eclipse.emf.ecore.ENamedElement) match[POSITION_HOST]);
      } catch(ClassCastException e) {
          LOGGER.error("Element(s) in array not properly typed!",e);
          return null;
      }
    }
    
    @Override
    protected ZeroLengthEcoreGenDocumentation.Match arrayToMatchMutable(final Object[] match) {
      try {
          return ZeroLengthEcoreGenDocumentation.Match.newMutableMatch((org.eclipse.emf.ecore.ENamedElement) match[POSITION_HOST]);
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
    public static IQuerySpecification<ZeroLengthEcoreGenDocumentation.Matcher> querySpecification() {
      return ZeroLengthEcoreGenDocumentation.instance();
    }
  }
  
  private ZeroLengthEcoreGenDocumentation() {
    super(GeneratedPQuery.INSTANCE);
  }
  
  /**
   * @return the singleton instance of the query specification of this pattern
   * @throws ViatraQueryException if the pattern definition could not be loaded
   * 
   */
  public static ZeroLengthEcoreGenDocumentation instance() {
    try{
        // The first access here triggers LazyHolder's static initialization. A failure inside it
        // arrives as an ExceptionInInitializerError and is converted before being rethrown.
        return LazyHolder.INSTANCE;
    } catch (ExceptionInInitializerError err) {
        throw processInitializerError(err);
    }
  }
  
  @Override
  protected ZeroLengthEcoreGenDocumentation.Matcher instantiate(final ViatraQueryEngine engine) {
    // Matcher.on reuses a matcher already registered in the engine, so repeated instantiation does
    // not create duplicates.
    return ZeroLengthEcoreGenDocumentation.Matcher.on(engine);
  }
  
  @Override
  public ZeroLengthEcoreGenDocumentation.Matcher instantiate() {
    return ZeroLengthEcoreGenDocumentation.Matcher.create();
  }
  
  @Override
  public ZeroLengthEcoreGenDocumentation.Match newEmptyMatch() {
    return ZeroLengthEcoreGenDocumentation.Match.newEmptyMatch();
  }
  
  @Override
  public ZeroLengthEcoreGenDocumentation.Match newMatch(final Object... parameters) {
    // An empty parameters array throws an ArrayIndexOutOfBoundsException, and a non-ENamedElement
    // first element throws a ClassCastException.
    return ZeroLengthEcoreGenDocumentation.Match.newMatch((org.eclipse.emf.ecore.ENamedElement) parameters[0]);
  }
  
  /**
   * Inner class allowing the singleton instance of {@link ZeroLengthEcoreGenDocumentation} to be created 
   *     <b>not</b> at the class load time of the outer class, 
   *     but rather at the first call to {@link ZeroLengthEcoreGenDocumentation#instance()}.
   * 
   */
  private static class LazyHolder {
    private final static ZeroLengthEcoreGenDocumentation INSTANCE = new ZeroLengthEcoreGenDocumentation();
    
    /**
     * Finishes initialization of the singleton instance; must be declared after the instance field.
     * 
     */
    private final static Object STATIC_INITIALIZER = ensureInitialized();
    
    public static Object ensureInitialized() {
      INSTANCE.ensureInitializedInternal();
      return null;
    }
  }
  
  static class GeneratedPQuery extends BaseGeneratedEMFPQuery {
    private final static ZeroLengthEcoreGenDocumentation.GeneratedPQuery INSTANCE = new GeneratedPQuery();
    
    /**
     * The type key is built from the Ecore ENamedElement classifier, so this parameter accepts
     * ENamedElement and its subtypes.
     */
    private final PParameter parameterHost = new PParameter("host", "org.eclipse.emf.ecore.ENamedElement", new EClassTransitiveInstancesKey((EClass)getClassifierLiteralSafe("http://www.eclipse.org/emf/2002/Ecore", "ENamedElement")), PParameterDirection.INOUT);
    
    /**
     * The order in this list defines parameter positions. POSITION_HOST = 0 and Match.get(0) rely
     * on host being first.
     */
    private final List<PParameter> parameters = Arrays.asList(parameterHost);
    
    private GeneratedPQuery() {
      super(PVisibility.PUBLIC);
    }
    
    @Override
    public String getFullyQualifiedName() {
      return "cymetro.incquery.zeroLengthEcoreGenDocumentation";
    }
    
    @Override
    public List<String> getParameterNames() {
      // These names must agree with the PParameter name and with Match.parameterNames.
      return Arrays.asList("host");
    }
    
    @Override
    public List<PParameter> getParameters() {
      return this.parameters;
    }
    
    @Override
    public Set<PBody> doGetContainedBodies() {
      // A null backend with UNSPECIFIED leaves the choice of evaluation backend to the engine.
      setEvaluationHints(new QueryEvaluationHint(null, QueryEvaluationHint.BackendRequirement.UNSPECIFIED));
      Set<PBody> bodies = new LinkedHashSet<>();
      {
        PBody body = new PBody(this);
        PVariable var_host = body.getOrCreateVariableByName("host");
        PVariable var__ann = body.getOrCreateVariableByName("_ann");
        PVariable var_doc = body.getOrCreateVariableByName("doc");
        // Transitive instances means any object whose class is ENamedElement or a subtype of it
        // satisfies this constraint.
        new TypeConstraint(body, Tuples.flatTupleOf(var_host), new EClassTransitiveInstancesKey((EClass)getClassifierLiteral("http://www.eclipse.org/emf/2002/Ecore", "ENamedElement")));
        // Only host is a symbolic parameter. _ann and doc stay local to the body, and matches are
        // projected onto host.
        body.setSymbolicParameters(Arrays.<ExportedParameter>asList(
           new ExportedParameter(body, var_host, parameterHost)
        ));
        // calls the ECoreDocumentation pattern with (host, _ann, doc)
        new PositivePatternCall(body, Tuples.flatTupleOf(var_host, var__ann, var_doc), cymetro.incquery.ECoreDocumentation.instance().getInternalQueryRepresentation());
        // matches only when doc is empty
        new ExpressionEvaluation(body, new IExpressionEvaluator() {
        
          @Override
          public String getShortDescription() {
            return "Expression evaluation from pattern zeroLengthEcoreGenDocumentation";
          }
          
          @Override
          public Iterable<String> getInputParameterNames() {
            return Arrays.asList("doc");
          }
          
          @Override
          public Object evaluateExpression(IValueProvider provider) throws Exception {
            // The value under "doc" is whatever the called ECoreDocumentation pattern bound to its
            // third argument. The cast assumes it is a String; any other type throws a
            // ClassCastException during evaluation.
            String doc = (String) provider.getValue("doc");
            return ZeroLengthEcoreGenDocumentation.isEmptyDoc(doc);
          }
        }, null);
        
        bodies.add(body);
      }
      // {@literal @}Constraint(key = {host}, targetEditorId = \"org.eclipse.emf.ecore.presentation.EcoreEditorID\", message = \"$host$ has an empty EcoreGen Documentation\", severity = \"warning\")
      {
        // The Constraint annotation keys the reported problem on host, and $host$ in the message
        // refers to that parameter. The key list must name an existing parameter.
        PAnnotation annotation = new PAnnotation("Constraint");
        annotation.addAttribute("key", Arrays.asList(
          new ParameterReference("host")
        ));
        annotation.addAttribute("targetEditorId", "org.eclipse.emf.ecore.presentation.EcoreEditorID");
        annotation.addAttribute("message", "$host$ has an empty EcoreGen Documentation");
        annotation.addAttribute("severity", "warning");
        addAnnotation(annotation);
      }
      // {@literal @}Label(label = \"$host$ has an empty EcoreGen Documentation\")
      {
        PAnnotation annotation = new PAnnotation("Label");
        annotation.addAttribute("label", "$host$ has an empty EcoreGen Documentation");
        addAnnotation(annotation);
      }
      return bodies;
    }
  }
  
  /**
   * A doc of length 0 is the only value that counts as empty. Whitespace is not trimmed, so ""
   * gives true, while " " has length 1 and gives false. The value must be non-null, because
   * length() on null throws a NullPointerException.
   */
  static boolean isEmptyDoc(final String doc) {
    return doc.length() == 0;
  }
}
