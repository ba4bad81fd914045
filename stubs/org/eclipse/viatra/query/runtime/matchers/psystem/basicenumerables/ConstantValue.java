/*
 * Stand-in for the VIATRA Query runtime, which no registry here serves: only what this project calls.
 */
package org.eclipse.viatra.query.runtime.matchers.psystem.basicenumerables;

import java.util.Collection;
import java.util.Map;
import java.util.function.Consumer;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.viatra.query.runtime.matchers.psystem.PBody;
import org.eclipse.viatra.query.runtime.matchers.psystem.PConstraint;
import org.eclipse.viatra.query.runtime.matchers.psystem.PVariable;

/**
 * A variable has a given value.
 */
public class ConstantValue extends PConstraint {
  private final PVariable variable;

  private final Object supplierKey;

  public ConstantValue(final PBody body, final PVariable variable, final Object supplierKey) {
    super(body, variable);
    this.variable = variable;
    this.supplierKey = supplierKey;
  }

  /**
   * VIATRA's ConstantValue only describes the pattern; here it evaluates itself, binding the
   * variable or checking it against the value with equals.
   */
  @Override
  public int cost(final Map<PVariable, Object> binding) {
    return binding.containsKey(variable) ? CHECK : NARROW;
  }

  @Override
  public void extend(final Map<PVariable, Object> binding, final Collection<EObject> objects, final Consumer<Map<PVariable, Object>> next) {
    Map<PVariable, Object> extended = bind(binding, variable, supplierKey);
    if (extended != null) {
      next.accept(extended);
    }
  }
}
