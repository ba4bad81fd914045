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
import org.eclipse.viatra.query.runtime.matchers.psystem.queries.PQuery;
import org.eclipse.viatra.query.runtime.matchers.tuple.Tuple;

/**
 * The called pattern has no match with the variables, by position. A variable that no other
 * constraint of the body uses stays free in the call.
 */
public class NegativePatternCall extends PConstraint {
  private final PQuery referredQuery;

  public NegativePatternCall(final PBody body, final Tuple actualParametersTuple, final PQuery referredQuery) {
    super(body, variablesOf(actualParametersTuple));
    this.referredQuery = referredQuery;
  }

  @Override
  public int cost(final Map<PVariable, Object> binding) {
    for (PVariable variable : getVariables()) {
      if (!binding.containsKey(variable) && isUsedElsewhere(variable)) {
        return NOT_READY;
      }
    }
    return CHECK;
  }

  private boolean isUsedElsewhere(final PVariable variable) {
    for (PConstraint other : body.getConstraints()) {
      if (other != this && other.getVariables().contains(variable)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void extend(final Map<PVariable, Object> binding, final Collection<EObject> objects, final Consumer<Map<PVariable, Object>> next) {
    if (referredQuery.evaluate(values(binding, getVariables()), objects).isEmpty()) {
      next.accept(binding);
    }
  }
}
