package com.android.xici.ui.favorite;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.android.xici.R;

final class ButtonShadowTouchListener implements View.OnTouchListener {
    final FavoriteActivity activity;

    ButtonShadowTouchListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Other actions than down and up leave the shadow as it is. Returning false lets the click
        // still reach the button.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            ((Button) view.findViewById(R.id.login)).setShadowLayer(1.0f, 0.0f, 1.0f, this.activity.getResources().getColor(R.color.shadow2));
            return false;
        } else if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
            return false;
        } else {
            ((Button) view.findViewById(R.id.login)).setShadowLayer(1.0f, 0.0f, 1.0f, this.activity.getResources().getColor(R.color.shadow));
            return false;
        }
    }
}
