package cymetro.incquery;

import cymetro.incquery.util.ECoreDocumentationQuerySpecification;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.ENamedElement;
import org.eclipse.viatra.query.runtime.api.IPatternMatch;
import org.eclipse.viatra.query.runtime.api.impl.BasePatternMatch;

/**
 * Pattern-specific match representation of the cymetro.incquery.eCoreDocumentation pattern,
 * to be used in conjunction with {@link ECoreDocumentationMatcher}.
 * 
 * <p>Class fields correspond to parameters of the pattern. Fields with value null are considered unassigned.
 * Each instance is a (possibly partial) substitution of pattern parameters,
 * usable to represent a match of the pattern in the result of a query,
 * or to specify the bound (fixed) input parameters when issuing a query.
 * 
 * @see ECoreDocumentationMatcher
 * @see ECoreDocumentationProcessor
 * 
 */
public abstract class ECoreDocumentationMatch extends BasePatternMatch {
  private ENamedElement fHost;
  
  private EAnnotation fAnn;
  
  private String fDoc;
  
  private static List<String> parameterNames = makeImmutableList("host", "ann", "doc");
  
  private ECoreDocumentationMatch(final ENamedElement pHost, final EAnnotation pAnn, final String pDoc) {
    this.fHost = pHost;
    this.fAnn = pAnn;
    this.fDoc = pDoc;
  }
  
  @Override
  public Object get(final String parameterName) {
    switch(parameterName) {
        	case "host": return this.fHost;
        	case "ann": return this.fAnn;
        	case "doc": return this.fDoc;
        default: return null;
    }
  }
  
  @Override
  public Object get(final int index) {
    switch(index) {
        	case 0: return this.fHost;
        	case 1: return this.fAnn;
        	case 2: return this.fDoc;
        default: return null;
    }
  }
  
  public ENamedElement getHost() {
    return this.fHost;
  }
  
  public EAnnotation getAnn() {
    return this.fAnn;
  }
  
  public String getDoc() {
    return this.fDoc;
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
    if ("doc".equals(parameterName) ) {
        this.fDoc = (String) newValue;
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
  
  public void setDoc(final String pDoc) {
    if (!isMutable()) throw new java.lang.UnsupportedOperationException();
    this.fDoc = pDoc;
  }
  
  @Override
  public String patternName() {
    return "cymetro.incquery.eCoreDocumentation";
  }
  
  @Override
  public List<String> parameterNames() {
    return ECoreDocumentationMatch.parameterNames;
  }
  
  @Override
  public Object[] toArray() {
    return new Object[]{fHost, fAnn, fDoc};
  }
  
  @Override
  public ECoreDocumentationMatch toImmutable() {
    return isMutable() ? newMatch(fHost, fAnn, fDoc) : this;
  }
  
  @Override
  public String prettyPrint() {
    StringBuilder result = new StringBuilder();
    result.append("\"host\"=" + prettyPrintValue(fHost) + ", ");
    result.append("\"ann\"=" + prettyPrintValue(fAnn) + ", ");
    result.append("\"doc\"=" + prettyPrintValue(fDoc)
    );
    return result.toString();
  }
  
  @Override
  public int hashCode() {
    return Objects.hash(fHost, fAnn, fDoc);
  }
  
  @Override
  public boolean equals(final Object obj) {
    if(this == obj)
        return true;
    if(obj == null) {
        return false;
    }
    if(obj instanceof ECoreDocumentationMatch) {
        ECoreDocumentationMatch other = (ECoreDocumentationMatch) obj;
        return Objects.equals(fHost, other.fHost) && Objects.equals(fAnn, other.fAnn) && Objects.equals(fDoc, other.fDoc);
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
  public ECoreDocumentationQuerySpecification specification() {
    return ECoreDocumentationQuerySpecification.instance();
  }
  
  /**
   * Returns an empty, mutable match.
   * Fields of the mutable match can be filled to create a partial match, usable for matcher queries.
   * 
   * @return the empty match.
   * 
   */
  public static ECoreDocumentationMatch newEmptyMatch() {
    return new Mutable(null, null, null);
  }
  
  /**
   * Returns a mutable (partial) match.
   * Fields of the mutable match can be filled to create a partial match, usable for matcher queries.
   * 
   * @param pHost the fixed value of pattern parameter host, or null if not bound.
   * @param pAnn the fixed value of pattern parameter ann, or null if not bound.
   * @param pDoc the fixed value of pattern parameter doc, or null if not bound.
   * @return the new, mutable (partial) match object.
   * 
   */
  public static ECoreDocumentationMatch newMutableMatch(final ENamedElement pHost, final EAnnotation pAnn, final String pDoc) {
    return new Mutable(pHost, pAnn, pDoc);
  }
  
  /**
   * Returns a new (partial) match.
   * This can be used e.g. to call the matcher with a partial match.
   * <p>The returned match will be immutable. Use {@link #newEmptyMatch()} to obtain a mutable match object.
   * @param pHost the fixed value of pattern parameter host, or null if not bound.
   * @param pAnn the fixed value of pattern parameter ann, or null if not bound.
   * @param pDoc the fixed value of pattern parameter doc, or null if not bound.
   * @return the (partial) match object.
   * 
   */
  public static ECoreDocumentationMatch newMatch(final ENamedElement pHost, final EAnnotation pAnn, final String pDoc) {
    return new Immutable(pHost, pAnn, pDoc);
  }
  
  private static final class Mutable extends ECoreDocumentationMatch {
    Mutable(final ENamedElement pHost, final EAnnotation pAnn, final String pDoc) {
      super(pHost, pAnn, pDoc);
    }
    
    @Override
    public boolean isMutable() {
      return true;
    }
  }
  
  private static final class Immutable extends ECoreDocumentationMatch {
    Immutable(final ENamedElement pHost, final EAnnotation pAnn, final String pDoc) {
      super(pHost, pAnn, pDoc);
    }
    
    @Override
    public boolean isMutable() {
      return false;
    }
  }
}
