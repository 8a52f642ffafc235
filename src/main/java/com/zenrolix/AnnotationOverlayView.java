/*
 * Draws an SVG string as an overlay on top of the view's content. setSvg, hide and show change
 * state and call invalidate, so the next onDraw picks up the change.
 */
package com.zenrolix;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

public class AnnotationOverlayView extends View {

    private String svg;
    private boolean hidden = false;

    void setSvg(String svg) {
        this.svg = svg;
        invalidate();
    }

    void hide() {
        hidden = true;
        invalidate();
    }

    public AnnotationOverlayView(Context context) {
        super(context);
    }

    void show() {
        hidden = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (svg != null && !hidden) {
            try {
                // The string is parsed again on every draw. If it fails to parse, the error is
                // logged and nothing is drawn for that frame.
                SVG svgImage = SVG.getFromString(svg);
                svgImage.renderToCanvas(canvas);
            } catch (SVGParseException e) {
                SdkLogger.error("Glia:AnnotationOverlay", e.getMessage(), e);
            }
        }
    }
}
