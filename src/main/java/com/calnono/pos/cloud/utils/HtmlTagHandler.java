/*
 * Lets Android's HTML parser render hr tags as horizontal rules. On the opening tag three
 * placeholder characters are appended; on the closing tag those last three characters get a
 * zero-width replacement span that draws an 8-pixel line across the whole canvas at the vertical
 * middle of its line.
 */
package com.calnono.pos.cloud.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ReplacementSpan;

import org.xml.sax.XMLReader;

public class HtmlTagHandler implements Html.TagHandler {

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.equals("hr")) {
            handleHrTag(opening, output);
        }
    }

    private class HrSpan extends ReplacementSpan {
        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                          int top, int y, int bottom, Paint paint) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(8);
            float lineY = (top + bottom) / 2;
            canvas.drawLine(0, lineY, canvas.getWidth(), lineY, paint);
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end,
                            Paint.FontMetricsInt fm) {
            return 0;
        }
    }

    private void handleHrTag(boolean opening, Editable output) {
        if (opening) {
            output.insert(output.length(), "\n-\n"); // Placeholder
        } else {
            // Assumes the placeholder is still the last three characters; any text appended
            // between the open and close tags would shift the span.
            output.setSpan(new HrSpan(), output.length() - 3, output.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
