// Stand-in for the host IDE's API: a range of text offsets.
package com.intellij.openapi.util;

public record TextRange(int startOffset, int endOffset) {
  public static TextRange create(int startOffset, int endOffset) {
    return new TextRange(startOffset, endOffset);
  }

  public int getStartOffset() {
    return startOffset;
  }

  public int getEndOffset() {
    return endOffset;
  }

  public boolean isEmpty() {
    return startOffset == endOffset;
  }

  public TextRange shiftRight(int delta) {
    return new TextRange(startOffset + delta, endOffset + delta);
  }
}
