/*
 * Stand-in for the VIATRA Query runtime, which no registry here serves: only what this project calls.
 */
package org.eclipse.viatra.query.runtime.matchers.psystem.queries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.viatra.query.runtime.matchers.backend.QueryEvaluationHint;
import org.eclipse.viatra.query.runtime.matchers.psystem.PBody;
import org.eclipse.viatra.query.runtime.matchers.psystem.annotations.PAnnotation;
import org.eclipse.viatra.query.runtime.matchers.tuple.Tuple;

/**
 * The definition of a pattern: its parameters, its bodies (a match of any body is a match) and its
 * annotations.
 */
public abstract class PQuery {
  private Set<PBody> bodies;

  private final List<PAnnotation> annotations = new ArrayList<PAnnotation>();

  public abstract String getFullyQualifiedName();

  public abstract List<String> getParameterNames();

  public abstract List<PParameter> getParameters();

  protected abstract Set<PBody> doGetContainedBodies() throws QueryInitializationException;

  /**
   * Builds the bodies and annotations, once.
   */
  public void ensureInitialized() throws QueryInitializationException {
    if (bodies == null) {
      bodies = doGetContainedBodies();
    }
  }

  protected void setEvaluationHints(final QueryEvaluationHint hints) {
  }

  protected void addAnnotation(final PAnnotation annotation) {
    annotations.add(annotation);
  }

  /**
   * @return the first annotation of that name, or null if the pattern has none
   */
  public PAnnotation getFirstAnnotationByName(final String annotationName) {
    for (PAnnotation annotation : annotations) {
      if (annotation.getName().equals(annotationName)) {
        return annotation;
      }
    }
    return null;
  }

  /**
   * @param parameters a value per parameter: non-null binds it, null leaves it free
   * @param objects the objects of the model
   * @return the distinct tuples of parameter values that the bodies give
   */
  public Set<Tuple> evaluate(final Object[] parameters, final Collection<EObject> objects) {
    Set<Tuple> matches = new LinkedHashSet<Tuple>();
    for (PBody body : bodies) {
      body.evaluate(parameters, objects, matches);
    }
    return matches;
  }
}
