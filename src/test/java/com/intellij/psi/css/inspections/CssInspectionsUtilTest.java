/*
 * Tests build small trees by hand and check the inspection helpers through the problems and
 * annotations they record. All calls in a test share one problems holder, so messages() lists
 * everything registered, in order.
 */
package com.intellij.psi.css.inspections;

import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.lang.Language;
import com.intellij.lang.annotation.*;
import com.intellij.lang.css.CSSLanguage;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.*;
import com.intellij.psi.css.*;
import com.intellij.psi.css.descriptor.*;
import com.intellij.psi.tree.IElementType;

import java.util.List;

import org.junit.Test;

import static com.intellij.psi.css.descriptor.CssContextType.*;
import static com.intellij.psi.css.descriptor.CssMediaGroup.*;
import static com.intellij.psi.css.impl.CssElementTypes.*;
import static com.intellij.psi.css.inspections.CssInspectionsUtil.*;
import static org.junit.Assert.*;

public class CssInspectionsUtilTest {
  private static final Language CSS = CSSLanguage.INSTANCE;
  private static final Language HTML = new Language("HTML") {};
  private static final IElementType TOKEN = new IElementType("TOKEN", CSS);
  /**
   * JUnit 4 makes a new instance per test, so each test starts with an empty holder.
   */
  private final ProblemsHolder myHolder = new ProblemsHolder();

  /**
   * Components are named after the interface getters so the accessors implement them; omitted
   * contexts give an empty array, and the fixed type name feeds the expected property messages.
   */
  private record Descriptor(String getPresentableName, CssMediaGroup[] getMediaGroups, CssContextType... getAllowedContextTypes)
    implements CssMediaGroupAwareDescriptor {
    public String getElementTypeName() {
      return "property";
    }
  }

  private static PsiElement css(String text) {
    return new PsiElement(CSS, TOKEN, text);
  }

  private static PsiFile file(PsiElement... children) {
    return new PsiFile(new VirtualFile("a.css"), CSS, children);
  }

  /**
   * resolve is always null, so only the single multiResolve result, valid or not, can count.
   */
  private static PsiPolyVariantReference polyVariant(boolean valid) {
    return new PsiPolyVariantReference() {
      public PsiElement resolve() {
        return null;
      }

      public ResolveResult[] multiResolve(boolean incompleteCode) {
        return new ResolveResult[]{() -> valid};
      }
    };
  }

  // A name in blocks opened by the given texts, in a file whose own first rule is @media print.
  private static PsiElement name(String... blockStarts) {
    PsiElement name = css("name");
    PsiElement element = name;
    // Wraps from the last start outward: name("@media screen {", "a {") makes a { the parent and
    // @media screen { the grandparent.
    for (int i = blockStarts.length - 1; i >= 0; i--) element = new PsiElement(CSS, TOKEN, css(blockStarts[i]), element);
    // The file only sets parents; its @media print child is a sibling, not an ancestor, so the
    // filters never read it.
    file(css("@media print {}"), element);
    return name;
  }

  private List<String> messages() {
    return myHolder.getResults().stream().map(ProblemsHolder.Problem::message).toList();
  }

  @Test
  public void totalUnresolved() {
    PsiElement highlighting = css("x");
    // Expects a problem only for a, whose references all give null, placed on the highlighting
    // element; partial resolution, an invalid poly-variant result or no references give none.
    checkForTotalUnresolved(css("a").withReferences(() -> null, () -> null), highlighting, myHolder, "unresolved");
    checkForTotalUnresolved(css("b").withReferences(() -> null, () -> highlighting), myHolder, "b");
    checkForTotalUnresolved(css("c").withReferences(polyVariant(false)), myHolder, "c");
    checkForTotalUnresolved(css("d"), myHolder, "d");
    assertSame(highlighting, myHolder.getResults().get(0).element());
    assertEquals(List.of("unresolved"), messages());
  }

  @Test
  public void properlyResolving() {
    PsiFile deep = file();
    PsiFile mid = file(css("@import 'deep.css';").withReferences(() -> deep));
    PsiFile stray = file();
    PsiElement element = css(".a");
    // The main file imports mid.css, which imports deep.css, so deep is in element's import
    // closure and stray is not.
    file(css("@import 'mid.css';").withReferences(() -> mid), element);

    // withReferences replaces the references each time; problems are expected only for the stray
    // target, placed on deep, and the invalid poly-variant result.
    checkForProperlyResolving(element.withReferences(() -> deep, () -> null), myHolder, "deep");
    checkForProperlyResolving(element.withReferences(() -> element), myHolder, "main");
    checkForProperlyResolving(element.withReferences(polyVariant(true)), myHolder, "valid");
    checkForProperlyResolving(element.withReferences(() -> stray), deep, myHolder, "stray");
    checkForProperlyResolving(element.withReferences(polyVariant(false)), myHolder, "invalid");
    assertSame(deep, myHolder.getResults().get(0).element());
    assertEquals(List.of("stray", "invalid"), messages());
  }

