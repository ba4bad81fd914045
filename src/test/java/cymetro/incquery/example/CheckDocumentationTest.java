/*
 * Runs CheckDocumentation.main end to end on an Ecore file written to a temporary folder, captures
 * what it prints to standard output and checks the expected warnings. The model holds a class with
 * empty documentation, one with 8-character documentation ("An item.") and a nameless class with
 * empty documentation.
 */
package cymetro.incquery.example;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CheckDocumentationTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void printsAWarningForEachConstraintMatch() throws Exception {
    File model = folder.newFile("shop.ecore");
    // The third classifier has no name attribute, so its name is null, and the expected warning
    // below prints "null" in the name's place.
    Files.writeString(model.toPath(), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
        + "<ecore:EPackage xmi:version=\"2.0\" xmlns:xmi=\"http://www.omg.org/XMI\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\n"
        + "    xmlns:ecore=\"http://www.eclipse.org/emf/2002/Ecore\" name=\"shop\">\n"
        + "  <eClassifiers xsi:type=\"ecore:EClass\" name=\"Order\">\n"
        + "    <eAnnotations source=\"http://www.eclipse.org/emf/2002/GenModel\"><details key=\"documentation\" value=\"\"/></eAnnotations>\n"
        + "  </eClassifiers>\n"
        + "  <eClassifiers xsi:type=\"ecore:EClass\" name=\"Item\">\n"
        + "    <eAnnotations source=\"http://www.eclipse.org/emf/2002/GenModel\"><details key=\"documentation\" value=\"An item.\"/></eAnnotations>\n"
        + "  </eClassifiers>\n"
        + "  <eClassifiers xsi:type=\"ecore:EClass\">\n"
        + "    <eAnnotations source=\"http://www.eclipse.org/emf/2002/GenModel\"><details key=\"documentation\" value=\"\"/></eAnnotations>\n"
        + "  </eClassifiers>\n"
        + "</ecore:EPackage>\n");
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // Autoflush pushes each println into the buffer; the finally block restores the real
    // System.out even if main throws, so later tests still print normally.
    System.setOut(new PrintStream(printed, true));
    try {
      CheckDocumentation.main(new String[] {model.getPath()});
    } finally {
      System.setOut(out);
    }
    String text = printed.toString();
    assertTrue(text, text.contains("warning: Order has an empty EcoreGen Documentation\n"));
    assertTrue(text, text.contains("warning: Item has a suspiciously short documentation\n"));
    // Shows that the empty-documentation warning is still printed for an element with a null name.
    assertTrue(text, text.contains("warning: null has an empty EcoreGen Documentation\n"));
  }
}
