// Stand-in for com.github.jd-alexander:likebutton, which no reachable registry serves: a toggle
// that holds its liked state, flips it on click, and shows it as a filled (red) or empty (grey) dot.
package com.like;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class LikeButton extends ImageView implements View.OnClickListener {
    private boolean liked;
    private final GradientDrawable dot = new GradientDrawable();

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        dot.setShape(GradientDrawable.OVAL);
        dot.setSize(48, 48);
        setImageDrawable(dot);
        setOnClickListener(this);
        show();
    }

    public void setLiked(Boolean liked) {
        this.liked = liked;
        show();
    }

    public boolean isLiked() {
        return liked;
    }

    @Override
    public void onClick(View v) {
        if (isEnabled()) {
            setLiked(!liked);
        }
    }

    private void show() {
        dot.setColor(liked ? Color.rgb(229, 57, 53) : Color.rgb(189, 189, 189));
        invalidate();
    }
}
