/*
 * Stand-in for the NiceImageView library: the app only uses it as a plain ImageView (images set
 * through Picasso or setImageResource), so it is one. Written from the app's calls only.
 */
package com.shehuan.niv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class NiceImageView extends ImageView {

    public NiceImageView(Context context) {
        super(context);
    }

    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
