/*
 * Stand-in for the VIATRA Query runtime, which no registry here serves: only what this project calls.
 */
package org.eclipse.viatra.query.runtime.matchers.psystem;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.viatra.query.runtime.matchers.tuple.Tuple;

/**
 * A constraint of a body over some of its variables. It adds itself to the body when made.
 */
public abstract class PConstraint {
  /** The constraint only checks the binding. */
  protected static final int CHECK = 0;

  /** The constraint binds variables from those already bound. */
  protected static final int NARROW = 1;

  /** The constraint goes through every object of the model. */
  protected static final int SCAN = 2;

  /** The constraint cannot be evaluated yet. */
  protected static final int NOT_READY = -1;

  protected final PBody body;

  private final List<PVariable> variables;

  protected PConstraint(final PBody body, final PVariable... variables) {
    this.body = body;
    this.variables = Arrays.asList(variables);
    body.addConstraint(this);
  }

  public List<PVariable> getVariables() {
    return variables;
  }

  /**
   * @return how much evaluating this constraint costs on the binding, or NOT_READY
   */
  public abstract int cost(Map<PVariable, Object> binding);

  /**
   * Runs next on each extension of the binding that satisfies this constraint.
   */
  public abstract void extend(Map<PVariable, Object> binding, Collection<EObject> objects, Consumer<Map<PVariable, Object>> next);

  /**
   * @return the binding with the variable bound to the value, or null if it is bound to another value
   */
  public static Map<PVariable, Object> bind(final Map<PVariable, Object> binding, final PVariable variable, final Object value) {
    if (binding.containsKey(variable)) {
      return Objects.equals(binding.get(variable), value) ? binding : null;
    }
    Map<PVariable, Object> extended = new HashMap<PVariable, Object>(binding);
    extended.put(variable, value);
    return extended;
  }

  /**
   * @return the values of the tuple's variables in the binding, null for a free one
   */
  protected static Object[] values(final Map<PVariable, Object> binding, final List<PVariable> variables) {
    Object[] values = new Object[variables.size()];
    for (int i = 0; i < values.length; i++) {
      values[i] = binding.get(variables.get(i));
    }
    return values;
  }

  protected static PVariable[] variablesOf(final Tuple tuple) {
    PVariable[] variables = new PVariable[tuple.getSize()];
    for (int i = 0; i < variables.length; i++) {
      variables[i] = (PVariable) tuple.get(i);
    }
    return variables;
  }
}
