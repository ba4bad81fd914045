/*
 * Stand-in for the VIATRA Query runtime, which no registry here serves: only what this project calls.
 */
package org.eclipse.viatra.query.runtime.matchers.psystem.basicenumerables;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.function.Consumer;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.viatra.query.runtime.emf.types.EClassTransitiveInstancesKey;
import org.eclipse.viatra.query.runtime.emf.types.EDataTypeInSlotsKey;
import org.eclipse.viatra.query.runtime.emf.types.EStructuralFeatureInstancesKey;
import org.eclipse.viatra.query.runtime.matchers.context.IInputKey;
import org.eclipse.viatra.query.runtime.matchers.psystem.PBody;
import org.eclipse.viatra.query.runtime.matchers.psystem.PConstraint;
import org.eclipse.viatra.query.runtime.matchers.psystem.PVariable;
import org.eclipse.viatra.query.runtime.matchers.tuple.Tuple;

/**
 * The variables are of a type: an instance of an EClass (or of a subtype), a value of an EDataType,
 * or an object and a value that its feature holds (each element of a many-valued one; null is none).
 */
public class TypeConstraint extends PConstraint {
  private final IInputKey supplierKey;

  public TypeConstraint(final PBody body, final Tuple variablesTuple, final IInputKey supplierKey) {
    super(body, variablesOf(variablesTuple));
    this.supplierKey = supplierKey;
  }

  /**
   * VIATRA's TypeConstraint only describes the pattern for a backend; this stub ranks and
   * evaluates it itself, scanning every object of the scope when the first variable is free.
   */
  @Override
  public int cost(final Map<PVariable, Object> binding) {
    boolean first = binding.containsKey(getVariables().get(0));
    if (supplierKey instanceof EStructuralFeatureInstancesKey) {
      boolean second = binding.containsKey(getVariables().get(1));
      return first && second ? CHECK : first ? NARROW : SCAN;
    }
    // A free variable under an EDataTypeInSlotsKey is NOT_READY here, so the stub cannot enumerate
    // data values held in the model, as VIATRA can.
    return first ? CHECK : supplierKey instanceof EClassTransitiveInstancesKey ? SCAN : NOT_READY;
  }

  @Override
  public void extend(final Map<PVariable, Object> binding, final Collection<EObject> objects, final Consumer<Map<PVariable, Object>> next) {
    PVariable first = getVariables().get(0);
    Collection<?> candidates = binding.containsKey(first) ? Collections.singleton(binding.get(first)) : objects;
    for (Object candidate : candidates) {
      if (supplierKey instanceof EStructuralFeatureInstancesKey) {
        EStructuralFeature feature = ((EStructuralFeatureInstancesKey) supplierKey).getEmfKey();
        if (candidate instanceof EObject && ((EObject) candidate).eClass().getEAllStructuralFeatures().contains(feature)) {
          Map<PVariable, Object> source = bind(binding, first, candidate);
          for (Object value : valuesOf((EObject) candidate, feature)) {
            Map<PVariable, Object> extended = bind(source, getVariables().get(1), value);
            if (extended != null) {
              next.accept(extended);
            }
          }
        }
      } else if (isInstance(candidate)) {
        next.accept(bind(binding, first, candidate));
      }
    }
  }

  private boolean isInstance(final Object candidate) {
    if (supplierKey instanceof EClassTransitiveInstancesKey) {
      EClass eClass = ((EClassTransitiveInstancesKey) supplierKey).getEmfKey();
      return candidate instanceof EObject && eClass.isSuperTypeOf(((EObject) candidate).eClass());
    }
    return ((EDataTypeInSlotsKey) supplierKey).getEmfKey().isInstance(candidate);
  }

  private static Collection<?> valuesOf(final EObject source, final EStructuralFeature feature) {
    Object value = source.eGet(feature);
    if (feature.isMany()) {
      return (Collection<?>) value;
    }
    return value == null ? Collections.emptySet() : Collections.singleton(value);
  }
}
