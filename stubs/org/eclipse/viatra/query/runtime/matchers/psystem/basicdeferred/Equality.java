/*
 * Stand-in for the VIATRA Query runtime, which no registry here serves: only what this project calls.
 */
package org.eclipse.viatra.query.runtime.matchers.psystem.basicdeferred;

import java.util.Collection;
import java.util.Map;
import java.util.function.Consumer;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.viatra.query.runtime.matchers.psystem.PBody;
import org.eclipse.viatra.query.runtime.matchers.psystem.PConstraint;
import org.eclipse.viatra.query.runtime.matchers.psystem.PVariable;

/**
 * Two variables have the same value.
 */
public class Equality extends PConstraint {
  private final PVariable who;

  private final PVariable withWhom;

  public Equality(final PBody body, final PVariable who, final PVariable withWhom) {
    super(body, who, withWhom);
    this.who = who;
    this.withWhom = withWhom;
  }

  /**
   * VIATRA's Equality only describes the pattern for a backend; this stub evaluates it itself, and
   * only once one side is bound.
   */
  @Override
  public int cost(final Map<PVariable, Object> binding) {
    int bound = (binding.containsKey(who) ? 1 : 0) + (binding.containsKey(withWhom) ? 1 : 0);
    return bound == 2 ? CHECK : bound == 1 ? NARROW : NOT_READY;
  }

  @Override
  public void extend(final Map<PVariable, Object> binding, final Collection<EObject> objects, final Consumer<Map<PVariable, Object>> next) {
    Map<PVariable, Object> extended = binding.containsKey(who) ? bind(binding, withWhom, binding.get(who)) : bind(binding, who, binding.get(withWhom));
    if (extended != null) {
      next.accept(extended);
    }
  }
}
