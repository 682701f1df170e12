/*
 * Changes a ConstraintLayout's child constraints in batches: each begin() snapshots the layout
 * into a fresh Editor, and its calls edit only that snapshot until commit() writes it back in one
 * step.
 */
package com.bratetix.commonapp.util;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

/**
 * Edits the constraints of a ConstraintLayout's children: begin() copies the current ones, the
 * Editor changes them, commit() applies them. Sides are ConstraintSet's (1 left, 2 right, 3 top,
 * 4 bottom).
 */
public class ConstraintUtil {
    private final ConstraintLayout layout;

    public ConstraintUtil(ConstraintLayout layout) {
        this.layout = layout;
    }

    public Editor begin() {
        return new Editor();
    }

    public class Editor {
        private final ConstraintSet set = new ConstraintSet();

        Editor() {
            // The snapshot is taken here, so any constraint changes other code makes to the layout
            // after begin() are overwritten when this Editor commits.
            set.clone(layout);
        }

        public void clear(int viewId, int side) {
            // Removes only the given side's connection; the view's other sides stay as they are.
            set.clear(viewId, side);
        }

        public void leftToLeftOf(int viewId, int targetId) {
            set.connect(viewId, ConstraintSet.LEFT, targetId, ConstraintSet.LEFT);
        }

        public void leftToRightOf(int viewId, int targetId) {
            set.connect(viewId, ConstraintSet.LEFT, targetId, ConstraintSet.RIGHT);
        }

        public void rightToLeftOf(int viewId, int targetId) {
            set.connect(viewId, ConstraintSet.RIGHT, targetId, ConstraintSet.LEFT);
        }

        public void rightToRightOf(int viewId, int targetId) {
            set.connect(viewId, ConstraintSet.RIGHT, targetId, ConstraintSet.RIGHT);
        }

        public void topToBottomOf(int viewId, int targetId) {
            set.connect(viewId, ConstraintSet.TOP, targetId, ConstraintSet.BOTTOM);
        }

        public void bottomToBottomOf(int viewId, int targetId) {
            set.connect(viewId, ConstraintSet.BOTTOM, targetId, ConstraintSet.BOTTOM);
        }

        public void setWidth(int viewId, int width) {
            // Width is in pixels, or one of ConstraintSet's size constants such as
            // MATCH_CONSTRAINT.
            set.constrainWidth(viewId, width);
        }

        public void commit() {
            // Nothing reaches the layout until this runs; it can run again after further edits to
            // apply the same snapshot.
            set.applyTo(layout);
        }
    }
}
