package cymetro.incquery;

import cymetro.incquery.util.ECoreDocAnnotationQuerySpecification;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.ENamedElement;
import org.eclipse.viatra.query.runtime.api.IPatternMatch;
import org.eclipse.viatra.query.runtime.api.impl.BasePatternMatch;

/**
 * Pattern-specific match representation of the cymetro.incquery.eCoreDocAnnotation pattern,
 * to be used in conjunction with {@link ECoreDocAnnotationMatcher}.
 * 
 * <p>Class fields correspond to parameters of the pattern. Fields with value null are considered unassigned.
 * Each instance is a (possibly partial) substitution of pattern parameters,
 * usable to represent a match of the pattern in the result of a query,
 * or to specify the bound (fixed) input parameters when issuing a query.
 * 
 * @see ECoreDocAnnotationMatcher
 * @see ECoreDocAnnotationProcessor
 * 
 */
public abstract class ECoreDocAnnotationMatch extends BasePatternMatch {
  private ENamedElement fHost;
  
  private EAnnotation fAnn;
  
  private static List<String> parameterNames = makeImmutableList("host", "ann");
  
  private ECoreDocAnnotationMatch(final ENamedElement pHost, final EAnnotation pAnn) {
    this.fHost = pHost;
    this.fAnn = pAnn;
  }
  
  @Override
  public Object get(final String parameterName) {
    switch(parameterName) {
        	case "host": return this.fHost;
        	case "ann": return this.fAnn;
        default: return null;
    }
  }
  
  @Override
  public Object get(final int index) {
    switch(index) {
        	case 0: return this.fHost;
        	case 1: return this.fAnn;
        default: return null;
    }
  }
  
  public ENamedElement getHost() {
    return this.fHost;
  }
  
  public EAnnotation getAnn() {
    return this.fAnn;
  }
  
  @Override
  public boolean set(final String parameterName, final Object newValue) {
    if (!isMutable()) throw new java.lang.UnsupportedOperationException();
    if ("host".equals(parameterName) ) {
        this.fHost = (ENamedElement) newValue;
        return true;
    }
    if ("ann".equals(parameterName) ) {
        this.fAnn = (EAnnotation) newValue;
        return true;
    }
    return false;
  }
  
  public void setHost(final ENamedElement pHost) {
    if (!isMutable()) throw new java.lang.UnsupportedOperationException();
    this.fHost = pHost;
  }
  
  public void setAnn(final EAnnotation pAnn) {
    if (!isMutable()) throw new java.lang.UnsupportedOperationException();
    this.fAnn = pAnn;
  }
  
  @Override
  public String patternName() {
    return "cymetro.incquery.eCoreDocAnnotation";
  }
  
  @Override
  public List<String> parameterNames() {
    return ECoreDocAnnotationMatch.parameterNames;
  }
  
  @Override
  public Object[] toArray() {
    return new Object[]{fHost, fAnn};
  }
  
  @Override
  public ECoreDocAnnotationMatch toImmutable() {
    return isMutable() ? newMatch(fHost, fAnn) : this;
  }
  
  @Override
  public String prettyPrint() {
    StringBuilder result = new StringBuilder();
    result.append("\"host\"=" + prettyPrintValue(fHost) + ", ");
    result.append("\"ann\"=" + prettyPrintValue(fAnn)
    );
    return result.toString();
  }
  
  @Override
  public int hashCode() {
    return Objects.hash(fHost, fAnn);
  }
  
  @Override
  public boolean equals(final Object obj) {
    if(this == obj)
        return true;
    if(obj == null) {
        return false;
    }
    if(obj instanceof ECoreDocAnnotationMatch) {
        ECoreDocAnnotationMatch other = (ECoreDocAnnotationMatch) obj;
        return Objects.equals(fHost, other.fHost) && Objects.equals(fAnn, other.fAnn);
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
  public ECoreDocAnnotationQuerySpecification specification() {
    return ECoreDocAnnotationQuerySpecification.instance();
  }
  
  /**
   * Returns an empty, mutable match.
   * Fields of the mutable match can be filled to create a partial match, usable for matcher queries.
   * 
   * @return the empty match.
   * 
   */
  public static ECoreDocAnnotationMatch newEmptyMatch() {
    return new Mutable(null, null);
  }
  
  /**
   * Returns a mutable (partial) match.
   * Fields of the mutable match can be filled to create a partial match, usable for matcher queries.
   * 
   * @param pHost the fixed value of pattern parameter host, or null if not bound.
   * @param pAnn the fixed value of pattern parameter ann, or null if not bound.
   * @return the new, mutable (partial) match object.
   * 
   */
  public static ECoreDocAnnotationMatch newMutableMatch(final ENamedElement pHost, final EAnnotation pAnn) {
    return new Mutable(pHost, pAnn);
  }
  
  /**
   * Returns a new (partial) match.
   * This can be used e.g. to call the matcher with a partial match.
   * <p>The returned match will be immutable. Use {@link #newEmptyMatch()} to obtain a mutable match object.
   * @param pHost the fixed value of pattern parameter host, or null if not bound.
   * @param pAnn the fixed value of pattern parameter ann, or null if not bound.
   * @return the (partial) match object.
   * 
   */
  public static ECoreDocAnnotationMatch newMatch(final ENamedElement pHost, final EAnnotation pAnn) {
    return new Immutable(pHost, pAnn);
  }
  
  private static final class Mutable extends ECoreDocAnnotationMatch {
    Mutable(final ENamedElement pHost, final EAnnotation pAnn) {
      super(pHost, pAnn);
    }
    
    @Override
    public boolean isMutable() {
      return true;
    }
  }
  
  private static final class Immutable extends ECoreDocAnnotationMatch {
    Immutable(final ENamedElement pHost, final EAnnotation pAnn) {
      super(pHost, pAnn);
    }
    
    @Override
    public boolean isMutable() {
      return false;
    }
  }
}
