package autofill;

import android.content.Context;
import android.view.View;

public final class AutofillHost extends View {
    public AutofillHost(Context context) {
        super(context);
    }
}
