/*
 * Clickable text span that forwards clicks to the given listener and draws its text in a chosen
 * color, with an optional underline.
 */
package app.codec;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.solsato.educationplatform.R;

public class TextLinkSpan extends android.text.style.ClickableSpan {
    private final View.OnClickListener clickListener;
    private final Context context;
    private int underlined;
    private int colorRes;

    /**
     * styles[0] is a color resource id, and styles[1] turns underline on when nonzero. Values not
     * given stay 0, which means the theme color and no underline.
     */
    public TextLinkSpan(Context context, View.OnClickListener clickListener, int... styles) {
        this.clickListener = clickListener;
        this.context = context;
        if (styles != null) {
            if (styles.length > 0) {
                this.colorRes = styles[0];
            }
            if (styles.length > 1) {
                this.underlined = styles[1];
            }
        }
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        super.updateDrawState(paint);
        if (this.colorRes == 0) {
            paint.setColor(ContextCompat.getColor(this.context, R.color.base_theme_color));
        } else {
            paint.setColor(ContextCompat.getColor(this.context, this.colorRes));
        }

        paint.setUnderlineText(this.underlined != 0);
        // The shadow layer is cleared so the link text draws without any shadow set on the paint.
        paint.clearShadowLayer();
    }

    @Override
    public void onClick(View view) {
        this.clickListener.onClick(view);
    }
}
