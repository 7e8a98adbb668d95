// Stand-in for the host IDE's API: the severity of an annotation.
package com.intellij.lang.annotation;

public enum HighlightSeverity {
  ERROR
}
