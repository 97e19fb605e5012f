// Stand-in for android-pdfview's PDFView (com.joanzapata.pdfview, not on Maven Central): a plain view; no PDF rendering here.
package com.joanzapata.pdfview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;

/**
 * The file and every setting are ignored and load draws nothing, where android-pdfview renders the
 * document's pages.
 */
public class PDFView extends View {
    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator();
    }

    public class Configurator {
        public Configurator defaultPage(int page) {
            return this;
        }

        public Configurator showMinimap(boolean show) {
            return this;
        }

        public Configurator swipeVertical(boolean vertical) {
            return this;
        }

        public Configurator enableSwipe(boolean enable) {
            return this;
        }

        public void load() {
        }
    }
}
