// Stand-in for the host IDE's API: a syntax tree element's node.
package com.intellij.lang;

import com.intellij.psi.tree.IElementType;

public interface ASTNode {
  IElementType getElementType();
}
