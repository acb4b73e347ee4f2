/*
 * Fades a cell by stepping the alpha of its background and foreground colours each frame while
 * keeping their RGB values. It removes itself from the view machine once the cell is fully opaque
 * or fully transparent.
 */
package vam.base;

import java.awt.Color;

class FadeAction extends VisualizationAction {

    boolean fadeIn;
    int rf, gf, bf, rb, gb, bb, alpha;

    FadeAction(Cell cell, boolean fadeIn) {

        // bring cell to front
        Cell.vm.view.moveToFront(cell);

        this.cell = cell;

        this.fadeIn = fadeIn;
        // The fade starts at the opposite end from its goal.
        alpha = fadeIn ? 0 : 255;

        final Color b = cell.getBackground();
        rb = b.getRed();
        gb = b.getGreen();
        bb = b.getBlue();
        cell.setBackground(new Color(rb, gb, bb, alpha));
        final Color f = cell.getForeground();
        rf = f.getRed();
        gf = f.getGreen();
        bf = f.getBlue();
        cell.setForeground(new Color(rf, gf, bf, alpha));
        // The cell is made visible even for a fade-out so that the frames show.
        cell.setVisible(true);
    }

    void nextFrame() {
        if (fadeIn) {

            // Example: with a step of 40, alpha runs 0, 40, … 240, 255. The min clamp makes the
            // last value exactly 255, so the equality test fires.
            alpha = Math.min(255, alpha + Cell.vm.optionFadeStep);
            if (alpha == 255)
                Cell.vm.removeVisualization(this);

        } else {

            alpha = Math.max(0, alpha - Cell.vm.optionFadeStep);
            if (alpha == 0) {
                cell.setVisible(false);
                Cell.vm.removeVisualization(this);
            }

        }

        // The colours are still set on the final frame, after the action has been removed.
        cell.setBackground(new Color(rb, gb, bb, alpha));
        cell.setForeground(new Color(rf, gf, bf, alpha));

    }

}
