// Stand-in for the SmileRating view (com.hsalf.smilerating, not served here): five named faces in a row, a tap selects one.
package com.hsalf.smilerating;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SmileRating extends LinearLayout {
    private final TextView[] smiles = new TextView[5];
    private int selected = -1;

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < smiles.length; i++) {
            final int smile = i;
            smiles[i] = new TextView(context);
            smiles[i].setGravity(Gravity.CENTER);
            smiles[i].setOnClickListener(v -> select(smile));
            addView(smiles[i], new LayoutParams(0, 96, 1));
        }
    }

    private void select(int smile) {
        selected = smile;
        for (int i = 0; i < smiles.length; i++) {
            smiles[i].setBackgroundColor(i == smile ? 0xFFFFB300 : 0);
        }
    }

    public void setNameForSmile(int smile, String name) {
        smiles[smile].setText(name);
    }

    public void setTypeface(Typeface typeface) {
        for (TextView smile : smiles) {
            smile.setTypeface(typeface);
        }
    }

    /** 1 to 5 for the selected face, 0 while none is selected. */
    public int getRating() {
        return selected + 1;
    }
}
