/*
 * Tests the documentation patterns against an Ecore model built in memory before each test. The
 * model has classes whose GenModel annotations cover a long doc, an empty doc, a single space, 49
 * and 50 characters, a source with a trailing slash, a wrong key and no annotation, plus a
 * documented subpackage under an undocumented package. Each test runs a matcher from an engine
 * over the model's resource set and compares the reported hosts with the expected ones. The last
 * test changes the model after the matchers are made and checks that they report the new state.
 */
package cymetro.incquery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cymetro.incquery.util.ECoreDocAnnotationProcessor;
import cymetro.incquery.util.ECoreDocumentationProcessor;
import cymetro.incquery.util.TooShortEcoreGenDocumentationProcessor;
import cymetro.incquery.util.ZeroLengthEcoreGenDocumentationProcessor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EModelElement;
import org.eclipse.emf.ecore.ENamedElement;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.EcoreResourceFactoryImpl;
import org.eclipse.viatra.query.runtime.api.ViatraQueryEngine;
import org.eclipse.viatra.query.runtime.emf.EMFScope;
import org.junit.Before;
import org.junit.Test;

public class DocumentationQueriesTest {
  private static final String GENMODEL = "http://www.eclipse.org/emf/2002/GenModel";

  /**
   * Longer than fifty characters, so the hosts that carry it are neither empty nor too short.
   */
  private static final String LONG_DOC = "A book of the library, with its title and the authors who wrote it.";

  private EPackage library;
  private EPackage loans;
  private EClass book;
  private EAttribute title;
  private EClass author;
  private EClass blank;
  private EClass fortyNine;
  private EClass fifty;
  private EClass loan;
  private ViatraQueryEngine engine;

  @Before
  public void buildModel() {
    // Rebuilt before every test, so the edits made in matchesFollowChangesMadeAfterTheMatcher do
    // not carry over to other tests.
    library = EcoreFactory.eINSTANCE.createEPackage();
    library.setName("library");
    book = eClass("Book", GENMODEL, "documentation", LONG_DOC);
    title = EcoreFactory.eINSTANCE.createEAttribute();
    title.setName("title");
    book.getEStructuralFeatures().add(title);
    annotate(title, GENMODEL, "documentation", "The title.");
    // Empty, single-space, 49 and 50 characters are the boundary cases of the zero-length and
    // too-short patterns.
    author = eClass("Author", GENMODEL, "documentation", "");
    blank = eClass("Blank", GENMODEL, "documentation", " ");
    fortyNine = eClass("FortyNine", GENMODEL, "documentation", "x".repeat(49));
    fifty = eClass("Fifty", GENMODEL, "documentation", "x".repeat(50));
    // The trailing slash makes the source differ from GENMODEL, so the annotation pattern must
    // skip Shelf.
    eClass("Shelf", GENMODEL + "/", "documentation", "Near the door.");
    // Right source but wrong key: Loan has an annotation match but no documentation match.
    loan = eClass("Loan", GENMODEL, "doc", "Lent.");
    // A null source skips annotation entirely in the helper, so Member has no annotations at all.
    eClass("Member", null, null, null);
    loans = EcoreFactory.eINSTANCE.createEPackage();
    loans.setName("loans");
    library.getESubpackages().add(loans);
    // Documents the subpackage but not library itself, so library is the only undocumented
    // EPackage.
    annotate(loans, GENMODEL, "documentation", LONG_DOC);

    ResourceSet resourceSet = new ResourceSetImpl();
    Resource resource = new EcoreResourceFactoryImpl().createResource(URI.createURI("library.ecore"));
    resource.getContents().add(library);
    resourceSet.getResources().add(resource);
    // The engine's scope is the whole resource set, which reaches every element under library.
    engine = ViatraQueryEngine.on(new EMFScope(resourceSet));
  }

  private EClass eClass(final String name, final String source, final String key, final String doc) {
    EClass eClass = EcoreFactory.eINSTANCE.createEClass();
    eClass.setName(name);
    library.getEClassifiers().add(eClass);
    if (source != null) {
      annotate(eClass, source, key, doc);
    }
    return eClass;
  }

  /**
   * Each call adds a new annotation holding a single detail entry, key to doc.
   */
  private static void annotate(final EModelElement element, final String source, final String key, final String doc) {
    EAnnotation annotation = EcoreFactory.eINSTANCE.createEAnnotation();
    annotation.setSource(source);
    annotation.getDetails().put(key, doc);
    element.getEAnnotations().add(annotation);
  }

