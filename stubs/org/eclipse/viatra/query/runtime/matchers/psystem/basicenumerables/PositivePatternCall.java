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
import org.eclipse.viatra.query.runtime.matchers.psystem.queries.PQuery;
import org.eclipse.viatra.query.runtime.matchers.tuple.Tuple;

/**
 * The variables, by position, are a match of the called pattern.
 */
public class PositivePatternCall extends PConstraint {
  private final PQuery referredQuery;

  public PositivePatternCall(final PBody body, final Tuple variablesTuple, final PQuery referredQuery) {
    super(body, variablesOf(variablesTuple));
    this.referredQuery = referredQuery;
  }

  /**
   * VIATRA's PositivePatternCall only describes the call for a backend; this stub evaluates it
   * itself, running the called query anew for each binding it extends.
   */
  @Override
  public int cost(final Map<PVariable, Object> binding) {
    int bound = 0;
    for (PVariable variable : getVariables()) {
      bound += binding.containsKey(variable) ? 1 : 0;
    }
    return bound == getVariables().size() ? CHECK : bound > 0 ? NARROW : SCAN;
  }

  @Override
  public void extend(final Map<PVariable, Object> binding, final Collection<EObject> objects, final Consumer<Map<PVariable, Object>> next) {
    for (Tuple match : referredQuery.evaluate(values(binding, getVariables()), objects)) {
      Map<PVariable, Object> extended = binding;
      for (int i = 0; i < match.getSize() && extended != null; i++) {
        extended = bind(extended, getVariables().get(i), match.get(i));
      }
      if (extended != null) {
        next.accept(extended);
      }
    }
  }
}
