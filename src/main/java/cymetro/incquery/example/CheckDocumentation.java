/*
 * Loads each .ecore path given on the command line into one shared resource set, then runs five
 * queries over it with a single query engine and prints one line per match. Usage errors end the
 * run with status 2, and a missing or unreadable file ends it with status 1, before any query
 * runs. Matches of the zero-length and too-short queries also produce problem lines, built from
 * each query's Constraint annotation. These lines are collected in a list and printed last.
 */
package cymetro.incquery.example;

import cymetro.incquery.ECoreDocAnnotationMatcher;
import cymetro.incquery.ECoreDocumentationMatcher;
import cymetro.incquery.MissingEcoreGenDocumentation_EPackageMatcher;
import cymetro.incquery.TooShortEcoreGenDocumentationMatcher;
import cymetro.incquery.ZeroLengthEcoreGenDocumentationMatcher;
import cymetro.incquery.util.ECoreDocAnnotationProcessor;
import cymetro.incquery.util.ECoreDocumentationProcessor;
import cymetro.incquery.util.TooShortEcoreGenDocumentationProcessor;
import cymetro.incquery.util.TooShortEcoreGenDocumentationQuerySpecification;
import cymetro.incquery.util.ZeroLengthEcoreGenDocumentationProcessor;
import cymetro.incquery.util.ZeroLengthEcoreGenDocumentationQuerySpecification;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.ENamedElement;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.EcoreResourceFactoryImpl;
import org.eclipse.viatra.query.runtime.api.IQuerySpecification;
import org.eclipse.viatra.query.runtime.api.ViatraQueryEngine;
import org.eclipse.viatra.query.runtime.emf.EMFScope;
import org.eclipse.viatra.query.runtime.matchers.psystem.annotations.PAnnotation;

/**
 * Does the part of the validation host: prints the matches of the public patterns on the given
 * .ecore files, and a problem line for each match of a pattern with a Constraint annotation.
 */
public class CheckDocumentation {
  public static void main(final String[] args) {
    if (args.length == 0) {
      System.err.println("usage: CheckDocumentation FILE.ecore...");
      System.exit(2);
    }
    ResourceSet resourceSet = new ResourceSetImpl();
    // Registering the Ecore factory under the default extension makes every path parse as Ecore,
    // whatever its file suffix.
    resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put(Resource.Factory.Registry.DEFAULT_EXTENSION, new EcoreResourceFactoryImpl());
    for (String path : args) {
      File file = new File(path);
      if (!file.isFile()) {
        fail(path + " does not exist");
      }
      try {
        // Passing true loads the file at once, so a parse failure is thrown here as a
        // RuntimeException and reported by the catch below.
        Resource resource = resourceSet.getResource(URI.createFileURI(file.getAbsolutePath()), true);
        // Only the first root object is checked; further roots are not looked at.
        if (resource.getContents().isEmpty() || !(resource.getContents().get(0) instanceof EPackage)) {
          fail(path + " is not an Ecore model");
        }
      } catch (RuntimeException e) {
        fail(path + " is not an Ecore model");
      }
    }
    // The engine is built only after every file has loaded, so its scope covers all given files
    // together.
    ViatraQueryEngine engine = ViatraQueryEngine.on(new EMFScope(resourceSet));

    // Each null leaves that parameter unbound, so the processor is called for every match in the
    // scope.
    ECoreDocAnnotationMatcher.on(engine).forEachMatch(null, null, new ECoreDocAnnotationProcessor() {
      @Override
      public void process(final ENamedElement pHost, final EAnnotation pAnn) {
        System.out.println("eCoreDocAnnotation: " + pHost.getName());
      }
    });
    ECoreDocumentationMatcher.on(engine).forEachMatch(null, null, null, new ECoreDocumentationProcessor() {
      @Override
      public void process(final ENamedElement pHost, final EAnnotation pAnn, final String pDoc) {
        System.out.println("eCoreDocumentation: " + pHost.getName() + " \"" + pDoc + "\"");
      }
    });
    // The problems are printed after all the matches, from the same match sets.
    List<String> problems = new ArrayList<String>();
    ZeroLengthEcoreGenDocumentationMatcher.on(engine).forEachMatch(null, new ZeroLengthEcoreGenDocumentationProcessor() {
      @Override
      public void process(final ENamedElement pHost) {
        System.out.println("zeroLengthEcoreGenDocumentation: " + pHost.getName());
        // The problem text is built now but only printed after every matcher has run.
        problems.add(problem(ZeroLengthEcoreGenDocumentationQuerySpecification.instance(), pHost));
      }
    });
    TooShortEcoreGenDocumentationMatcher.on(engine).forEachMatch(null, new TooShortEcoreGenDocumentationProcessor() {
      @Override
      public void process(final ENamedElement pHost) {
        System.out.println("tooShortEcoreGenDocumentation: " + pHost.getName());
        problems.add(problem(TooShortEcoreGenDocumentationQuerySpecification.instance(), pHost));
      }
    });
    // This query adds no problem line, only its match line.
    MissingEcoreGenDocumentation_EPackageMatcher.on(engine).forEachMatch(null,
        match -> System.out.println("missingEcoreGenDocumentation_EPackage: " + match.getHost().getName()));
    // Problem lines keep the order they were added: all zero-length ones, then all too-short ones.
    problems.forEach(System.out::println);
  }

  /**
   * @return the problem that the query's Constraint annotation describes for the host
   */
  private static String problem(final IQuerySpecification<?> specification, final ENamedElement host) {
    // The query must carry a Constraint annotation with message and severity values. For example,
    // severity warning, message "$host$ lacks docs" and a host named Shape give "warning: Shape
    // lacks docs".
    PAnnotation constraint = specification.getInternalQueryRepresentation().getFirstAnnotationByName("Constraint");
    String message = (String) constraint.getFirstValue("message");
    // replace substitutes every $host$, and String.valueOf prints a null name as "null".
    return constraint.getFirstValue("severity") + ": " + message.replace("$host$", String.valueOf(host.getName()));
  }

  private static void fail(final String message) {
    System.err.println("error: " + message);
    // Exit status 1 for a bad file sets it apart from status 2, which is used for a missing
    // argument.
    System.exit(1);
  }
}
