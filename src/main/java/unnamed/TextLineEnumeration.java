/*
 * Enumerates the lines of a text wrapped to a pixel width measured with a Font. Wrapping is
 * deferred until the first hasMoreElements call, which stores the whole result. nextElement then
 * hands the lines out in order, so it depends on hasMoreElements having run and returned true.
 * wrap breaks at spaces, forces a break at each newline and splits words wider than the line.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public final class TextLineEnumeration implements Enumeration {
    private Font font;
    private String text;
    private int width;
    private boolean started = false;
    private String[] lines;
    private int index;

    public TextLineEnumeration(Font font, String text, int width) {
        this.font = font;
        this.text = text;
        this.width = width;
    }

    /**
     * The first call builds all lines; later calls only compare the index with their count.
     */
    public final boolean hasMoreElements() {
        if (!this.started) {
            this.started = true;
            this.lines = this.wrap(this.text, this.width);
        }

        if (this.index < this.lines.length) {
            return true;
        }
        return false;
    }

    public final Object nextElement() {
        return this.lines[this.index++];
    }

    private int measure(String value) {
        return this.font.getStringWidth(value);
    }

    /**
     * Null text gives no lines, and a non-positive width or text that already fits gives the text
     * unchanged as one line; otherwise it walks the characters with a line buffer and a word
     * buffer.
     */
    public final String[] wrap(String value, int maxWidth) {
        if (value == null) {
            return (new String[0]);
        }
        if (maxWidth <= 0) {
            return (new String[]{value});
        }
        if (this.measure(value) <= maxWidth) {
            return (new String[]{value});
        }
        char[] chars = value.toCharArray();
        Vector result = new Vector();
        StringBuffer line = new StringBuffer();
        StringBuffer word = new StringBuffer();

        int position;
        for (position = 0; position < chars.length; ++position) {
            // Every character joins the current word first, so a space ends a word and stays
            // attached to it.
            word.append(chars[position]);
            if (chars[position] == 32) {
                // If the finished word would overflow, the current line is emitted as is, trailing
                // space included, and the word starts a new line.
                if (this.measure(line.toString()) + this.measure(word.toString())
                        > maxWidth) {
                    result.addElement(line.toString());
                    line.delete(0, line.length());
                }

                line.append(word);
                word.delete(0, word.length());
            } else if (chars[position] == 10) {
                line.append(word);
                word.delete(0, word.length());
                result.addElement(line.toString().trim());
                line.delete(0, line.length());
            } else if (this.measure(line.toString()) + this.measure(word.toString())
                    > maxWidth) {
                if (line.length() > 0) {
                    // move the unfinished word to the next line
                    position -= word.length();
                    word.delete(0, word.length());
                    result.addElement(line.toString().trim());
                    line.delete(0, line.length());
                } else {
                    // a single word is wider than the line, break it; a lone glyph wider than
                    // the line stays on a line of its own
                    if (word.length() > 1) {
                        // The overflowing character is dropped from the word and re-read on the
                        // next pass: if "abcdef" overflows at f, "abcde" is emitted and f starts
                        // the next line.
                        word.deleteCharAt(word.length() - 1);
                        --position;
                    }
                    line.append(word);
                    word.delete(0, word.length());
                    result.addElement(line.toString().trim());
                    line.delete(0, line.length());
                }
            }
        }

        // Whatever word remains after the loop is attached, first closing the line if it would not
        // fit.
        if (this.measure(word.toString()) > 0) {
            if (this.measure(line.toString()) + this.measure(word.toString())
                    > maxWidth) {
                result.addElement(line.toString().trim());
                line.delete(0, line.length());
            }

            line.append(word);
        }

        // The final line is trimmed like the others; an empty buffer adds nothing.
        if (line.length() > 0) {
            result.addElement(line.toString().trim());
        }

        // The Vector is copied into an array in order, one element per wrapped line.
        String[] wrapped = new String[result.size()];
        position = 0;

        String next;
        for (Enumeration elements = result.elements(); elements.hasMoreElements();
             wrapped[position++] = next) {
            next = (String) elements.nextElement();
        }

        return wrapped;
    }
}
