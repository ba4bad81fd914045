/*
 * Stand-in for the VIATRA Query runtime, which no registry here serves: only what this project calls.
 */
package org.eclipse.viatra.query.runtime.emf.types;

import org.eclipse.emf.ecore.EDataType;
import org.eclipse.viatra.query.runtime.matchers.context.IInputKey;

/**
 * A value of the EDataType.
 */
public class EDataTypeInSlotsKey implements IInputKey {
  private final EDataType emfKey;

  public EDataTypeInSlotsKey(final EDataType emfKey) {
    this.emfKey = emfKey;
  }

  public EDataType getEmfKey() {
    return emfKey;
  }
}
