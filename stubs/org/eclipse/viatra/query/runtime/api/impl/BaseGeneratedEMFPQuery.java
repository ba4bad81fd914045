/*
 * Stand-in for the VIATRA Query runtime, which no registry here serves: only what this project calls.
 */
package org.eclipse.viatra.query.runtime.api.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.viatra.query.runtime.exception.ViatraQueryException;
import org.eclipse.viatra.query.runtime.matchers.psystem.queries.PQuery;
import org.eclipse.viatra.query.runtime.matchers.psystem.queries.QueryInitializationException;

/**
 * Base of the generated pattern definitions: it looks up the Ecore types that they name in the
 * global package registry.
 */
public abstract class BaseGeneratedEMFPQuery extends PQuery {
  protected EClassifier getClassifierLiteral(final String packageUri, final String classifierName) {
    EPackage ePackage = EPackage.Registry.INSTANCE.getEPackage(packageUri);
    EClassifier classifier = ePackage == null ? null : ePackage.getEClassifier(classifierName);
    if (classifier == null) {
      throw new ViatraQueryException("No classifier " + classifierName + " in package " + packageUri, null);
    }
    return classifier;
  }

  /**
   * @return the classifier, or null if it is not found
   */
  protected EClassifier getClassifierLiteralSafe(final String packageUri, final String classifierName) {
    try {
      return getClassifierLiteral(packageUri, classifierName);
    } catch (ViatraQueryException ex) {
      return null;
    }
  }

  protected EStructuralFeature getFeatureLiteral(final String packageUri, final String className, final String featureName) {
    EStructuralFeature feature = ((EClass) getClassifierLiteral(packageUri, className)).getEStructuralFeature(featureName);
    if (feature == null) {
      throw new ViatraQueryException("No feature " + featureName + " in class " + className, null);
    }
    return feature;
  }

  protected QueryInitializationException processDependencyException(final ViatraQueryException ex) {
    return new QueryInitializationException(ex);
  }
}
