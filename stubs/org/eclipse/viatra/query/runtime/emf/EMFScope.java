/*
 * Stand-in for the VIATRA Query runtime, which no registry here serves: only what this project calls.
 */
package org.eclipse.viatra.query.runtime.emf;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;

/**
 * The model that queries run on: a ResourceSet, a Resource or an EObject, and all that it contains.
 */
public class EMFScope {
  private final Notifier root;

  public EMFScope(final Notifier root) {
    this.root = root;
  }

  /**
   * @return the objects in the scope, read anew on each call
   */
  public List<EObject> getObjects() {
    List<EObject> objects = new ArrayList<EObject>();
    Iterator<?> contents;
    if (root instanceof ResourceSet) {
      contents = ((ResourceSet) root).getAllContents();
    } else if (root instanceof Resource) {
      contents = ((Resource) root).getAllContents();
    } else {
      objects.add((EObject) root);
      contents = ((EObject) root).eAllContents();
    }
    while (contents.hasNext()) {
      Object o = contents.next();
      if (o instanceof EObject) {
        objects.add((EObject) o);
      }
    }
    return objects;
  }
}
