/*
 * Gives a SideSheetBehavior the position math for one edge. Every method switches on edge: it uses
 * the left-edge formula for 0 and the right-edge formula for any other value. The formulas combine
 * the behavior's fields r, q, s, t and p with the sheet view's bounds and the child's margins. t()
 * and u() give the two end positions that f() maps onto the range 0 to 1, and G() and W() also
 * build on t().
 */
package sidesheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

/**
 * Sheet delegate for a side sheet anchored to the left edge (edge 0) or the right edge.
 */
public final class SideSheetEdgeCallback extends i4.d_2 {

    public final int edge;
    public final SideSheetBehavior behavior;

    public SideSheetEdgeCallback(SideSheetBehavior behavior, int edge) {
        this.edge = edge;
        this.behavior = behavior;
    }

    @Override
    public final float f(int state) {
        switch (this.edge) {
            case 0:
                float hiddenStart = u();
                return (state - hiddenStart) / (t() - hiddenStart);
            default:
            // Right example: with r=1080, q=300 and t=16, t() is 764, so state 922 gives
            // (1080-922)/(1080-764) = 0.5.
            float right = this.behavior.r;
            return (right - state) / (right - t());
        }
    }

    @Override
    public final int w() {
        switch (this.edge) {
            case 0:
                return -this.behavior.q;
            default:
            return t();
        }
    }

    @Override
    public final int B() {
        switch (this.edge) {
            case 0:
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public final int c(ViewGroup.MarginLayoutParams child) {
        switch (this.edge) {
            case 0: return child.leftMargin;
            default: return child.rightMargin;
        }
    }

    @Override
    public final int t() {
        switch (this.edge) {
            case 0:
            SideSheetBehavior sideSheetBehavior = this.behavior;
            int max = sideSheetBehavior.s + sideSheetBehavior.t;
            return Math.max(0, max);
            default:
            SideSheetBehavior sideSheetBehavior2 = this.behavior;
            int i = (sideSheetBehavior2.r - sideSheetBehavior2.q) - sideSheetBehavior2.t;
            return Math.max(0, i);
        }
    }

    @Override
    public final int u() {
        switch (this.edge) {
            case 0:
            SideSheetBehavior sideSheetBehavior = this.behavior;
            int i = -sideSheetBehavior.q;
            return i - sideSheetBehavior.t;
            default:
            return this.behavior.r;
        }
    }

    @Override
    public final int v() {
        switch (this.edge) {
            case 0: return this.behavior.t;
            default: return this.behavior.r;
        }
    }

    @Override
    public final int A(CoordinatorLayout parent) {
        switch (this.edge) {
            case 0: return parent.getLeft();
            default: return parent.getRight();
        }
    }

    @Override
    public final int r(ViewGroup.MarginLayoutParams child) {
        switch (this.edge) {
            case 0:
            return child.leftMargin;
            default:
            return child.rightMargin;
        }
    }

    @Override
    public final int y(View view) {
        switch (this.edge) {
            case 0:
            return view.getRight() + this.behavior.t;
            default:
            return view.getLeft() - this.behavior.t;
        }
    }

    @Override
    public final boolean I(float xVelocity, float yVelocity) {
        switch (this.edge) {
            case 0:
            if (Math.abs(xVelocity) > Math.abs(yVelocity) && Math.abs(xVelocity) > 500) {
                this.behavior.getClass();
                return true;
            }
            return false;
            default:
            if (Math.abs(xVelocity) > Math.abs(yVelocity) && Math.abs(xVelocity) > 500) {
                this.behavior.getClass();
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean F(float xVelocity) {
        switch (this.edge) {
            case 0: return xVelocity > 0.0f;
            default: return xVelocity < 0.0f;
        }
    }

    @Override
    public final boolean G(View sheet) {
        switch (this.edge) {
            case 0:
            if (sheet.getRight() < ((t() - u()) / 2)) {
                return true;
            }
            return false;
            default:
            if (sheet.getLeft() > ((t() + this.behavior.r) / 2)) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean W(View sheet, float yVelocity) {
        switch (this.edge) {
            case 0:
            float left = sheet.getLeft();
            SideSheetBehavior sideSheetBehavior = this.behavior;
            float f = (yVelocity * sideSheetBehavior.p) + left;
            sideSheetBehavior.getClass();
            if (Math.abs(f) > 0.5f) {
                return true;
            }
            return false;
            default:
            float right = sheet.getRight();
            SideSheetBehavior sideSheetBehavior2 = this.behavior;
            float f2 = (yVelocity * sideSheetBehavior2.p) + right;
            sideSheetBehavior2.getClass();
            if (Math.abs(f2) > 0.5f) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void Y(ViewGroup.MarginLayoutParams child, int marginValue) {
        switch (this.edge) {
            case 0: child.leftMargin = marginValue; return;
            default: child.rightMargin = marginValue; return;
        }
    }

    @Override
    public final void Z(ViewGroup.MarginLayoutParams child, int state, int marginValue) {
        switch (this.edge) {
            case 0:
            if (state <= this.behavior.r) {
            child.leftMargin = marginValue;
            return;
            }
            return;
            default:
            int right = this.behavior.r;
            if (state <= right) {
                child.rightMargin = right - state;
            }
        }
    }
}
