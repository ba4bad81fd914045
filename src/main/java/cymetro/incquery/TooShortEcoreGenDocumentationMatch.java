package cymetro.incquery;

import cymetro.incquery.util.TooShortEcoreGenDocumentationQuerySpecification;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.eclipse.emf.ecore.ENamedElement;
import org.eclipse.viatra.query.runtime.api.IPatternMatch;
import org.eclipse.viatra.query.runtime.api.impl.BasePatternMatch;

/**
 * Pattern-specific match representation of the cymetro.incquery.tooShortEcoreGenDocumentation pattern,
 * to be used in conjunction with {@link TooShortEcoreGenDocumentationMatcher}.
 * 
 * <p>Class fields correspond to parameters of the pattern. Fields with value null are considered unassigned.
 * Each instance is a (possibly partial) substitution of pattern parameters,
 * usable to represent a match of the pattern in the result of a query,
 * or to specify the bound (fixed) input parameters when issuing a query.
 * 
 * @see TooShortEcoreGenDocumentationMatcher
 * @see TooShortEcoreGenDocumentationProcessor
 * 
 */
public abstract class TooShortEcoreGenDocumentationMatch extends BasePatternMatch {
  private ENamedElement fHost;
  
  private static List<String> parameterNames = makeImmutableList("host");
  
  private TooShortEcoreGenDocumentationMatch(final ENamedElement pHost) {
    this.fHost = pHost;
  }
  
  @Override
  public Object get(final String parameterName) {
    switch(parameterName) {
        	case "host": return this.fHost;
        default: return null;
    }
  }
  
  @Override
  public Object get(final int index) {
    switch(index) {
        	case 0: return this.fHost;
        default: return null;
    }
  }
  
  public ENamedElement getHost() {
    return this.fHost;
  }
  
  @Override
  public boolean set(final String parameterName, final Object newValue) {
    if (!isMutable()) throw new java.lang.UnsupportedOperationException();
    if ("host".equals(parameterName) ) {
        this.fHost = (ENamedElement) newValue;
        return true;
    }
    return false;
  }
  
  public void setHost(final ENamedElement pHost) {
    if (!isMutable()) throw new java.lang.UnsupportedOperationException();
    this.fHost = pHost;
  }
  
  @Override
  public String patternName() {
    return "cymetro.incquery.tooShortEcoreGenDocumentation";
  }
  
  @Override
  public List<String> parameterNames() {
    return TooShortEcoreGenDocumentationMatch.parameterNames;
  }
  
  @Override
  public Object[] toArray() {
    return new Object[]{fHost};
  }
  
  @Override
  public TooShortEcoreGenDocumentationMatch toImmutable() {
    return isMutable() ? newMatch(fHost) : this;
  }
  
  @Override
  public String prettyPrint() {
    StringBuilder result = new StringBuilder();
    result.append("\"host\"=" + prettyPrintValue(fHost)
    );
    return result.toString();
  }
  
  @Override
  public int hashCode() {
    return Objects.hash(fHost);
  }
  
  @Override
  public boolean equals(final Object obj) {
    if(this == obj)
        return true;
    if(obj == null) {
        return false;
    }
    if(obj instanceof TooShortEcoreGenDocumentationMatch) {
        TooShortEcoreGenDocumentationMatch other = (TooShortEcoreGenDocumentationMatch) obj;
        return Objects.equals(fHost, other.fHost);
    } else {
      if (!(obj instanceof IPatternMatch)) {
          return false;
      }
      IPatternMatch otherSig  = (IPatternMatch) obj;
      if (!Objects.equals(specification(), otherSig.specification()))
          return false;
      return Arrays.deepEquals(toArray(), otherSig.toArray());
    }
  }
  
  @Override
  public TooShortEcoreGenDocumentationQuerySpecification specification() {
    return TooShortEcoreGenDocumentationQuerySpecification.instance();
  }
  
  /**
   * Returns an empty, mutable match.
   * Fields of the mutable match can be filled to create a partial match, usable for matcher queries.
   * 
   * @return the empty match.
   * 
   */
  public static TooShortEcoreGenDocumentationMatch newEmptyMatch() {
    return new Mutable(null);
  }
  
  /**
   * Returns a mutable (partial) match.
   * Fields of the mutable match can be filled to create a partial match, usable for matcher queries.
   * 
   * @param pHost the fixed value of pattern parameter host, or null if not bound.
   * @return the new, mutable (partial) match object.
   * 
   */
  public static TooShortEcoreGenDocumentationMatch newMutableMatch(final ENamedElement pHost) {
    return new Mutable(pHost);
  }
  
  /**
   * Returns a new (partial) match.
   * This can be used e.g. to call the matcher with a partial match.
   * <p>The returned match will be immutable. Use {@link #newEmptyMatch()} to obtain a mutable match object.
   * @param pHost the fixed value of pattern parameter host, or null if not bound.
   * @return the (partial) match object.
   * 
   */
  public static TooShortEcoreGenDocumentationMatch newMatch(final ENamedElement pHost) {
    return new Immutable(pHost);
  }
  
  private static final class Mutable extends TooShortEcoreGenDocumentationMatch {
    Mutable(final ENamedElement pHost) {
      super(pHost);
    }
    
    @Override
    public boolean isMutable() {
      return true;
    }
  }
  
  private static final class Immutable extends TooShortEcoreGenDocumentationMatch {
    Immutable(final ENamedElement pHost) {
      super(pHost);
    }
    
    @Override
    public boolean isMutable() {
      return false;
    }
  }
}
