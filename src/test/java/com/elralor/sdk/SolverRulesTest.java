/*
 * Places a barrier over plain widgets plus one gone widget and checks the position it resolves to.
 * The gone widget's far-reaching span would decide either barrier type if it counted.
 */
package com.elralor.sdk;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The layout solver's barrier: its position comes from the widgets it references, gone ones left out. */
public class SolverRulesTest {
    /**
     * Each end value becomes both the start and the end of one widget, and the margin is 5.
     */
    private static int place(int barrierType, int... ends) {
        BarrierWidget barrier = new BarrierWidget();
        barrier.barrierType = barrierType;
        barrier.margin = 5;
        barrier.widgets = new ConstraintWidget[ends.length + 1];
        for (int end : ends) {
            barrier.widgets[barrier.widgetCount++] = new ConstraintWidget();
        }
        ConstraintWidget gone = new ConstraintWidget();
        // This widget spans 1 to 500, which would win both the smallest start and the largest end,
        // so the expected results show it is left out.
        gone.visibility = 8;
        barrier.widgets[barrier.widgetCount++] = gone;
        BarrierConstraint run = new BarrierConstraint(barrier);
        run.update();
        for (int i = 0; i < ends.length; i++) {
            barrier.widgets[i].horizontal.start.setValue(ends[i]);
            barrier.widgets[i].horizontal.end.setValue(ends[i]);
        }
        gone.horizontal.start.setValue(1);
        gone.horizontal.end.setValue(500);
        run.apply(null);
        run.resolve();
        return barrier.resolvedX;
    }

    @Test
    public void leftBarrierTakesTheSmallestStartAndRightTheLargestEnd() {
        // Type 0 takes the smallest start, 40, and adds the margin of 5 to give 45. Type 1 takes
        // the largest end, 70, plus 5, giving 75.
        assertEquals(45, place(0, 70, 40));
        assertEquals(75, place(1, 40, 70));
    }
}
