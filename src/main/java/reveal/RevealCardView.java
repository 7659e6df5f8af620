/*
 * Card view built on the material card class a_2 that also takes on the d_2 interface, whose
 * methods cover reveal info, a scrim color and an overlay drawable. Opacity and drawing go
 * straight to the superclass, so the card reports and draws exactly as its parent does.
 */
package reveal;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import l4.d_2;

/**
 * A card view implementing the circular reveal widget interface.
 */
public class RevealCardView extends com.google.android.material.card.a_2 implements d_2 {

    @Override
    public boolean isOpaque() {
        return super.isOpaque();
    }

    @Override
    public void draw(Canvas canvas) {
        // Draws only what the card superclass draws; this class adds nothing to the canvas.
        super.draw(canvas);
    }

    @Override
    public void b() {
        throw null;
    }

    @Override
    public void a() {
        throw null;
    }

    @Override
    public void setRevealInfo(@Nullable d_2.e_2 revealInfo) {
        throw null;
    }

    @Nullable
    @Override
    public d_2.e_2 getRevealInfo() {
        throw null;
    }

    @Override
    public void setCircularRevealScrimColor(@ColorInt int color) {
        throw null;
    }

    @Override
    public int getCircularRevealScrimColor() {
        throw null;
    }

    @Nullable
    public Drawable getCircularRevealOverlayDrawable() {
        throw null;
    }

    @Override
    public void setCircularRevealOverlayDrawable(@Nullable Drawable drawable) {
        throw null;
    }
}
