/*
 * Stand-in for the VIATRA Query runtime, which no registry here serves: only what this project calls.
 */
package org.eclipse.viatra.query.runtime.emf.types;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.viatra.query.runtime.matchers.context.IInputKey;

/**
 * An instance of the EClass or of one of its subtypes.
 */
public class EClassTransitiveInstancesKey implements IInputKey {
  private final EClass emfKey;

  public EClassTransitiveInstancesKey(final EClass emfKey) {
    this.emfKey = emfKey;
  }

  public EClass getEmfKey() {
    return emfKey;
  }
}
