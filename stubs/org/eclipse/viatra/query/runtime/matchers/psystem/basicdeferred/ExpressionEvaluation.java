/*
 * Stand-in for the VIATRA Query runtime, which no registry here serves: only what this project calls.
 */
package org.eclipse.viatra.query.runtime.matchers.psystem.basicdeferred;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.viatra.query.runtime.matchers.psystem.IExpressionEvaluator;
import org.eclipse.viatra.query.runtime.matchers.psystem.PBody;
import org.eclipse.viatra.query.runtime.matchers.psystem.PConstraint;
import org.eclipse.viatra.query.runtime.matchers.psystem.PVariable;

/**
 * A Java check over the variables that it reads: with no output variable (the only form the
 * stand-in has), a binding stays when the evaluator returns true. One that throws drops the binding.
 */
public class ExpressionEvaluation extends PConstraint {
  private final IExpressionEvaluator evaluator;

  public ExpressionEvaluation(final PBody body, final IExpressionEvaluator evaluator, final PVariable outputVariable) {
    super(body, inputVariables(body, evaluator));
    this.evaluator = evaluator;
  }

  private static PVariable[] inputVariables(final PBody body, final IExpressionEvaluator evaluator) {
    List<PVariable> variables = new ArrayList<PVariable>();
    for (String name : evaluator.getInputParameterNames()) {
      variables.add(body.getOrCreateVariableByName(name));
    }
    return variables.toArray(new PVariable[0]);
  }

  @Override
  public int cost(final Map<PVariable, Object> binding) {
    return binding.keySet().containsAll(getVariables()) ? CHECK : NOT_READY;
  }

  @Override
  public void extend(final Map<PVariable, Object> binding, final Collection<EObject> objects, final Consumer<Map<PVariable, Object>> next) {
    Object result;
    try {
      result = evaluator.evaluateExpression(name -> binding.get(body.getOrCreateVariableByName(name)));
    } catch (Exception ex) {
      return;
    }
    if (Boolean.TRUE.equals(result)) {
      next.accept(binding);
    }
  }
}