  @Test
  public void pureCssPropertyName() {
    PsiElement pure = css("color");
    PsiElement glued = css("color");
    // pure follows whitespace after an HTML piece and precedes a colon; glued comes right after a
    // dash that follows an HTML piece.
    file(new PsiElement(HTML, TOKEN, "<%a%>"), new PsiWhiteSpace(" "), pure, new PsiElement(CSS, CSS_COLON, ":"),
         new PsiElement(HTML, TOKEN, "<%b%>"), css("-"), glued);
    assertTrue(isPureCssPropertyName(pure));
    assertFalse(isPureCssPropertyName(glued));
    assertFalse(isPureCssPropertyName(null));
  }

  @Test
  public void wrongContext() {
    Descriptor size = new Descriptor("size", null, PAGE);
    Descriptor color = new Descriptor("color", null, ANY);
    List<Descriptor> src = List.of(new Descriptor("src", null, FONT_FACE), new Descriptor("src", null, PAGE));
    // Expects the @page call to drop the @font-face src silently; two src descriptors with no
    // context list theirs in declaration order, not list order, and one allowing none is not
    // allowed here.
    assertEquals(List.of(size, color), filterDescriptorsByContextAndCheck(List.of(src.get(0), size, color), name("@page {"), myHolder));
    filterDescriptorsByContextAndCheck(src, name(), myHolder);
    filterDescriptorsByContextAndCheck(List.of(new Descriptor("src", null)), name(), myHolder);
    assertEquals(List.of("property <code>src</code> is allowed only in @page, @font-face", "property <code>src</code> is not allowed here"),
                 messages());
  }

  @Test
  public void wrongMedia() {
    Descriptor pageBreak = new Descriptor("page-break", new CssMediaGroup[]{VISUAL, PAGED});
    Descriptor all = new Descriptor("all", new CssMediaGroup[]{ALL, SPEECH});
    List<Descriptor> azimuth = List.of(new Descriptor("azimuth", new CssMediaGroup[]{SPEECH}));
    // Under a { under @media screen, page-break fails as PAGED lacks screen, its groups listed in
    // declaration order; with screen, print it passes via print, and with no @media or @media all
    // nothing drops.
    filterDescriptorsByMediaTypeAndCheck(List.of(pageBreak), name("@media screen {", "a {"), myHolder);
    assertEquals(List.of(pageBreak, all),
                 filterDescriptorsByMediaTypeAndCheck(List.of(azimuth.get(0), pageBreak, all), name("@media screen, print {"), myHolder));
    assertEquals(azimuth, filterDescriptorsByMediaTypeAndCheck(azimuth, name(), myHolder));
    assertEquals(azimuth, filterDescriptorsByMediaTypeAndCheck(azimuth, name("@media all {"), myHolder));
    assertEquals(List.of("property <code>page-break</code> is allowed only for paged, visual media"), messages());
  }

  @Test
  public void unclosedComment() {
    PsiComment unclosed = new PsiComment(CSS, CSS_COMMENT, "/* a");
    AnnotationHolder holder = new AnnotationHolder();
    checkUnclosedComment(unclosed, holder);
    checkUnclosedComment(new PsiComment(CSS, CSS_COMMENT, "/* b */"), holder);
    checkUnclosedComment(new PsiComment(HTML, TOKEN, "<!-- c"), holder);
    assertEquals(List.of(new AnnotationHolder.Annotation(HighlightSeverity.ERROR, "Unclosed comment", TextRange.create(4, 4), true)),
                 holder.getAnnotations());
  }

  @Test
  public void invalidValueRange() {
    CssValueOwner value = () -> TextRange.create(11, 19);
    TextRange range = TextRange.create(2, 4);
    assertEquals(range, CssInvalidValueRangeProvider.INSTANCE.calculateInvalidRange(value, null, range));
    // A non-empty range comes back unchanged; an empty one widens to 0..8, the value's length 19 −
    // 11 = 8 from its own start.
    assertEquals(TextRange.create(0, 8), CssInvalidValueRangeProvider.INSTANCE.calculateInvalidRange(value, null, TextRange.create(5, 5)));
  }
}
