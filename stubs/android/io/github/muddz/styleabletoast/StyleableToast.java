// Stand-in for StyleableToast (io.github.muddz.styleabletoast.StyleableToast), written for this
// app's host (Robolectric), with only the members the app calls.
package io.github.muddz.styleabletoast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

/**
 * Only the builder is here. show() shows a plain short Toast made with Toast.makeText, whose view
 * is a TextView styled as asked.
 */
public final class StyleableToast {

    private StyleableToast() {
    }

    public static final class Builder {

        private final Context context;
        private String text;
        private float textSizeSp = -1f;
        private Integer textColor;
        private Integer backgroundColor;
        private boolean solidBackground;
        private int cornerRadiusDp = -1;
        private int fontRes;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        /** Text size in sp. */
        public Builder textSize(float textSize) {
            this.textSizeSp = textSize;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder backgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        /** The background is drawn fully opaque. */
        public Builder solidBackground() {
            this.solidBackground = true;
            return this;
        }

        /** Corner radius in dp. */
        public Builder cornerRadius(int cornerRadius) {
            this.cornerRadiusDp = cornerRadius;
            return this;
        }

        /** A font resource (res/font). */
        public Builder font(int font) {
            this.fontRes = font;
            return this;
        }

        /** A null text shows an empty toast. */
        @SuppressWarnings("deprecation")
        public void show() {
            Toast toast = Toast.makeText(context, text != null ? text : "", Toast.LENGTH_SHORT);
            toast.setView(makeView());
            toast.show();
        }

        private TextView makeView() {
            float density = context.getResources().getDisplayMetrics().density;
            TextView view = new TextView(context);
            view.setText(text != null ? text : "");
            int padding = Math.round(12 * density);
            view.setPadding(padding, padding / 2, padding, padding / 2);
            if (textSizeSp > 0) {
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            }
            if (textColor != null) {
                view.setTextColor(textColor);
            }
            if (fontRes != 0) {
                try {
                    Typeface typeface = ResourcesCompat.getFont(context, fontRes);
                    if (typeface != null) {
                        view.setTypeface(typeface);
                    }
                } catch (RuntimeException fontNotLoaded) {
                    // The toast keeps the default typeface.
                }
            }
            GradientDrawable background = new GradientDrawable();
            int color = backgroundColor != null ? backgroundColor : Color.DKGRAY;
            if (solidBackground) {
                color = color | 0xFF000000;
            }
            background.setColor(color);
            if (cornerRadiusDp >= 0) {
                background.setCornerRadius(cornerRadiusDp * density);
            }
            view.setBackground(background);
            return view;
        }
    }
}
