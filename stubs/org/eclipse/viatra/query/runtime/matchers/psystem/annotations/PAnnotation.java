/*
 * Stand-in for the VIATRA Query runtime, which no registry here serves: only what this project calls.
 */
package org.eclipse.viatra.query.runtime.matchers.psystem.annotations;

import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map.Entry;

/**
 * An annotation of a pattern, such as Constraint, with its attributes in the order they were added.
 */
public class PAnnotation {
  private final String name;

  private final List<Entry<String, Object>> attributes = new ArrayList<Entry<String, Object>>();

  public PAnnotation(final String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void addAttribute(final String attributeName, final Object value) {
    attributes.add(new SimpleEntry<String, Object>(attributeName, value));
  }

  /**
   * @return the first value of the attribute, or null if the annotation has none
   */
  public Object getFirstValue(final String attributeName) {
    for (Entry<String, Object> attribute : attributes) {
      if (attribute.getKey().equals(attributeName)) {
        return attribute.getValue();
      }
    }
    return null;
  }
}
