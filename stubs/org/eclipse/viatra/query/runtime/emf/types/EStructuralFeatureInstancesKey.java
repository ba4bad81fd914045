/*
 * Stand-in for the VIATRA Query runtime, which no registry here serves: only what this project calls.
 */
package org.eclipse.viatra.query.runtime.emf.types;

import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.viatra.query.runtime.matchers.context.IInputKey;

/**
 * A pair of an object and a value that its feature holds.
 */
public class EStructuralFeatureInstancesKey implements IInputKey {
  private final EStructuralFeature emfKey;

  public EStructuralFeatureInstancesKey(final EStructuralFeature emfKey) {
    this.emfKey = emfKey;
  }

  public EStructuralFeature getEmfKey() {
    return emfKey;
  }
}
