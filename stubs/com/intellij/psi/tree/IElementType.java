// Stand-in for the host IDE's API: a syntax tree element's type.
package com.intellij.psi.tree;

import com.intellij.lang.Language;

public class IElementType {
  public IElementType(String debugName, Language language) {
  }
}
