package cymetro.incquery;

import cymetro.incquery.util.MissingEcoreGenDocumentation_EPackageQuerySpecification;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.eclipse.emf.ecore.EPackage;
import org.eclipse.viatra.query.runtime.api.IPatternMatch;
import org.eclipse.viatra.query.runtime.api.impl.BasePatternMatch;

/**
 * Pattern-specific match representation of the cymetro.incquery.missingEcoreGenDocumentation_EPackage pattern,
 * to be used in conjunction with {@link MissingEcoreGenDocumentation_EPackageMatcher}.
 * 
 * <p>Class fields correspond to parameters of the pattern. Fields with value null are considered unassigned.
 * Each instance is a (possibly partial) substitution of pattern parameters,
 * usable to represent a match of the pattern in the result of a query,
 * or to specify the bound (fixed) input parameters when issuing a query.
 * 
 * @see MissingEcoreGenDocumentation_EPackageMatcher
 * 
 */
public abstract class MissingEcoreGenDocumentation_EPackageMatch extends BasePatternMatch {
  private EPackage fHost;
  
  private static List<String> parameterNames = makeImmutableList("host");
  
  private MissingEcoreGenDocumentation_EPackageMatch(final EPackage pHost) {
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
  
  public EPackage getHost() {
    return this.fHost;
  }
  
  @Override
  public boolean set(final String parameterName, final Object newValue) {
    if (!isMutable()) throw new java.lang.UnsupportedOperationException();
    if ("host".equals(parameterName) ) {
        this.fHost = (EPackage) newValue;
        return true;
    }
    return false;
  }
  
  public void setHost(final EPackage pHost) {
    if (!isMutable()) throw new java.lang.UnsupportedOperationException();
    this.fHost = pHost;
  }
  
  @Override
  public String patternName() {
    return "cymetro.incquery.missingEcoreGenDocumentation_EPackage";
  }
  
  @Override
  public List<String> parameterNames() {
    return MissingEcoreGenDocumentation_EPackageMatch.parameterNames;
  }
  
  @Override
  public Object[] toArray() {
    return new Object[]{fHost};
  }
  
  @Override
  public MissingEcoreGenDocumentation_EPackageMatch toImmutable() {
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
    if(obj instanceof MissingEcoreGenDocumentation_EPackageMatch) {
        MissingEcoreGenDocumentation_EPackageMatch other = (MissingEcoreGenDocumentation_EPackageMatch) obj;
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
  public MissingEcoreGenDocumentation_EPackageQuerySpecification specification() {
    return MissingEcoreGenDocumentation_EPackageQuerySpecification.instance();
  }
  
  /**
   * Returns an empty, mutable match.
   * Fields of the mutable match can be filled to create a partial match, usable for matcher queries.
   * 
   * @return the empty match.
   * 
   */
  public static MissingEcoreGenDocumentation_EPackageMatch newEmptyMatch() {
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
  public static MissingEcoreGenDocumentation_EPackageMatch newMutableMatch(final EPackage pHost) {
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
  public static MissingEcoreGenDocumentation_EPackageMatch newMatch(final EPackage pHost) {
    return new Immutable(pHost);
  }
  
  private static final class Mutable extends MissingEcoreGenDocumentation_EPackageMatch {
    Mutable(final EPackage pHost) {
      super(pHost);
    }
    
    @Override
    public boolean isMutable() {
      return true;
    }
  }
  
  private static final class Immutable extends MissingEcoreGenDocumentation_EPackageMatch {
    Immutable(final EPackage pHost) {
      super(pHost);
    }
    
    @Override
    public boolean isMutable() {
      return false;
    }
  }
}
