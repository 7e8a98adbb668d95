// Stand-in for the host IDE's API: keeps created annotations.
package com.intellij.lang.annotation;

import com.intellij.openapi.util.TextRange;

import java.util.ArrayList;
import java.util.List;

public class AnnotationHolder {
  public record Annotation(HighlightSeverity severity, String message, TextRange range, boolean afterEndOfLine) {
  }

  private final List<Annotation> myAnnotations = new ArrayList<>();

  public Builder newAnnotation(HighlightSeverity severity, String message) {
    return new Builder() {
      @Override
      public void create() {
        // No range() leaves null here; IntelliJ uses the annotated element.
        myAnnotations.add(new Annotation(severity, message, myRange, myAfterEndOfLine));
      }
    };
  }

  public List<Annotation> getAnnotations() {
    return myAnnotations;
  }

  public abstract static class Builder {
    TextRange myRange;
    boolean myAfterEndOfLine;

    public Builder range(TextRange range) {
      myRange = range;
      return this;
    }

    public Builder afterEndOfLine() {
      myAfterEndOfLine = true;
      return this;
    }

    public abstract void create();
  }
}
