// Stand-in for com.crystal:crystalpreloaders, which no reachable registry serves: the code only
// casts views to it and shows or hides them, so a plain spinning ProgressBar does the job.
package com.crystal.crystalpreloaders.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CrystalPreloader extends ProgressBar {
    public CrystalPreloader(Context context) {
        super(context);
    }

    public CrystalPreloader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
