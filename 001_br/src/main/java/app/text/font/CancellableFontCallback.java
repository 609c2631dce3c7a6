package app.text.font;

import android.graphics.Typeface;

public final class CancellableFontCallback extends x3.a_2 {
    /**
     * Once this is set, neither callback below touches the holder again.
     */
    public boolean cancelled;
    public final Typeface typeface;
    public final A.a_2 holder;

    public CancellableFontCallback(A.a_2 holder, Typeface typeface) {
        this.typeface = typeface;
        this.holder = holder;
    }

    /**
     * A failed load offers the typeface given at construction in place of a loaded font.
     */
    @Override
    public final void b(int reason) {
        if (!this.cancelled && ((F4.d_2) this.holder.b).j(this.typeface)) {
            ((F4.d_2) this.holder.b).h(false);
        }

    }

    @Override
    public final void c(Typeface font, boolean synchronous) {
        if (!this.cancelled && ((F4.d_2) this.holder.b).j(font)) {
            ((F4.d_2) this.holder.b).h(false);
        }

    }
}
