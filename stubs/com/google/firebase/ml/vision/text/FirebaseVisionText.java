// Stand-in for ML Kit's FirebaseVisionText: the recognized text as blocks of lines of elements
// (words), each with its text and bounding box.
package com.google.firebase.ml.vision.text;

import android.graphics.Rect;
import android.util.SparseArray;

import com.google.android.gms.vision.text.Text;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Built by from out of Mobile Vision blocks: each block, line and element is copied with only its
 * text and bounding box, and getText joins the block texts with newlines. ML Kit's pieces also
 * give confidence, corner points and recognized languages; these do not.
 */
public class FirebaseVisionText {

    private final String text;

    private final List<TextBlock> textBlocks;

    public FirebaseVisionText(String text, List<TextBlock> textBlocks) {
        this.text = text;
        this.textBlocks = Collections.unmodifiableList(textBlocks);
    }

    static FirebaseVisionText from(SparseArray<com.google.android.gms.vision.text.TextBlock> blocks) {
        List<TextBlock> result = new ArrayList<>();
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < blocks.size(); i++) {
            com.google.android.gms.vision.text.TextBlock block = blocks.valueAt(i);
            List<Line> lines = new ArrayList<>();
            for (Text line : block.getComponents()) {
                List<Element> elements = new ArrayList<>();
                for (Text element : line.getComponents()) {
                    elements.add(new Element(element.getValue(), element.getBoundingBox()));
                }
                lines.add(new Line(line.getValue(), line.getBoundingBox(), elements));
            }
            result.add(new TextBlock(block.getValue(), block.getBoundingBox(), lines));
            if (all.length() > 0) all.append('\n');
            all.append(block.getValue());
        }
        return new FirebaseVisionText(all.toString(), result);
    }

    public String getText() {
        return text;
    }

    public List<TextBlock> getTextBlocks() {
        return textBlocks;
    }

    /** A piece of recognized text with its box in image coordinates. */
    public abstract static class Piece {
        private final String text;
        private final Rect boundingBox;

        Piece(String text, Rect boundingBox) {
            this.text = text;
            this.boundingBox = boundingBox;
        }

        public String getText() {
            return text;
        }

        public Rect getBoundingBox() {
            return boundingBox;
        }
    }

    public static class TextBlock extends Piece {
        private final List<Line> lines;

        public TextBlock(String text, Rect boundingBox, List<Line> lines) {
            super(text, boundingBox);
            this.lines = Collections.unmodifiableList(lines);
        }

        public List<Line> getLines() {
            return lines;
        }
    }

    public static class Line extends Piece {
        private final List<Element> elements;

        public Line(String text, Rect boundingBox, List<Element> elements) {
            super(text, boundingBox);
            this.elements = Collections.unmodifiableList(elements);
        }

        public List<Element> getElements() {
            return elements;
        }
    }

    public static class Element extends Piece {
        public Element(String text, Rect boundingBox) {
            super(text, boundingBox);
        }
    }
}
