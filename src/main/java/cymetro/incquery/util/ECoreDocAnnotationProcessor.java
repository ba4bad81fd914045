package cymetro.incquery.util;

import cymetro.incquery.ECoreDocAnnotationMatch;

import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.ENamedElement;
import org.eclipse.viatra.query.runtime.api.IMatchProcessor;

/**
 * A match processor tailored for the cymetro.incquery.eCoreDocAnnotation pattern.
 * 
 * Clients should derive an (anonymous) class that implements the abstract process().
 * 
 */
public abstract class ECoreDocAnnotationProcessor implements IMatchProcessor<ECoreDocAnnotationMatch> {
  /**
   * Defines the action that is to be executed on each match.
   * @param pHost the value of pattern parameter host in the currently processed match
   * @param pAnn the value of pattern parameter ann in the currently processed match
   * 
   */
  public abstract void process(final ENamedElement pHost, final EAnnotation pAnn);
  
  @Override
  public void process(final ECoreDocAnnotationMatch match) {
    // Unpacks the match in parameter order, host then ann, so subclasses only implement the typed
    // overload.
    process(match.getHost(), match.getAnn());
  }
}
