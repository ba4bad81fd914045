/*
 * Stand-in for the VIATRA Query runtime, which no registry here serves: only what this project calls.
 */
package org.eclipse.viatra.query.runtime.matchers.psystem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.viatra.query.runtime.matchers.psystem.basicdeferred.ExportedParameter;
import org.eclipse.viatra.query.runtime.matchers.psystem.queries.PQuery;
import org.eclipse.viatra.query.runtime.matchers.tuple.FlatTuple;
import org.eclipse.viatra.query.runtime.matchers.tuple.Tuple;

/**
 * A body of a pattern: variables, the constraints over them, and the variables that stand for the
 * parameters. It is evaluated by a backtracking search over the constraints.
 */
public class PBody {
  private final PQuery query;

  private final Map<String, PVariable> variables = new LinkedHashMap<String, PVariable>();

  private final List<PConstraint> constraints = new ArrayList<PConstraint>();

  private List<ExportedParameter> symbolicParameters = new ArrayList<ExportedParameter>();

  public PBody(final PQuery query) {
    this.query = query;
  }

  public PVariable getOrCreateVariableByName(final String name) {
    return variables.computeIfAbsent(name, PVariable::new);
  }

  public void setSymbolicParameters(final List<ExportedParameter> symbolicParameters) {
    this.symbolicParameters = symbolicParameters;
  }

  public List<PConstraint> getConstraints() {
    return constraints;
  }

  void addConstraint(final PConstraint constraint) {
    constraints.add(constraint);
  }

  /**
   * Adds to matches each tuple of parameter values that satisfies all the constraints.
   * @param parameters a value per parameter of the query: non-null binds it, null leaves it free
   */
  public void evaluate(final Object[] parameters, final Collection<EObject> objects, final Set<Tuple> matches) {
    Map<PVariable, Object> binding = new HashMap<PVariable, Object>();
    for (ExportedParameter exported : symbolicParameters) {
      Object value = parameters[position(exported)];
      if (value != null) {
        binding = PConstraint.bind(binding, exported.getParameterVariable(), value);
        if (binding == null) {
          return;
        }
      }
    }
    search(new ArrayList<PConstraint>(constraints), binding, objects, solution -> {
      Object[] values = new Object[parameters.length];
      for (ExportedParameter exported : symbolicParameters) {
        values[position(exported)] = solution.get(exported.getParameterVariable());
      }
      matches.add(new FlatTuple(values));
    });
  }

  private int position(final ExportedParameter exported) {
    return query.getParameters().indexOf(exported.getPatternParameter());
  }

  /**
   * Runs next on each extension of the binding that satisfies all the remaining constraints,
   * taking first the constraint that can run and costs least.
   */
  private void search(final List<PConstraint> remaining, final Map<PVariable, Object> binding,
      final Collection<EObject> objects, final Consumer<Map<PVariable, Object>> next) {
    if (remaining.isEmpty()) {
      next.accept(binding);
      return;
    }
    PConstraint chosen = null;
    int chosenCost = Integer.MAX_VALUE;
    for (PConstraint constraint : remaining) {
      int cost = constraint.cost(binding);
      if (cost >= 0 && cost < chosenCost) {
        chosen = constraint;
        chosenCost = cost;
      }
    }
    if (chosen == null) {
      throw new IllegalStateException("No constraint of " + query.getFullyQualifiedName() + " can be evaluated on the variables bound so far");
    }
    List<PConstraint> rest = new ArrayList<PConstraint>(remaining);
    rest.remove(chosen);
    chosen.extend(binding, objects, extended -> search(rest, extended, objects, next));
  }
}
