package cymetro.incquery;

import cymetro.incquery.util.ZeroLengthEcoreGenDocumentationQuerySpecification;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.eclipse.emf.ecore.ENamedElement;
import org.eclipse.viatra.query.runtime.api.IPatternMatch;
import org.eclipse.viatra.query.runtime.api.impl.BasePatternMatch;

/**
 * Pattern-specific match representation of the cymetro.incquery.zeroLengthEcoreGenDocumentation pattern,
 * to be used in conjunction with {@link ZeroLengthEcoreGenDocumentationMatcher}.
 * 
 * <p>Class fields correspond to parameters of the pattern. Fields with value null are considered unassigned.
 * Each instance is a (possibly partial) substitution of pattern parameters,
 * usable to represent a match of the pattern in the result of a query,
 * or to specify the bound (fixed) input parameters when issuing a query.
 * 
 * @see ZeroLengthEcoreGenDocumentationMatcher
 * 
 */
public abstract class ZeroLengthEcoreGenDocumentationMatch extends BasePatternMatch {
  private ENamedElement fHost;
  
  /**
   * The order here must match get(int) and toArray, with host at index 0.
   */
  private static List<String> parameterNames = makeImmutableList("host");
  
  private ZeroLengthEcoreGenDocumentationMatch(final ENamedElement pHost) {
    this.fHost = pHost;
  }
  
  @Override
  public Object get(final String parameterName) {
    // An unknown name returns null rather than throwing, so it looks the same as an unbound
    // host.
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
    // Immutable matches reject every write, even for unknown parameter names.
    if (!isMutable()) throw new java.lang.UnsupportedOperationException();
    if ("host".equals(parameterName) ) {
        // A value that is not an ENamedElement throws a ClassCastException. Null is accepted and
        // means unbound.
        this.fHost = (ENamedElement) newValue;
        return true;
    }
    // Any name other than "host" leaves the match unchanged.
    return false;
  }
  
  public void setHost(final ENamedElement pHost) {
    if (!isMutable()) throw new java.lang.UnsupportedOperationException();
    this.fHost = pHost;
  }
  
  @Override
  public String patternName() {
    return "cymetro.incquery.zeroLengthEcoreGenDocumentation";
  }
  
  @Override
  public List<String> parameterNames() {
    return ZeroLengthEcoreGenDocumentationMatch.parameterNames;
  }
  
  @Override
  public Object[] toArray() {
    return new Object[]{fHost};
  }
  
  @Override
  public ZeroLengthEcoreGenDocumentationMatch toImmutable() {
    // A mutable match is copied into a new immutable one. An immutable match is returned as is.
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
    // The hash depends only on host, which is consistent with equals treating Mutable and
    // Immutable matches with the same host as equal.
    return Objects.hash(fHost);
  }
  
  @Override
  public boolean equals(final Object obj) {
    if(this == obj)
        return true;
    if(obj == null) {
        return false;
    }
    // Mutable and Immutable are both subclasses of Match, so they compare by host alone.
    if(obj instanceof ZeroLengthEcoreGenDocumentationMatch) {
        ZeroLengthEcoreGenDocumentationMatch other = (ZeroLengthEcoreGenDocumentationMatch) obj;
        return Objects.equals(fHost, other.fHost);
    } else {
      // A foreign IPatternMatch is equal only if it has the same specification and an
      // element-wise equal parameter array.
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
  public ZeroLengthEcoreGenDocumentationQuerySpecification specification() {
    return ZeroLengthEcoreGenDocumentationQuerySpecification.instance();
  }
  
  /**
   * Returns an empty, mutable match.
   * Fields of the mutable match can be filled to create a partial match, usable for matcher queries.
   * 
   * @return the empty match.
   * 
   */
  public static ZeroLengthEcoreGenDocumentationMatch newEmptyMatch() {
    // A null host marks the parameter as unbound, so this match fixes nothing when used as a
    // filter.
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
  public static ZeroLengthEcoreGenDocumentationMatch newMutableMatch(final ENamedElement pHost) {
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
  public static ZeroLengthEcoreGenDocumentationMatch newMatch(final ENamedElement pHost) {
    return new Immutable(pHost);
  }
  
  private static final class Mutable extends ZeroLengthEcoreGenDocumentationMatch {
    Mutable(final ENamedElement pHost) {
      super(pHost);
    }
    
    @Override
    public boolean isMutable() {
      return true;
    }
  }
  
  private static final class Immutable extends ZeroLengthEcoreGenDocumentationMatch {
    Immutable(final ENamedElement pHost) {
      super(pHost);
    }
    
    @Override
    public boolean isMutable() {
      return false;
    }
  }
}
