// Stand-in for the host IDE's API: a syntax tree node, built by hand.
package com.intellij.psi;

import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.tree.IElementType;

import java.util.Arrays;
import java.util.stream.Collectors;

public class PsiElement {
  private final Language myLanguage;
  private final IElementType myElementType;
  private final String myText;
  private PsiElement[] myChildren = new PsiElement[0];
  private PsiElement myParent;
  private PsiReference[] myReferences = new PsiReference[0];

  public PsiElement(Language language, IElementType elementType, String text) {
    myLanguage = language;
    myElementType = elementType;
    myText = text;
  }

  public PsiElement(Language language, IElementType elementType, PsiElement... children) {
    this(language, elementType, Arrays.stream(children).map(PsiElement::getText).collect(Collectors.joining()));
    myChildren = children;
    for (PsiElement child : children) child.myParent = this;
  }

  public PsiElement withReferences(PsiReference... references) {
    myReferences = references;
    return this;
  }

  public PsiReference[] getReferences() {
    return myReferences;
  }

  /**
   * Always true here; IntelliJ elements become invalid once their tree is rebuilt or their file
   * deleted.
   */
  public boolean isValid() {
    return true;
  }

  public Language getLanguage() {
    return myLanguage;
  }

  public ASTNode getNode() {
    return () -> myElementType;
  }

  public PsiElement getParent() {
    return myParent;
  }

  public PsiElement[] getChildren() {
    return myChildren;
  }

  public PsiElement getPrevSibling() {
    return getSibling(-1);
  }

  public PsiElement getNextSibling() {
    return getSibling(1);
  }

  private PsiElement getSibling(int delta) {
    if (myParent == null) return null;
    int index = Arrays.asList(myParent.myChildren).indexOf(this) + delta;
    return index >= 0 && index < myParent.myChildren.length ? myParent.myChildren[index] : null;
  }

  public PsiFile getContainingFile() {
    return myParent != null ? myParent.getContainingFile() : this instanceof PsiFile ? (PsiFile)this : null;
  }

  public String getText() {
    return myText;
  }

  public TextRange getTextRange() {
    int start = myParent == null ? 0 : myParent.getTextRange().getStartOffset();
    for (PsiElement before = getPrevSibling(); before != null; before = before.getPrevSibling()) start += before.myText.length();
    return TextRange.create(start, start + myText.length());
  }
}
