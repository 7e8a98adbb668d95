package com.intellij.psi.css.inspections;

import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.lang.annotation.AnnotationHolder;
import com.intellij.lang.css.CSSLanguage;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.*;
import com.intellij.psi.tree.IElementType;

import static com.intellij.psi.css.impl.CssElementTypes.CSS_COMMENT;

// Builds a stylesheet's tree by hand and prints what two helpers report on it.
public final class CssInspectionsExample {
  public static void main(String[] args) {
    CSSLanguage css = CSSLanguage.INSTANCE;
    // withReferences returns the element itself; its lone reference resolves to null, so the first
    // check gets an unresolved element.
    PsiElement url = new PsiElement(css, new IElementType("URL", css), "url(a.png)").withReferences(() -> null);
    PsiComment comment = new PsiComment(css, CSS_COMMENT, "/* open");
    System.out.println(new PsiFile(new VirtualFile("a.css"), css, url, comment).getText());

    ProblemsHolder problems = new ProblemsHolder();
    CssInspectionsUtil.checkForTotalUnresolved(url, problems, "Cannot resolve a.png");
    AnnotationHolder annotations = new AnnotationHolder();
    CssInspectionsUtil.checkUnclosedComment(comment, annotations);
    // get(0) throws if the check registered nothing, so this output needs a problem to have been
    // reported.
    System.out.println(problems.getResults().get(0).message() + "\n" + annotations.getAnnotations());
  }
}