  @Test
  public void docAnnotationMatchesOnlyTheExactGenModelSource() {
    ECoreDocAnnotationMatcher matcher = ECoreDocAnnotationMatcher.on(engine);
    Set<ENamedElement> hosts = new HashSet<ENamedElement>();
    matcher.forEachMatch(null, null, new ECoreDocAnnotationProcessor() {
      @Override
      public void process(final ENamedElement pHost, final EAnnotation pAnn) {
        // getEAnnotation(GENMODEL) looks up the annotation by exact source, so this checks that
        // each matched annotation is the one with exactly that source.
        assertSame(pHost.getEAnnotation(GENMODEL), pAnn);
        hosts.add(pHost);
      }
    });
    // Shelf's source does not match exactly, and Member and library have no annotations, so those
    // three are absent; Loan is present because its source is exact even though its key is wrong.
    assertEquals(Set.of(book, title, author, blank, fortyNine, fifty, loan, loans), hosts);
  }

  @Test
  public void documentationIsTheValueUnderTheDocumentationKey() {
    Map<ENamedElement, String> docs = new HashMap<ENamedElement, String>();
    ECoreDocumentationMatcher.on(engine).forEachMatch(null, null, null, new ECoreDocumentationProcessor() {
      @Override
      public void process(final ENamedElement pHost, final EAnnotation pAnn, final String pDoc) {
        docs.put(pHost, pDoc);
      }
    });
    // Loan is absent because its key is "doc", and the blank's value keeps its single space.
    assertEquals(Map.of(book, LONG_DOC, title, "The title.", author, "", blank, " ", fortyNine, "x".repeat(49),
        fifty, "x".repeat(50), loans, LONG_DOC), docs);
  }

  @Test
  public void zeroLengthMatchesTheEmptyDocumentationOnly() {
    Set<ENamedElement> hosts = new HashSet<ENamedElement>();
    ZeroLengthEcoreGenDocumentationMatcher.on(engine).forEachMatch(null, new ZeroLengthEcoreGenDocumentationProcessor() {
      @Override
      public void process(final ENamedElement pHost) {
        hosts.add(pHost);
      }
    });
    // Only the "" value matches; Blank's " " has length 1.
    assertEquals(Set.of(author), hosts);
  }

  @Test
  public void tooShortMatchesOneToFortyNineCharacters() {
    Set<ENamedElement> hosts = new HashSet<ENamedElement>();
    TooShortEcoreGenDocumentationMatcher.on(engine).forEachMatch(null, new TooShortEcoreGenDocumentationProcessor() {
      @Override
      public void process(final ENamedElement pHost) {
        hosts.add(pHost);
      }
    });
    // "The title." has 10 characters, Blank has 1 and FortyNine has 49, while Fifty and LONG_DOC
    // are at least 50 and Author is 0.
    assertEquals(Set.of(title, blank, fortyNine), hosts);
  }

  @Test
  public void missingDocumentationMatchesUndocumentedEPackagesOnly() {
    // EClasses are excluded by type, and loans has documentation, so library is the only match.
    assertEquals(Set.of(library), MissingEcoreGenDocumentation_EPackageMatcher.on(engine).getAllValuesOfhost());
  }

  @Test
  public void boundHostRestrictsTheMatches() {
    ZeroLengthEcoreGenDocumentationMatcher zeroLength = ZeroLengthEcoreGenDocumentationMatcher.on(engine);
    assertTrue(zeroLength.hasMatch(author));
    assertFalse(zeroLength.hasMatch(book));
    // With book bound there is no zero-length match, so the result is null rather than an
    // exception.
    assertNull(zeroLength.getOneArbitraryMatch(book));
    assertEquals(1, TooShortEcoreGenDocumentationMatcher.on(engine).countMatches(title));
    // The nulls leave ann and doc unbound; only host is fixed.
    assertEquals("The title.", ECoreDocumentationMatcher.on(engine).getOneArbitraryMatch(title, null, null).getDoc());
    assertFalse(MissingEcoreGenDocumentation_EPackageMatcher.on(engine).hasMatch(loans));
  }

  @Test
  public void matchesFollowChangesMadeAfterTheMatcher() {
    ZeroLengthEcoreGenDocumentationMatcher zeroLength = ZeroLengthEcoreGenDocumentationMatcher.on(engine);
    MissingEcoreGenDocumentation_EPackageMatcher missing = MissingEcoreGenDocumentation_EPackageMatcher.on(engine);
    assertEquals(1, zeroLength.countMatches(null));
    // Both edits happen after the two matchers exist: Author's value becomes long and library
    // gains documentation, so both counts must drop from their earlier values to 0.
    author.getEAnnotation(GENMODEL).getDetails().put("documentation", LONG_DOC);
    annotate(library, GENMODEL, "documentation", LONG_DOC);
    assertEquals(0, zeroLength.countMatches(null));
    assertEquals(0, missing.countMatches(null));
  }
}
