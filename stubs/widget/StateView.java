// Stand-in for an obfuscated outside view (widget.StateView) that tints a drawable by its drawable state.
package widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class StateView extends View {
    public Drawable stateDrawable;

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        if (stateDrawable != null && stateDrawable.isStateful()) {
            stateDrawable.setState(getDrawableState());
        }
    }
}
