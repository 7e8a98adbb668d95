// Stand-in for the host IDE's API: a target of a poly-variant reference.
package com.intellij.psi;

public interface ResolveResult {
  boolean isValidResult();
}
